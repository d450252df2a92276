/*
 * Swaps the text field between its prompt and the user's text as focus moves. Losing focus
 * restores the prompt when the text is blank, hides the keyboard, and writes the text back with
 * the cursor at the end. Gaining focus clears the prompt and shows the keyboard.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TextFocusChangeListener implements View.OnFocusChangeListener {
    final ImageScreen screen;

    TextFocusChangeListener(ImageScreen screen) {
        this.screen = screen;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Any blank value counts, such as three spaces, which trims to an empty string.
            if (screen.editText.getText() == null || screen.text.trim().equals("") || screen.text.trim().length() == 0 ||
                    TextUtils.isEmpty(screen.editText.getText().toString().trim())) {
                screen.text = "Enter Text Here";
            }
            InputMethodManager mgr = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(screen.editText.getWindowToken(), 0);
            screen.editText.setText(screen.text);
            // Setting the selection at the text length puts the cursor after the last character.
            screen.editText.setSelection(screen.editText.getText().length());
            screen.text = (screen.editText.getText()).toString();
            screen.editText.setText(screen.text);
        } else {

            // Example: if screen.text holds the prompt in any letter case, it becomes empty so
            // typing starts from nothing.
            if (screen.text.equalsIgnoreCase("Enter Text Here")) {
                screen.text = "";
            }
            ((EditText) v).setSelection(((EditText) v).getText().length());

            screen.editText.requestFocus();
            screen.editText.setFocusableInTouchMode(true);
            screen.editText.setCursorVisible(true);
            InputMethodManager mgr = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(screen.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
