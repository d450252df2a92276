/*
 * Robolectric tests of ImageScreen on a freshly started simulated phone. Each test writes an 80 by
 * 60 JPEG to external storage, opens the editor on it and drives it through touches, button clicks
 * and back presses. The static helpers open, back, shown and findButton do the steps the tests
 * repeat, with back matching the platform where Robolectric differs. The checks cover the image
 * sources the editor accepts, EXIF orientation, matrix gestures, the tool panels under the
 * fragment tag BR, and saving and sharing into the Infi folder.
 */
package com.telreno.photoeditor.shop.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.CRC32;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageScreenTest {
    private File image;

    @Before
    public void setUp() throws Exception {
        Phone.start();
        // Each test gets its own 80 by 60 JPEG under DCIM, written after Phone.start.
        image = Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60);
    }

    static ImageScreen open(Intent intent) {
        // setup takes the activity through create, start and resume, and Phone.idle then runs what
        // it posted, before any test reads the views.
        ImageScreen screen = Robolectric.buildActivity(ImageScreen.class, intent).setup().get();
        Phone.idle();
        return screen;
    }

    static ImageScreen open(File image) {
        return open(new Intent().putExtra("imagePath", image.getAbsolutePath()));
    }

    /**
     * Back as the platform runs it: Activity.onBackPressed pops the tool's back stack entry and
     * stops there, where Robolectric's shadow of it only finishes.
     */
    static void back(ImageScreen screen) {
        // This returns true only when a tool panel was open; the shadowed onBackPressed then marks
        // the screen finishing, so that mark is cleared to match the platform.
        boolean closesPanel = screen.getFragmentManager().popBackStackImmediate();
        screen.onBackPressed();
        if (closesPanel) {
            shadowOf(screen).resetIsFinishing();
        }
        Phone.idle();
    }

    static Bitmap shown(ImageScreen screen) {
        // This works only while the image view holds a BitmapDrawable; any other drawable makes
        // the cast throw.
        return ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void opensTheImageFromEachSource() throws Exception {
        // Registers the test JPEG with 100 as its time in seconds and returns its content Uri.
        Uri media = Phone.addToMediaStore(image, 100);
        // The file is placed under ars, the folder the camera button writes to, and is passed
        // below by name only.
        File camera = Phone.jpeg(Phone.external("ars/camera.jpg"), 80, 60);
        // There are five ways in: a file path, a media Uri extra, a camera file name, a share with
        // a stream, and a view with data; each must give the same picture.
        Intent[] intents = {
                new Intent().putExtra("imagePath", image.getAbsolutePath()),
                new Intent().putExtra("image", media),
                new Intent().putExtra("fileName", camera.getName()),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, media),
                new Intent(Intent.ACTION_VIEW, media)};
        for (Intent intent : intents) {
            ImageScreen screen = open(intent);
            // Scaled to the 1080 by 1920 screen.
            assertEquals(1080, shown(screen).getWidth());
            assertEquals(1920, shown(screen).getHeight());
            MainTest.assertShowsTestImage(screen);
        }

        // A row with the editor's own description is read whole through the media store, into
        // the bitmap that the tools edit.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Editor Ars!");
        ImageScreen screen = open(new Intent().putExtra("image", RuntimeEnvironment.getApplication()
                .getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
        // assertSame proves the view shows that very object rather than a copy.
        assertSame(screen.bitmap, shown(screen));
    }

    @Test
    public void exifOrientationSixShowsTurnedAQuarterAndAPngUpright() throws Exception {
        ExifInterface exif = new ExifInterface(image.getAbsolutePath());
        // EXIF orientation 6 means the picture must be turned 90 degrees clockwise to stand
        // upright; saveAttributes rewrites the file in place.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap shown = shown(open(image));
        assertEquals(1920, shown.getWidth());
        assertEquals(1080, shown.getHeight());
        // Turned clockwise: the red top left quarter is now at the top right.
        Phone.assertColour(Color.RED, shown.getPixel(shown.getWidth() - 10, 10));
        // A clockwise quarter turn brings the bottom left corner to the top left, so green here
        // shows that the test image's bottom left quarter is green.
        Phone.assertColour(Color.GREEN, shown.getPixel(10, 10));

        // A PNG's metadata holds no EXIF: it shows as it is.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Phone.image(80, 60).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        byte[] text = "tEXtComment\0photo".getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(text);
        File file = Phone.external("DCIM/b.png");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // After the signature and the header chunk, a text chunk.
            out.write(bytes, 0, 33);
            // The length field counts only the data, not the 4-byte type at the front of text: 17
            // bytes minus 4 gives 13.
            out.writeInt(text.length - 4);
            out.write(text);
            // The CRC covers the type and the data together, which is exactly what text holds.
            out.writeInt((int) crc.getValue());
            out.write(bytes, 33, bytes.length - 33);
        }
        MainTest.assertShowsTestImage(open(file));
    }

    @Test
    public void panPinchAndTurnMoveTheImageMatrix() {
        ImageScreen screen = open(image);
        Phone.touch(screen.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        Phone.touch(screen.imageView, MotionEvent.ACTION_MOVE, 150, 130);
        Phone.touch(screen.imageView, MotionEvent.ACTION_UP, 150, 130);
        float[] values = new float[9];
        screen.imageView.getImageMatrix().getValues(values);
        // One finger moving from 100,100 to 150,130 shifts the image 50 right and 30 down.
        assertEquals(50, values[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values[Matrix.MTRANS_Y], 0.01);

        // Fingers 100 apart spread to 200 and turned a quarter: twice the size, turned 90 degrees.
        Phone.touch(screen.imageView, MotionEvent.ACTION_DOWN, 300, 300);
        Phone.touch(screen.imageView, MotionEvent.ACTION_POINTER_DOWN, 300, 300, 400, 300);
        // The second finger goes from 400,300 to 300,500 around the first at 300,300, so the
        // distance grows from 100 to 200 and the direction turns from right to down.
        Phone.touch(screen.imageView, MotionEvent.ACTION_MOVE, 300, 300, 300, 500);
        Matrix matrix = screen.imageView.getImageMatrix();
        float[] unit = {1, 0};
        // mapVectors ignores translation, so the unit x vector maps to 0,2, which means scale 2
        // turned 90 degrees.
        matrix.mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(2, unit[1], 0.01);
    }

    @Test
    public void toolbarOpensEachToolAndBackClosesIt() {
        ActivityController<ImageScreen> controller = Robolectric.buildActivity(ImageScreen.class,
                new Intent().putExtra("imagePath", image.getAbsolutePath())).setup();
        ImageScreen screen = controller.get();
        Phone.idle();
        // Icons and panel classes pair by index; each panel must be found under the fragment tag
        // BR and be gone after back.
        int[] icons = {R.id.imageFrame, R.id.imageText, R.id.imageEdit, R.id.imageOrientationId};
        Class<?>[] panels = {FrameFragment.class, TextFragment.class, EditColorSizeFragment.class,
                TransformPanel.class};
        for (int i = 0; i < icons.length; i++) {
            screen.findViewById(icons[i]).performClick();
            Phone.idle();
            assertEquals(panels[i], screen.getFragmentManager().findFragmentByTag("BR").getClass());
            back(screen);
            assertNull(screen.getFragmentManager().findFragmentByTag("BR"));
        }
        // The sticker tool opens no panel under BR; it shows the first child of the scroll view
        // instead.
        screen.findViewById(R.id.imageMoustache).performClick();
        Phone.idle();
        assertTrue(screen.scrollView.getChildAt(0).isShown());
        back(screen);
        // Back only closed panels: leaving for another app opens no Main and ends nothing.
        controller.pause();
        assertNull(shadowOf(screen).getNextStartedActivity());
        controller.resume();
        screen.findViewById(R.id.imageCrop).performClick();
        assertEquals("com.android.camera.action.CROP",
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void applyThenBackKeepsTheChange() {
        ImageScreen screen = open(image);
        screen.findViewById(R.id.imageFrame).performClick();
        Phone.idle();
        // setFrame is called directly, as FrameFragment does with a frame's tag, and APPLY is
        // clicked before back.
        screen.setFrame("frame3");
        findButton(screen, "APPLY").performClick();
        back(screen);
        // A kept frame shows as the image view's background, so null would mean back undid it.
        assertNotNull(screen.imageView.getBackground());
    }

    static View findButton(ImageScreen screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the activity's window is searched; get(0) throws IndexOutOfBoundsException when no
        // view there shows the text.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private int savedFiles() {
        File[] files = Phone.external("Infi").listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveWarnsOnceThenSavesToInfiAndTheMediaStore() {
        ImageScreen screen = open(image);
        findButton(screen, "SAVE").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.ignore_warning)).setChecked(true);
        // Ticking ignore_warning just before this, then pressing the neutral button, saves the
        // image and keeps the warning from coming back on the next save.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Phone.idle();
        assertEquals(1, savedFiles());
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        File saved = Phone.external("Infi").listFiles()[0];
        // The media store must hold exactly one row whose _data is the saved file's path.
        try (Cursor cursor = screen.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                new String[] {saved.getAbsolutePath()}, null)) {
            assertEquals(1, cursor.getCount());
        }

        findButton(screen, "SAVE").performClick();
        // No new dialog appears once the box is ticked: the latest dialog is still the first, and
        // a second file is written.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(2, savedFiles());
    }

    @Test
    public void shareSendsTheSavedFile() {
        ImageScreen screen = open(image);
        findButton(screen, "SHARE").performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must point to a non-empty file directly inside Infi.
        assertEquals(Phone.external("Infi").getAbsolutePath(), new File(stream.getPath()).getParent());
        assertTrue(new File(stream.getPath()).length() > 0);
    }
}
