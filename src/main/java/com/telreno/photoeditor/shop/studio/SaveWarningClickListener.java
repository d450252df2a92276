/*
 * Runs when the save-location warning's button is pressed. If the ignore box is checked it stores
 * warning = ignored_warning in the screen's preferences, which SaveClickListener checks so later
 * saves skip the dialog. It then saves the bitmap captured before the dialog opened and toasts the
 * result.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.Toast;

class SaveWarningClickListener implements DialogInterface.OnClickListener {
    final SaveClickListener saveListener;
    final CheckBox ignoreBox;
    final Bitmap bitmap;

    SaveWarningClickListener(SaveClickListener saveListener, CheckBox ignoreBox, Bitmap bitmap) {
        this.saveListener = saveListener;
        this.ignoreBox = ignoreBox;
        this.bitmap = bitmap;
    }
     @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ignoreBox.isChecked()) {
            SharedPreferences.Editor editor = saveListener.screen.preferences.
                    edit();
            editor.putString("warning", "ignored_warning");
            // The choice is stored before the save, so it stays set even if saving fails.
            editor.commit();
        }
        // A null file name from saveBitmap means the save failed.
        if (saveListener.screen.saveBitmap(bitmap) != null) {
            Toast.makeText(saveListener.screen, "Saved Successfully", 1000).show();
        } else {
            Toast.makeText(saveListener.screen, "Save Failed", 1000).show();
        }
    }
}
