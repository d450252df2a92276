/*
 * Forwards a tap to the transform panel's editor listener as a flip request tagged with the string
 * horizontal.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class FlipHorizontalListener implements View.OnClickListener {
    final TransformPanel panel;

    FlipHorizontalListener(TransformPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.listener.flip("horizontal");
    }
}
