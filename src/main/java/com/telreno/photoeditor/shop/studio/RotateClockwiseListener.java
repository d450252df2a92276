/*
 * Forwards a tap to the transform panel's editor listener as a rotate request tagged with the
 * string clock.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class RotateClockwiseListener implements View.OnClickListener {
    final TransformPanel panel;

    RotateClockwiseListener(TransformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.listener.rotate("clock");
    }
}
