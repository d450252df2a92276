package com.telreno.photoeditor.shop.studio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * Saves the edited image; shows a save location warning first
 * unless the user chose to ignore it
 */
class SaveClickListener implements View.OnClickListener {
    final ImageScreen screen;

    SaveClickListener(ImageScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onClick(View v) {
        // The bar height is read fresh on each click so the crop leaves the bar out.
        screen.bottomBarHeight = screen.toolsContainer.getHeight();

        DraggedImageView selectedSticker;
        Bitmap bitmap;
        // The selection is cleared while the drawing cache is captured and handed back afterwards
        // through setDragging.
        selectedSticker = screen.canvasLayout.getSelectedImage();
        screen.canvasLayout.clearSelection();

        // set up bitmap from scratch
        screen.canvasLayout.setDrawingCacheEnabled(true);
        // Crop rectangle: canvasLayout's left, top and width, with height canvasLayout bottom minus
        // bar height; a bottom of 1600 and a bar of 150 give 1450. createBitmap throws if the
        // rectangle runs past the cache.
        bitmap = Bitmap.createBitmap(screen.canvasLayout.getDrawingCache(),
                screen.canvasLayout.getLeft(), screen.canvasLayout.getTop(), screen
                        .canvasLayout.getWidth(),
                screen.canvasLayout.getBottom() - screen.bottomBarHeight);
        screen.canvasLayout.setDragging(selectedSticker);

        // Once "warning" holds "ignored_warning", saving happens at once; otherwise the warning
        // dialog shows on every save.
        if (screen.preferences.getString("warning", "not_set")
                .equals("ignored_warning")) {
            if (screen.saveBitmap(bitmap) != null) {
                Toast.makeText(screen, "Saved Successfully", 1000).show();
            } else {
                Toast.makeText(screen, "Save Failed", 1000).show();
            }
        } else {

            final AlertDialog.Builder dialogBuilder =
                    new AlertDialog.Builder(screen);
            LayoutInflater inflater = screen.getLayoutInflater();

            @SuppressLint("InflateParams")
            View dialogView =
                    inflater.inflate(R.layout.save_location_warning, null);
            dialogBuilder.setView(dialogView);

            final CheckBox ignoreBox =
                    (CheckBox) dialogView.findViewById(R.id.ignore_warning);

            String okay = "Okay";

            // The bitmap captured now is the one saved when the dialog's button is pressed.
            dialogBuilder.setNeutralButton(okay,
                    new SaveWarningClickListener(this, ignoreBox, bitmap));

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

        }
        screen.canvasLayout.setDrawingCacheEnabled(false);
    }

}
