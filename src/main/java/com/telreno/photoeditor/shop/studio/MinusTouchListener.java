package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Minus button: a tap nudges the selection once, and holding lets the repeater keep changing it.
 */
class MinusTouchListener implements View.OnTouchListener {
    private long pressTime;
    final ImageScreen screen;

    MinusTouchListener(ImageScreen screen) {
        this.screen = screen;

    }
     @Override
    public boolean onTouch(View v, MotionEvent event) {
         // Direction 0 and step code 2 are set on every event, before the switch.
         screen.direction = 0;
        Log.v("event.getAction()", "minus event");
        screen.touchHandler.setStep(screen.direction, 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                screen.handler.removeCallbacks(screen.touchHandler);
                // Removing first keeps only one repeater pending; it starts 30 ms after the press.
                screen.handler.postDelayed(screen.touchHandler, 30);
                break;
            case MotionEvent.ACTION_UP:
                // A press under 200 ms counts as a tap: one nudge of -3 in direction 0.
                if (System.currentTimeMillis() - pressTime < 200) {
                    screen.canvasLayout.nudgeSelected(screen.direction, -3);
                }
                screen.handler.removeCallbacks(screen.touchHandler);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                screen.handler.removeCallbacks(screen.touchHandler);
                break;
        }
        return true;
    }
}
