package com.telreno.photoeditor.shop.studio;

import android.view.View;

/**
 *  This class removes the selected image by onclick method
 */

class TrashClickListener implements View.OnClickListener {
    final ImageScreen screen;

    TrashClickListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Removes whatever CanvasLayout reports as the selected image.
        screen.canvasLayout.removeView(screen.canvasLayout.getSelectedImage());
    }
}
