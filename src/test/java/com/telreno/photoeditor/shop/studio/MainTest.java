/*
 * Robolectric tests of the home screen Main on a phone set up by Phone.start: the gallery pager,
 * the storage and camera permission requests, the photo popup's gallery and camera routes into the
 * editor, and the store links. Each test calls Phone.start before launch, because launching
 * creates Main, which reads the media store and the granted permissions. The static helpers follow
 * and assertShowsTestImage are also used by the editor tool tests to step from one activity into
 * the ImageScreen it started and to check what that screen shows.
 */
package com.telreno.photoeditor.shop.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Kept so a test can drive Main's lifecycle after launch, as the pause and resume check does.
     */
    private ActivityController<Main> controller;

    private Main launch() {
        // setup takes the activity through create, start and resume. The idle after it drains the
        // main looper, so work posted during startup has run before any assertion.
        controller = Robolectric.buildActivity(Main.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Phone.idle();
        return controller.get();
    }

    /** Opens the editor as Main asked, and returns it. */
    static ImageScreen follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue. Each call to follow
        // therefore consumes one started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageScreen.class.getName(), intent.getComponent().getClassName());
        return ImageScreenTest.open(intent);
    }

    /** The editor shows the test image: red at its top left, yellow at its bottom right. */
    static void assertShowsTestImage(ImageScreen screen) {
        Bitmap shown = ImageScreenTest.shown(screen);
        // Phone.image paints four quarters, so (10, 10) lies in the red top left quarter and a
        // point 10 px in from the bottom right corner lies in the yellow one. assertColour allows
        // a summed channel difference of up to 90 for JPEG and scaling.
        Phone.assertColour(Color.RED, shown.getPixel(10, 10));
        Phone.assertColour(Color.YELLOW, shown.getPixel(shown.getWidth() - 10, shown.getHeight() - 10));
    }

    @Test
    public void startListsTheGalleryNewestFirst() throws Exception {
        Phone.start();
        // The dates are inserted out of order (100, 300, 200), so the expected order c, b, a can
        // only come from sorting by date added, newest first.
        Phone.addToMediaStore(Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60), 100);
        Phone.addToMediaStore(Phone.jpeg(Phone.external("DCIM/c.jpg"), 80, 60), 300);
        Phone.addToMediaStore(Phone.jpeg(Phone.external("DCIM/b.jpg"), 80, 60), 200);
        Main main = launch();
        assertEquals("Photo Editor", main.getActionBar().getTitle().toString().trim());
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals(Phone.external("DCIM/c.jpg").getAbsolutePath(), main.imagePaths.get(0));
        assertEquals(Phone.external("DCIM/a.jpg").getAbsolutePath(), main.imagePaths.get(2));
        // The first page, the one in view, shows the newest.
        View first = main.viewPager.findViewWithTag(main.imagePaths.get(0));
        // Pages are found by their tag, which is the image path. A left of 0 means this page sits
        // at the pager's origin and is the one in view.
        assertEquals(0, first.getLeft());
        assertTrue(((ImageView) first).getDrawable().getIntrinsicWidth() > 0);

        // Back on this screen, as after the editor, it lists each image once.
        controller.pause().resume();
        // After pause and resume the count is still 3, not 6, so the images are not appended a
        // second time.
        assertEquals(3, main.viewPager.getAdapter().getCount());
    }

    @Test
    public void withoutStorageItAsksAndAGrantRestartsIt() {
        // Only the camera is granted, so launch requests storage with code 123 and the pager stays
        // empty.
        Phone.start(Manifest.permission.CAMERA);
        Main main = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(0, main.viewPager.getAdapter().getCount());

        main.onRequestPermissionsResult(123, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("External storage permission is necessary", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(123, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant starts a new Main and finishes this one, rather than refilling the pager in
        // place.
        assertEquals(Main.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingAPageOpensThatImage() throws Exception {
        Phone.start();
        File image = Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60);
        Phone.addToMediaStore(image, 100);
        Main main = launch();
        View page = main.viewPager.findViewWithTag(image.getAbsolutePath());
        page.performClick();
        // peek leaves the intent queued so that follow can still take it.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(image.getAbsolutePath(), intent.getStringExtra("imagePath"));
        assertShowsTestImage(follow(main));
    }

    private PopupWindow popup(Main main) {
        main.findViewById(R.id.photo).performClick();
        // The popup is not reachable from Main, so it is read from the application shadow's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void photoButtonShowsGalleryAndCamera() {
        Phone.start();
        PopupWindow popup = popup(launch());
        assertNotNull(popup.getContentView().findViewById(R.id.gallery_image));
        assertNotNull(popup.getContentView().findViewById(R.id.cameraId));
    }

    @Test
    public void aGalleryPickOpensThePickedImage() throws Exception {
        Phone.start();
        Uri picked = Phone.addToMediaStore(Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60), 100);
        Main main = launch();
        popup(main).getContentView().findViewById(R.id.gallery_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The gallery pick uses request code 0 and the camera uses 1, and Main's result handling
        // tells the two apart by this code.
        assertEquals(0, pick.requestCode);
        // A cancelled pick leaves the home screen open.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        // Main passes the picked content Uri to the editor as the "image" extra, not as a path.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(main).peekNextStartedActivity().getParcelableExtra("image"));
        assertShowsTestImage(follow(main));
    }

    @Test
    public void aCameraPictureOpensInTheEditor() throws Exception {
        // Storage is granted but the camera is not, so launch requests the camera with code 124.
        Phone.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main main = launch();
        assertEquals(124, shadowOf(main).getLastRequestedPermission().requestCode);
        popup(main).getContentView().findViewById(R.id.cameraId).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The camera app writes where the output Uri points: a new file in external /ars.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera app by writing a JPEG through the content resolver to the
        // EXTRA_OUTPUT Uri. The next assertion shows that this Uri maps to main.fileName under
        // external ars.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            Phone.image(80, 60).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(Phone.external("ars/" + main.fileName).length() > 0);
        // The result carries no data, so the editor must find the picture through the file name
        // Main chose before starting the camera.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertShowsTestImage(follow(main));

        main.onRequestPermissionsResult(124, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("To capture image camera permission is necessary",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinkAndRateOpenTheStorePage() {
        Phone.start();
        Main main = launch();
        Uri store = Uri.parse("market://details?id=com.telreno.photoeditor.shop.studio");
        main.findViewById(R.id.appLink).performClick();
        assertEquals(store, shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.review);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getData());
        // The editor opened with an empty intent is built only to check that its review menu item
        // sends the same store intent.
        ImageScreen editor = ImageScreenTest.open(new Intent());
        shadowOf(editor).clickMenuItem(R.id.review);
        assertEquals(store, shadowOf(editor).getNextStartedActivity().getData());

        // Without a store app the intent has nowhere to go, and nothing fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.appLink).performClick();
        shadowOf(main).clickMenuItem(R.id.review);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
