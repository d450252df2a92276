package com.telreno.photoeditor.shop.studio;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Camera icon click: the camera app writes its picture to a new file in external storage /ars,
 * where ImageScreen looks for Main's fileName once request 1 answers.
 */
class CameraClickListener implements View.OnClickListener {
    final Main main;

    CameraClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/ars");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        String date = new SimpleDateFormat("MM-dd-yyyy").format(new Date()).replace("-", "");
        main.fileName = date + new Random().nextInt(10000) + ".jpg";
        main.outputFileUri = Uri.fromFile(new File(imagesFolder, main.fileName));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, main.outputFileUri);
        main.startActivityForResult(intent, 1);
    }
}
