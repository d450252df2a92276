/*
 * Forwards a tap on the edit icon to the owning fragment's editor listener, asking it to show
 * drawing.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    EditClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showDraw();
    }
}
