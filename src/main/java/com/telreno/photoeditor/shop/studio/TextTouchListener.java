package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Each touch puts the text box into edit mode; a one-finger drag moves it, and a second finger can
 * start a zoom.
 */
class TextTouchListener implements View.OnTouchListener {
    final ImageScreen screen;
    TextTouchListener(ImageScreen screen){
        this.screen=screen;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Log.e("onTouch", "onTouch");
        screen.enteredText =screen.textInput.getText().toString();
        // Clear the placeholder before editing
        if (screen.enteredText.equalsIgnoreCase("Enter Text Here")) {
            screen.enteredText = "";
        }
        screen.textInput.getSelectionStart();

        screen.textInput.requestFocus();
        // Text is set again before the cursor moves, so setSelection uses the new length, which is
        // 0 once the placeholder is cleared.
        screen.textInput.setText(screen.enteredText);
        screen.textInput.setSelection(screen.textInput.getText().length());
        screen.textInput.setBackground(screen.getResources().getDrawable(R.drawable.textborder));
        screen.textInput.setFocusableInTouchMode(true);
        screen.textInput.setCursorVisible(true);


        // Masking drops the pointer index bits, so second-finger events match
        // ACTION_POINTER_DOWN/UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                screen.textTouchState = 0;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                screen.downX = x;
                screen.downY = y;
                screen.startPoint.set(motionEvent.getX(), motionEvent.getY());
                screen.downPoint.set((int) motionEvent.getX(), (int) motionEvent
                        .getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                screen.oldDist = screen.SpacingImg(motionEvent);
                // Fingers 10 pixels apart or closer do not start a zoom.
                if (screen.oldDist > 10f) {
                    screen.mode = TouchMode.ZOOM;

                }
                break;
            case MotionEvent.ACTION_UP:
                // State 1 stops later MOVE events from dragging until the next ACTION_DOWN sets it
                // back to 0.
                screen.textTouchState = 1;
                screen.moveFlag = 0;
                view.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_UP:

                screen.mode = TouchMode.NONE;
                screen.savedPoint.set(screen.currentPoint.x, screen.currentPoint.y);
                break;

            case MotionEvent.ACTION_MOVE:
                if (screen.textTouchState == 0) {
                    screen.moveFlag = 1;
                    view.setVisibility(View.VISIBLE);
                    float x1 = motionEvent.getX();
                    float y1 = motionEvent.getY();

                    // The offset is measured from the touch-down point and added to textX/textY on
                    // every move event.
                    float edx = x1 - screen.downX;
                    float edy = y1 - screen.downY;

                    screen.textX = screen.textX + edx;
                    screen.textY = screen.textY+ edy;
                    view.setX((int) screen.textX);
                    view.setY((int) screen.textY);
                    view.invalidate();
                }
                if (screen.mode == TouchMode.ZOOM) {
                    screen.zoomImage(motionEvent);
                }
                break;

        }


        return true;
    }
}
