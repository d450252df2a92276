package com.telreno.photoeditor.shop.studio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Home screen: shows the newest gallery images in a pager and hands a picked or captured image on
 * to ImageScreen.
 */
public class Main extends Activity {
    /**
     * Columns asked of MediaStore; only DATA is read back, as the file path added to imagePaths.
     */
    private static final String[] PROJECTION =
            {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.MIME_TYPE};
    Uri outputFileUri;
    Bitmap bitmap;
    boolean hasStoragePermission, hasCameraPermission;
    int[] buttonLocation;
    Point buttonPosition;
    ViewPager viewPager;
    ArrayList imagePaths;
    private ImageView cameraView;
    private ImageView galleryView;
    private Uri imageUri;
    private Button photoButton;
    private Button appLinkButton;
    String fileName = null;
    private Boolean isFinish = null;
    /**
     * Request code for the gallery pick; onActivityResult compares against it, and 1 is the camera
     * request code.
     */
    static int galleryRequest = 0;

    /**
     * imagePaths lives as long as this instance; each onResume fills it again from the gallery.
     */
    public Main() {

        super();
        imagePaths = new ArrayList();

    }

    /**
     * Shows the gallery/camera chooser popup; buttonPosition is read again here, as in onResume
     * it is still 0, 0 before the first layout. Any failure while inflating or showing is printed
     * and no popup appears.
     */
    final void showPopup() {

        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popup_screen, null);
            final PopupWindow mPopup = new PopupWindow(view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Offset from the screen centre by the photo button's screen position, raised by 100
            // pixels.
            photoButton.getLocationOnScreen(buttonLocation);
            buttonPosition.set(buttonLocation[0], buttonLocation[1]);
            mPopup.showAtLocation(view, Gravity.CENTER, buttonPosition.x,
                    buttonPosition.y - 100);

            galleryView = (ImageView) view.findViewById(R.id.gallery_image);
            cameraView = (ImageView) view.findViewById(R.id.cameraId);

            /** on click of gallery or camera icon **/
            galleryView.setOnClickListener(new GalleryClickListener(this));
            cameraView.setOnClickListener(new CameraClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* configures viewpager */
    private void configureViewPager() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        float tabWidthDp = dpWidth *
                (getResources().getDisplayMetrics().densityDpi / 160f);
        // density is densityDpi / 160, so tabWidthDp comes out near widthPixels; a 1080-pixel-wide
        // screen gives a margin of -72, so neighbouring pages overlap by about a fifteenth of the
        // width.
        int offsetPixels = -(int) (tabWidthDp / 15);
        viewPager.setPageMargin(offsetPixels);
        viewPager.setHorizontalFadingEdgeEnabled(true);
        viewPager.setFadingEdgeLength(30);
    }

    /**
     * Passes the image picked from the gallery or taken with the camera on to the image screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {

        // A request code other than the two handled here ends the whole process; a gallery or
        // camera result that is not RESULT_OK leaves this screen as it is.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.e("requestCode", "" + requestCode);
        /* image picked from the gallery */
        if (requestCode == galleryRequest && resultCode == RESULT_OK) {

            /* get the uri of the selected image */
            Log.e("request", "" + requestCode);
            imageUri = imageReturnedIntent.getData();
            Log.e("imageUri", " " + imageUri);
            // A gallery result without a data Uri is ignored and this screen stays.
            if (imageUri != null) {

                /* Moving to Image Screen */
                Intent startImagescreen = new Intent(this, ImageScreen.class);
                startImagescreen.putExtra("image", imageUri);
                startActivity(startImagescreen);

            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.e("request", "" + requestCode);
            Log.e("outputFileUri", "" + outputFileUri);
            Log.e("fileName", "" + fileName);
            // The camera result carries nothing itself; ImageScreen opens only if fileName was set
            // before the camera was started.
            if (fileName != null) {
                /* Moving to Image Screen */
                Intent startImagescreen = new Intent(this, ImageScreen.class);
                startImagescreen.putExtra("fileName", fileName);
                startActivity(startImagescreen);

            }

        } else if (requestCode != galleryRequest && requestCode != 1) {

            /* when it is not from the gallery or camera,
              exit the app.
             */
            System.exit(0);
            Log.e("result", "BAD");
        }
    }

    @Override
    public void onBackPressed() {

        // Clears the picked Uris, finishes, moves the task back and ends the process, so nothing
        // of this screen survives going back.
        Log.e("onBackPressed in main", "onBackPressed()");
        super.onBackPressed();
        imageUri = null;
        outputFileUri = null;
        isFinish = true;
        Log.e("isFinish in main", "" + isFinish);
        finish();
        moveTaskToBack(true);
        System.exit(0);
    }


    /**
     * Called when the activity is created. Sets the main layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views are looked up in onResume, so they depend on this layout being set first.
        setContentView(R.layout.main_screen);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        // The title colour is applied through HTML font markup; the bar background is a fixed
        // colour.
        getActionBar().setTitle(Html.fromHtml("<font color='#ECEFF1'>" +
                getString(R.string.app_name) + " </font>"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#607D8B")));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        /**
         * Rate App
         */
        if (item.getItemId() == R.id.review) {
            result = true;
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {

            }

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause in main", "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case PermissionChecker.STORAGE_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Restarting Main makes onResume run again with storage granted, so the
                    // gallery query now happens.
                    startActivity(new Intent(Main.this, Main.class));
                    finish();
                } else {
                    Toast.makeText(Main.this,
                            "External storage permission is necessary", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Only an explicit denial shows a message; a grant needs no follow-up here.
            case PermissionChecker.CAMERA_REQUEST: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(Main.this,
                            "To capture image camera " +
                                    "permission is necessary",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Sets up the view pager, reads the permission state and
     * loads the paths of the gallery images.
     */
    @Override
    protected void onResume() {
        // Views, button position and listeners are fetched again on every resume; before the
        // first layout the position reads 0, 0, so showPopup reads it again.
        super.onResume();
        int start = 0;
        buttonPosition = new Point();
        buttonLocation = new int[2];
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        photoButton = (Button) findViewById(R.id.photo);
        appLinkButton = (Button) findViewById(R.id.appLink);
        photoButton.getLocationOnScreen(buttonLocation);
        buttonPosition.x = buttonLocation[0];
        buttonPosition.y = buttonLocation[1];
        PermissionChecker permissionChecker = new PermissionChecker(Main.this);
        hasStoragePermission = permissionChecker.checkStoragePermission(Main
                .this);
        hasCameraPermission = permissionChecker.checkCameraPermission(Main.this);
        configureViewPager();


        //add all available images to a ViewPager
        imagePaths.clear();
        if (hasStoragePermission) {
            /* query gallery*/
            final Cursor mImageCursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Rows come newest first by DATE_ADDED.
            mImageCursor.moveToFirst();
            int dataColumnIndex = mImageCursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // On an empty result the loop never runs; each pass reads the current row and then
            // advances, giving one path per row.
            while (start < mImageCursor.getCount()) {
                imagePaths.add(mImageCursor.getString
                        (dataColumnIndex));
                start++;
                mImageCursor.moveToNext();
            }
            mImageCursor.close();
        }

        final ImagePagerAdapter pagerAdapter = new
                ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        photoButton.setOnClickListener(new PhotoClickListener(this));
        appLinkButton.setOnClickListener(new AppLinkClickListener(this));


    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
    }
}
