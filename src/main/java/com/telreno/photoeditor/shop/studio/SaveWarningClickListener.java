package com.telreno.photoeditor.shop.studio;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * Okay button of the save warning: stores the opt-out when the box is checked, then saves the
 * bitmap captured when the dialog opened.
 */
class SaveWarningClickListener implements DialogInterface.OnClickListener {
    final SaveClickListener outer;
    final CheckBox ignoreBox;
    final Bitmap bitmap;

    SaveWarningClickListener(SaveClickListener r, CheckBox i, Bitmap b) {
        outer = r;
        ignoreBox = i;
        bitmap = b;
    }
     @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ignoreBox.isChecked()) {
            SharedPreferences.Editor editor = outer.screen.preferences.
                    edit();
            editor.putString("warning", "ignored_warning");
            // commit writes synchronously, so the next save already skips the warning.
            editor.commit();
        }
        if (outer.screen.saveBitmap(bitmap) != null) {
            Toast.makeText(outer.screen, "Saved Successfully", 1000).show();
        } else {
            Toast.makeText(outer.screen, "Save Failed", 1000).show();
        }
    }
}
