/*
 * Shares the canvas as an image. The click clears the selection, snapshots the canvas from its
 * drawing cache, and restores the selection with setDragging. It then saves the snapshot through
 * screen.saveBitmap and offers the file to a share chooser.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 *  This class shares the edited image by onclick method
 */
class ShareClickListener implements View.OnClickListener {
    final ImageScreen screen;

    ShareClickListener(ImageScreen screen) {
        this.screen = screen;
    }


    @Override
    public void onClick(View v) {
        // The tools bar height is read at click time and cut from the bottom of the snapshot.
        screen.bottomBarHeight = screen.toolsContainer.getHeight();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        DraggedImageView selectedSticker;
        Bitmap bitmap = null;
        String fileName;
        selectedSticker = screen.canvasLayout.getSelectedImage();
        // The selected sticker is kept first so setDragging can restore it after the capture.
        screen.canvasLayout.clearSelection();

        // set up bitmap from scratch
        screen.canvasLayout.setDrawingCacheEnabled(true);
        // Example: top 0, bottom 1600 and a bar of 150 give a height of 1450; createBitmap throws
        // if the rectangle runs past the cache.
        bitmap = Bitmap.createBitmap(screen.canvasLayout.getDrawingCache(),
                screen.canvasLayout.getLeft(), screen.canvasLayout.getTop(),
                screen.canvasLayout.getWidth(),
                screen.canvasLayout.getBottom() -
                        screen.bottomBarHeight);
        screen.canvasLayout.setDragging(selectedSticker);

        fileName = screen.saveBitmap(bitmap);
        // Without a saved file there is nothing to attach, so sharing stops with a toast.
        if (fileName == null) {
            Toast.makeText(screen, "unable to share this image", 1000).
                    show();
            return;
        }

        shareIntent.setType("image/png");
        // The stream extra is a file URI built from the path saveBitmap returned.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(fileName)));
        screen.startActivity(Intent.createChooser(shareIntent,
                "Share image using"));

    }
}
