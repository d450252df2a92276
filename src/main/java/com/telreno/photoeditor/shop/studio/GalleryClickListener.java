package com.telreno.photoeditor.shop.studio;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery icon click: asks for an image picked from the media store; Main.onActivityResult gets
 * it under galleryRequest.
 */
class GalleryClickListener implements View.OnClickListener {
    final Main main;

    GalleryClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        main.startActivityForResult(intent, Main.galleryRequest);
    }
}
