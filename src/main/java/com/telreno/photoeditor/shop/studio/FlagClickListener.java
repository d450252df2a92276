package com.telreno.photoeditor.shop.studio;

import android.view.View;

/**
 *  This class sets the screen's flag by onclick method
 */
class FlagClickListener implements View.OnClickListener {
    final ImageScreen screen;

    FlagClickListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Only sets the flag; nothing here clears it.
        screen.applied = true;
    }
}
