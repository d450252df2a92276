package com.telreno.photoeditor.shop.studio;

import static com.telreno.photoeditor.shop.studio.ImageScreenTest.back;
import static com.telreno.photoeditor.shop.studio.ImageScreenTest.open;
import static com.telreno.photoeditor.shop.studio.ImageScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private File image;
    private ImageScreen screen;

    @Before
    public void setUp() throws Exception {
        Phone.start();
        image = Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60);
        screen = open(image);
    }

    private void tool(int icon) {
        screen.findViewById(icon).performClick();
        Phone.idle();
    }

    /**
     * A stroke across the photo at view height y; returns the shown image's pixel under it, or
     * off pixels beside it.
     */
    private int stroke(float y, int off) {
        Phone.touch(screen.imageView, MotionEvent.ACTION_DOWN, 200, y);
        Phone.touch(screen.imageView, MotionEvent.ACTION_MOVE, 400, y);
        Phone.touch(screen.imageView, MotionEvent.ACTION_MOVE, 600, y);
        Phone.touch(screen.imageView, MotionEvent.ACTION_UP, 600, y);
        float[] point = {400, y};
        Matrix inverse = new Matrix();
        screen.imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return shown(screen).getPixel((int) point[0], (int) point[1] + off);
    }

    private int stroke(float y) {
        return stroke(y, 0);
    }

    @Test
    public void drawPaintsThePickedColourUnderTheFinger() {
        // The photo was moved first, so a touch maps to another place in the image.
        Phone.touch(screen.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        Phone.touch(screen.imageView, MotionEvent.ACTION_MOVE, 150, 200);
        Phone.touch(screen.imageView, MotionEvent.ACTION_UP, 150, 200);
        tool(R.id.imageEdit);
        screen.findViewById(R.id.whiteId).performClick();
        screen.findViewById(R.id.sizenine).performClick();
        // Size nine is 55 wide: white 20 pixels off the stroke's middle too.
        Phone.assertColour(Color.WHITE, stroke(500, 20));
        back(screen);
        assertSame(screen.bitmap, shown(screen));

        tool(R.id.imageEdit);
        screen.findViewById(R.id.blackId).performClick();
        Phone.assertColour(Color.BLACK, stroke(500));
        ImageScreenTest.findButton(screen, "APPLY").performClick();
        back(screen);
        Phone.assertColour(Color.BLACK, stroke(500));
    }

    @Test
    public void textBoxTypesMovesZoomsAndTakesAColour() {
        tool(R.id.imageText);
        EditText box = screen.editText;
        assertEquals("Enter Text Here", box.getText().toString());
        assertTrue(screen.getFragmentManager().findFragmentByTag("BR") instanceof TextFragment);

        // The box shows at (100, 100) on the canvas. A tap clears the placeholder; a one-finger
        // drag moves the box by the finger's offset, its first drag too.
        Phone.touchScreen(screen.canvasLayout, MotionEvent.ACTION_DOWN, 350, 160);
        assertEquals("", box.getText().toString());
        Phone.touchScreen(screen.canvasLayout, MotionEvent.ACTION_MOVE, 400, 190);
        Phone.touchScreen(screen.canvasLayout, MotionEvent.ACTION_UP, 400, 190);
        assertEquals(150, box.getX(), 1);
        assertEquals(130, box.getY(), 1);

        // Each spreading pinch step grows the text by a tenth, and never past 150 px.
        float size = box.getTextSize();
        Phone.touch(box, MotionEvent.ACTION_DOWN, 100, 100);
        Phone.touch(box, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        Phone.touch(box, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(size * 1.1f, box.getTextSize(), 0.5);
        for (int i = 0; i < 20; i++) {
            Phone.touch(box, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        }
        assertTrue(box.getTextSize() < 150 && box.getTextSize() > 150 / 1.1f);

        ViewGroup swatches = (ViewGroup) screen.getFragmentManager().findFragmentByTag("BR").getView();
        swatches.getChildAt(2).performClick();
        assertEquals(Color.RED, box.getCurrentTextColor());

        // A touch on the photo ends editing.
        box.setText("Hello");
        Phone.touch(screen.imageView, MotionEvent.ACTION_DOWN, 300, 800);
        assertFalse(box.isFocusable());
        assertEquals("Hello", box.getText().toString());

        back(screen);
        assertEquals(" ", box.getText().toString());
    }

    @Test
    public void eachFrameSurroundsThePhotoUntilBack() {
        tool(R.id.imageFrame);
        ViewGroup frames = (ViewGroup) screen.getFragmentManager().findFragmentByTag("BR").getView();
        assertEquals(8, frames.getChildCount());
        for (int i = 0; i < 8; i++) {
            frames.getChildAt(i).performClick();
            assertEquals(getFrame(i + 1),
                    shadowOf(screen.imageView.getBackground()).getCreatedFromResId());
        }
        back(screen);
        assertNull(screen.imageView.getBackground());
    }

    private static int getFrame(int n) {
        int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
                R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8};
        return frames[n - 1];
    }

    @Test
    public void rotateAndFlipShowThePhotoTurnedUntilBack() {
        // The test image: red top left, blue top right, green bottom left, yellow bottom right.
        tool(R.id.imageOrientationId);
        screen.findViewById(R.id.flipHorizontal).performClick();
        Phone.assertColour(Color.RED, shown(screen).getPixel(1070, 10));
        // Both flips show, and flipping one again keeps the other.
        screen.findViewById(R.id.flipVertical).performClick();
        Phone.assertColour(Color.RED, shown(screen).getPixel(1070, 1910));
        screen.findViewById(R.id.flipHorizontal).performClick();
        Phone.assertColour(Color.RED, shown(screen).getPixel(10, 1910));
        back(screen);
        assertSame(screen.bitmap, shown(screen));

        // Back undid the flips and turns: each next one starts from the photo again.
        tool(R.id.imageOrientationId);
        screen.findViewById(R.id.flipHorizontal).performClick();
        Phone.assertColour(Color.RED, shown(screen).getPixel(1070, 10));
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.rotateClockwise).performClick();
            Bitmap turned = shown(screen);
            assertEquals(screen.bitmap.getHeight(), turned.getWidth());
            assertEquals(screen.bitmap.getWidth(), turned.getHeight());
            Phone.assertColour(Color.RED, turned.getPixel(turned.getWidth() - 10, 10));
            back(screen);
            assertSame(screen.bitmap, shown(screen));
            tool(R.id.imageOrientationId);
        }
        // Anticlockwise after clockwise turns the photo back, and once more turns it left.
        screen.findViewById(R.id.rotateClockwise).performClick();
        screen.findViewById(R.id.rotateAnticlockwise).performClick();
        MainTest.assertShowsTestImage(screen);
        screen.findViewById(R.id.rotateAnticlockwise).performClick();
        Phone.assertColour(Color.RED, shown(screen).getPixel(10, 1070));
    }

    @Test
    public void cropSendsTheShownPhotoAndReopensTheEditorOnTheCroppedImage() throws Exception {
        // Opened as the pager opens it, with the image's path: the crop app gets that file.
        tool(R.id.imageCrop);
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(image), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra("output");
        assertEquals(Phone.external("ars").getAbsolutePath(), new File(output.getPath()).getParent());

        // The crop app writes a square of the image's top left quarter and answers OK.
        Phone.jpeg(new File(output.getPath()), 40, 40);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        ImageScreen cropped = MainTest.follow(screen);
        MainTest.assertShowsTestImage(cropped);
        // Opened by file name, as the camera's picture is, it crops that file again.
        cropped.findViewById(R.id.imageCrop).performClick();
        assertEquals(output, shadowOf(cropped).getNextStartedActivityForResult().intent.getData());

        // Opened with a gallery pick's Uri, it sends that Uri.
        Uri media = Phone.addToMediaStore(image, 100);
        screen = open(new Intent().putExtra("image", media));
        tool(R.id.imageCrop);
        crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(media, crop.intent.getData());
        // A cancelled crop returns to the editor as it was.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
        MainTest.assertShowsTestImage(screen);
    }
}
