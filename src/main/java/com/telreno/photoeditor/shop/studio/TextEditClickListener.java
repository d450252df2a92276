/*
 * On a tap, clears the prompt from the shared text field and makes it editable with a visible
 * cursor, leaving screen.text equal to what the field shows.
 */
package com.telreno.photoeditor.shop.studio;

import android.view.View;

class TextEditClickListener implements View.OnClickListener {
    final ImageScreen screen;

    TextEditClickListener(ImageScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {

        if (screen.editText.getText().toString().equalsIgnoreCase("Enter Text Here")) {
            screen.text = "";
        }
        screen.editText.setText(screen.text);
        screen.editText.setFocusableInTouchMode(true);
        screen.editText.setCursorVisible(true);
        screen.text = (screen.editText.getText()).toString();
        screen.editText.setText(screen.text);
    }
}
