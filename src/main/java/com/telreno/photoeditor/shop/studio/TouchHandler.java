package com.telreno.photoeditor.shop.studio;

import android.os.Handler;

/**
 * Repeats a sticker button's nudge while the button is held: each run nudges the selection as a
 * tap does and posts itself again, until the button's UP removes it from the handler.
 */
class TouchHandler implements Runnable {
    private final CanvasLayout canvasLayout;
    private final Handler handler;
    private int direction;
    /**
     * 2 minus, 3 plus, 4 clockwise, 5 anticlockwise.
     */
    private int code;

    TouchHandler(CanvasLayout canvasLayout, Handler handler) {
        this.canvasLayout = canvasLayout;
        this.handler = handler;
    }

    void setStep(int direction, int code) {
        this.direction = direction;
        this.code = code;
    }

    @Override
    public void run() {
        canvasLayout.nudgeSelected(direction, (code == 2 || code == 5) ? -3 : 3);
        handler.postDelayed(this, 30);
    }
}
