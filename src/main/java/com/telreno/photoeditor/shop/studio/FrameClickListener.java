/*
 * Forwards a tap on the frame icon to the owning fragment's editor listener, asking it to show
 * frames.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class FrameClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    FrameClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showFrames();
    }
}
