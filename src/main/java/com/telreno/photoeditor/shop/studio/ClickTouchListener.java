/*
 * Handles touches on a button that adjusts the selected canvas item. Every event sets
 * screen.direction to 1 and passes it to screen.touchHandler.setStep with 4. A press queues
 * touchHandler on screen.handler after 30 ms. A release within 200 ms also calls nudgeSelected(1,
 * 3) once, and a release, cancel or outside event removes the queued run.
 */
package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ClickTouchListener implements View.OnTouchListener {
    private long pressTime;
    final ImageScreen screen;

    ClickTouchListener(ImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set before the switch on every event, so a queued touchHandler run uses this button's
        // values.
        screen.direction = 1;
        Log.v("event.getAction()", "clk event");
        screen.touchHandler.setStep(screen.direction, 4);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                screen.handler.removeCallbacks(screen.touchHandler);
                screen.handler.postDelayed(screen.touchHandler, 30);
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 500 ms and up at 650 ms gives 150 < 200, so one extra nudge of
                // 3.
                if (System.currentTimeMillis() - pressTime < 200) {
                    screen.canvasLayout.nudgeSelected(1, 3);
                }
                screen.handler.removeCallbacks(screen.touchHandler);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                screen.handler.removeCallbacks(screen.touchHandler);
                break;
        }
        // Returning true claims the whole gesture, so up and cancel reach this listener.
        return true;
    }
}
