package com.telreno.photoeditor.shop.studio;

import android.view.View;

/**
 * Photo button click: shows the gallery and camera popup.
 */
class PhotoClickListener implements View.OnClickListener {
    final Main main;

    PhotoClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        main.showPopup();
    }
}
