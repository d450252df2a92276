package com.telreno.photoeditor.shop.studio;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Draws a stroke on the shown image: the touch point is mapped through the inverse of the image
 * matrix, so the stroke lands under the finger however the image is scaled or moved.
 */
class DrawTouchListener implements View.OnTouchListener {
    final ImageScreen screen;

    DrawTouchListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        float[] point = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                screen.startDrawing(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                screen.drawQuad(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                screen.finishDrawing();
                view.invalidate();
                break;
        }
        return true;
    }
}
