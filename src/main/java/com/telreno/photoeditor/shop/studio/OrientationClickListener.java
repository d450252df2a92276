/*
 * Forwards a tap on the orientation icon to the owning fragment's editor listener, which is asked
 * to show brightness.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class OrientationClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    OrientationClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showBrightness();
    }
}
