package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clockwise button: a tap nudges the selection once, and holding lets the repeater keep changing
 * it.
 */
class ClickTouchListener implements View.OnTouchListener {
    private long pressTime;
    final ImageScreen screen;

    ClickTouchListener(ImageScreen r) {
        screen = r;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        screen.direction = 1;
        Log.v("event.getAction()", "clk event");
        // Direction 1 and step code 4 are set on every event, before the switch.
        screen.repeater.setStep(screen.direction, 4);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                screen.repeatHandler.removeCallbacks(screen.repeater);
                // Removing first keeps only one repeater pending; it starts 30 ms after the press.
                screen.repeatHandler.postDelayed(screen.repeater, 30);
                break;
            case MotionEvent.ACTION_UP:
                // A press under 200 ms counts as a tap: one nudge of +3 in direction 1.
                if (System.currentTimeMillis() - pressTime < 200) {
                    screen.canvasLayout.nudgeSelected(1, 3);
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
