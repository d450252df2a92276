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

    MinusTouchListener(ImageScreen r) {
        screen = r;

    }
     @Override
    public boolean onTouch(View v, MotionEvent event) {
         // Direction 0 and step code 2 are set on every event, before the switch.
         screen.direction = 0;
        Log.v("event.getAction()", "minus event");
        screen.repeater.setStep(screen.direction, 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                screen.repeatHandler.removeCallbacks(screen.repeater);
                // Removing first keeps only one repeater pending; it starts 30 ms after the press.
                screen.repeatHandler.postDelayed(screen.repeater, 30);
                break;
            case MotionEvent.ACTION_UP:
                // A press under 200 ms counts as a tap: one nudge of -3 in direction 0.
                if (System.currentTimeMillis() - pressTime < 200) {
                    screen.canvasLayout.nudgeSelected(screen.direction, -3);
                }
                screen.repeatHandler.removeCallbacks(screen.repeater);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                screen.repeatHandler.removeCallbacks(screen.repeater);
                break;
        }
        return true;
    }
}
