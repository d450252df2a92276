/*
 * Forwards a tap on the crop icon to the owning fragment's editor listener by calling its crop
 * action.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    CropClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.crop();
    }
}
