/*
 * Forwards a tap on the text icon to the owning fragment's editor listener, asking it to show
 * text.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class TextClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    TextClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showText();
    }
}
