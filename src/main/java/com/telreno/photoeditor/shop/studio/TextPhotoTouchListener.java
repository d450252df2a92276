/*
 * Commits the typed text when the photo is touched: editText's content is copied into screen.text
 * and written back, then focus, cursor and background are turned off so the box stops looking
 * editable; every event is consumed.
 */
package com.telreno.photoeditor.shop.studio;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TextPhotoTouchListener implements View.OnTouchListener {
    final ImageScreen screen;
    TextPhotoTouchListener(ImageScreen screen){
        this.screen=screen;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        screen.text =screen.editText.getText().toString();
        Log.e("message",""+screen.text);
        screen.editText.setText(screen.text);

        screen.editText.setFocusable(false);
        screen.editText.setCursorVisible(false);
        screen.editText.setBackgroundColor(Color.TRANSPARENT);
        return true;
    }
}
