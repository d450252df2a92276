/*
 * Pan, pinch-zoom and two-finger rotation for an ImageView, with all gesture state kept in fields
 * of the ImageScreen passed in. On every event it switches the view to matrix scaling and updates
 * screen.matrix according to zoomMode: 0 for none, 1 for drag, 2 for zoom. It then applies that
 * matrix to the view. Each move rebuilds the matrix from savedMatrix, captured when the gesture
 * began, so changes do not pile up across moves.
 */
package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageScreenTouchListener implements View.OnTouchListener {
    final ImageScreen screen;

    ImageScreenTouchListener(ImageScreen screen) {
        this.screen = screen;
    }

    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        view.setScaleType(ImageView.ScaleType.MATRIX);

        screen.logTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                screen.savedMatrix.set(screen.matrix);
                screen.startPoint.set(event.getX(), event.getY());
                Log.d(ImageScreen.tag, "mode=DRAG");
                screen.zoomMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                screen.previousSpacing = screen.spacing(event);
                // A pinch that starts with fingers under 10 pixels apart leaves zoomMode
                // unchanged, which avoids dividing by a tiny starting distance.
                if (screen.previousSpacing > 10f) {
                    screen.savedMatrix.set(screen.matrix);
                    screen.midPoint(screen.midPoint, event);
                    screen.zoomMode = 2;
                }

                screen.lastPoints = new float[4];
                screen.lastPoints[0] = event.getX(0);
                screen.lastPoints[1] = event.getX(1);
                screen.lastPoints[2] = event.getY(0);
                screen.lastPoints[3] = event.getY(1);
                screen.startAngle = screen.angleBetween(event);

                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_POINTER_UP:

                screen.zoomMode = 0;

                Log.d(ImageScreen.tag, "mode=NONE");

                break;

            case MotionEvent.ACTION_MOVE:

                if (screen.zoomMode == 1) {

                    // Example: a down at (100, 100) then a move to (130, 90) translates the saved
                    // matrix by (30, -10).
                    screen.matrix.set(screen.savedMatrix);
                    screen.matrix.postTranslate(event.getX() - screen.startPoint.x, event.getY() - screen.startPoint.y);
                } else if (screen.zoomMode == 2) {

                    if (event.getPointerCount() == 2) {
                        float newDist = screen.spacing(event);
                        screen.matrix.set(screen.savedMatrix);
                        if (newDist > 10f) {
                            // Example: fingers that started 200 apart and are now 300 apart give a
                            // scale of 1.5 about the starting midpoint.
                            screen.currentScale = newDist / screen.previousSpacing;
                            screen.matrix.postScale(screen.currentScale, screen.currentScale, screen.midPoint.x, screen.midPoint.y);
                        }

                        if (screen.lastPoints != null) {
                            screen.angle = screen.angleBetween(event);

                            float r = screen.angle - screen.startAngle;

                            // The rotation is the change in the fingers' angle since POINTER_DOWN,
                            // applied about the view's center rather than the pinch midpoint.
                            screen.matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);

                        }

                    }
                }
                break;

        }

        view.setImageMatrix(screen.matrix);

        return true;
    }


}
