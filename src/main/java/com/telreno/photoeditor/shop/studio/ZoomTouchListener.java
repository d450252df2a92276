/*
 * Moves, scales and rotates an ImageView by editing screen.matrix and applying it after each
 * event. A first finger saves the matrix and start point and sets zoomMode 1, for dragging. A
 * second finger records the pointer positions and start angle. If screen.spacing returns more than
 * 10, it also saves the matrix and midpoint and sets zoomMode 2. Each move rebuilds the matrix
 * from savedMatrix, so changes never pile up. Lifting any finger sets the mode to 0.
 */
package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/*
 * OnTouch Listener to perform dragging, zooming and rotating operations on the image
 */
class ZoomTouchListener implements View.OnTouchListener {
    final ImageScreen screen;

    ZoomTouchListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // setImageMatrix only takes effect with the MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        screen.logTouchEvent(event);
        // mode: 0 = none, 1 = drag, 2 = zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // This snapshot is the base that every later move starts from.
                screen.savedMatrix.set(screen.matrix);
                screen.startPoint.set(event.getX(), event.getY());
                Log.d(ImageScreen.tag, "mode=DRAG");
                screen.zoomMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                screen.previousSpacing = screen.spacing(event);
                // At spacing of 10 or less the mode stays 1 and the saved matrix and start point
                // from the down stay in use.
                if (screen.previousSpacing > 10f) {
                    screen.savedMatrix.set(screen.matrix);
                    screen.midPoint(screen.midPoint, event);
                    screen.zoomMode = 2;
                }
                // Filled for every second finger, so the rotation step in MOVE runs once any
                // second finger has gone down.
                screen.lastPoints = new float[4];
                screen.lastPoints[0] = event.getX(0);
                screen.lastPoints[1] = event.getX(1);
                screen.lastPoints[2] = event.getY(0);
                screen.lastPoints[3] = event.getY(1);
                screen.startAngle = screen.angleBetween(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any lift ends the gesture, so the remaining finger does not drag until a new
                // down.
                screen.zoomMode = 0;
                Log.d(ImageScreen.tag, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (screen.zoomMode == 1) {

                    // Example: start (100, 200) and a move to (130, 180) translate the saved
                    // matrix by (30, -20).
                    screen.matrix.set(screen.savedMatrix);
                    screen.matrix.postTranslate(event.getX()
                            - screen.startPoint.x, event.getY() - screen.startPoint.y);
                } else if (screen.zoomMode == 2) {
                    if (event.getPointerCount() == 2) {
                        float newDist = screen.spacing(event);
                        screen.matrix.set(screen.savedMatrix);
                        if (newDist > 10f) {
                            // Example: previous spacing 200 and new spacing 300 give a scale of
                            // 1.5 about the stored midpoint.
                            screen.currentScale = newDist / screen.previousSpacing;

                            screen.matrix.postScale(screen.currentScale, screen.currentScale,
                                    screen.midPoint.x, screen.midPoint.y);
                        }
                        if (screen.lastPoints != null) {
                            screen.angle = (screen.angleBetween(event));
                            // Rotation is relative to the angle at the second finger's down, and
                            // it turns about the view's measured centre, not the finger midpoint;
                            // the integer halves round down, so width 301 gives 150.
                            float degree = screen.angle - screen.startAngle;
                            screen.matrix.postRotate(degree, (view
                                            .getMeasuredWidth()) / 2,
                                    (view.getMeasuredHeight()) / 2);
                        }
                    }
                }
                break;
        }
        // The matrix is applied on every action, including down and up, where it is unchanged.
        view.setImageMatrix(screen.matrix);
        return true;
    }

}
