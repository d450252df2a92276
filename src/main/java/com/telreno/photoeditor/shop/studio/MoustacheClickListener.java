/*
 * Forwards a tap on the moustache icon to the owning fragment's editor listener, asking it to show
 * moustaches.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class MoustacheClickListener implements View.OnClickListener {
    final ImageChangesFragment owner;

    MoustacheClickListener(ImageChangesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showMoustaches();
    }
}
