/*
 * Forwards a tap to the transform panel's editor listener as a flip request tagged with the string
 * vertical.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class FlipVerticalListener implements View.OnClickListener {
    final TransformPanel panel;

    FlipVerticalListener(TransformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.listener.flip("vertical");
    }
}
