/*
 * Lets the user edit, drag and pinch-zoom the text box. Each event first reloads screen.text from
 * editText, blanks the placeholder, focuses the box and shows its border. The masked action then
 * drives shared screen state: down records start coordinates and sets textTouchState to 0, a
 * second finger may switch touchMode to ZOOM, moves drag the view or call zoomText, and the up
 * actions reset these flags.
 */
package com.telreno.photoeditor.shop.studio;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {
    final ImageScreen screen;
    TextTouchListener(ImageScreen screen){
        this.screen=screen;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Log.e("onTouch", "onTouch");
        screen.text =screen.editText.getText().toString();
        // Clear the placeholder before editing
        if (screen.text.equalsIgnoreCase("Enter Text Here")) {
            screen.text = "";
        }

        screen.editText.requestFocus();
        screen.editText.setText(screen.text);
        // Places the cursor after the last character so typing appends to the existing text.
        screen.editText.setSelection(screen.editText.getText().length());
        screen.editText.setBackground(screen.getResources().getDrawable(R.drawable.textborder));
        screen.editText.setFocusableInTouchMode(true);
        screen.editText.setCursorVisible(true);


        // Masking drops the pointer index bits, so a second finger arrives here as
        // ACTION_POINTER_DOWN.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                screen.textTouchState = 0;
                screen.startX = motionEvent.getX();
                screen.startY = motionEvent.getY();
                screen.offsetX = view.getX();
                screen.offsetY = view.getY();
                screen.startPoint.set(motionEvent.getX(), motionEvent.getY());
                screen.downPoint.set((int) motionEvent.getX(), (int) motionEvent
                        .getY());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                screen.previousSpacing = screen.spacing(motionEvent);
                // Zoom starts only when screen.spacing returns more than 10f; otherwise touchMode
                // is left as it was, so later moves only drag.
                if (screen.previousSpacing > 10f) {
                    screen.touchMode = TouchMode.ZOOM;

                }
                break;
            case MotionEvent.ACTION_UP:
                screen.textTouchState = 1;
                screen.moveFlag = 0;
                view.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_UP:

                screen.touchMode = TouchMode.NONE;
                // Keeps the last currentPoint in savedPoint as the zoom gesture ends.
                screen.savedPoint.set(screen.currentPoint.x, screen.currentPoint.y);
                break;

            case MotionEvent.ACTION_MOVE:
                // Dragging happens only between ACTION_DOWN, which sets state 0, and ACTION_UP,
                // which sets state 1.
                if (screen.textTouchState == 0) {
                    screen.moveFlag = 1;
                    view.setVisibility(View.VISIBLE);
                    float x1 = motionEvent.getX();
                    float y1 = motionEvent.getY();

                    // The offset is measured from the touch-down point and added on every move
                    // event to offsetX/offsetY, which start at the box's place on ACTION_DOWN.
                    float edx = x1 - screen.startX;
                    float edy = y1 - screen.startY;

                    // For example, with the box at x=100 and a move 10 pixels right of startX,
                    // offsetX becomes 110 and the view is placed at 110.
                    screen.offsetX = screen.offsetX + edx;
                    screen.offsetY = screen.offsetY+ edy;
                    view.setX((int) screen.offsetX);
                    view.setY((int) screen.offsetY);
                    view.invalidate();
                }
                if (screen.touchMode == TouchMode.ZOOM) {
                    screen.zoomText(motionEvent);
                }
                break;

        }


        return true;
    }
}
