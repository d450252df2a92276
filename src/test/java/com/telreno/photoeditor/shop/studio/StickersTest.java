package com.telreno.photoeditor.shop.studio;

import static com.telreno.photoeditor.shop.studio.ImageScreenTest.back;
import static com.telreno.photoeditor.shop.studio.ImageScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    private ImageScreen screen;

    @Before
    public void setUp() throws Exception {
        Phone.start();
        screen = open(Phone.jpeg(Phone.external("DCIM/a.jpg"), 80, 60));
        screen.findViewById(R.id.imageMoustache).performClick();
        Phone.idle();
    }

    /**
     * Presses the fifth sticker (a purple one) in the strip, pulls it out by (dx, dy) from the
     * press and lets go; returns the copy on the canvas.
     */
    private DraggedImageView pullOut(float dx, float dy) {
        ViewGroup strip = screen.scrollView;
        View sticker = ((ViewGroup) strip.getChildAt(0)).getChildAt(4);
        float x = sticker.getLeft() + 60;
        float y = sticker.getTop() + 60;
        drag(x, y, dx, dy);
        DraggedImageView copy = (DraggedImageView) screen.canvasLayout.getChildAt(
                screen.canvasLayout.getChildCount() - 1);
        // The copy's corner is where the finger let go.
        int[] finger = new int[2];
        strip.getLocationOnScreen(finger);
        int[] canvas = new int[2];
        screen.canvasLayout.getLocationOnScreen(canvas);
        assertEquals(finger[0] + x + dx - canvas[0], copy.getX(), 1);
        assertEquals(finger[1] + y + dy - canvas[1], copy.getY(), 1);
        return copy;
    }

    /** A finger pressed on the strip at (x, y), moved by (dx, dy) and let go. */
    private void drag(float x, float y, float dx, float dy) {
        ViewGroup strip = screen.scrollView;
        Phone.touch(strip, MotionEvent.ACTION_DOWN, x, y);
        Phone.touch(strip, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        Phone.touch(strip, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        Phone.touch(strip, MotionEvent.ACTION_UP, x + dx, y + dy);
        Phone.idle();
    }

    /** A press on the line between the fourth and fifth stickers, pulled as a sticker would be. */
    private void assertPullingBetweenStickersAddsNothing(float dx, float dy) {
        View fifth = ((ViewGroup) screen.scrollView.getChildAt(0)).getChildAt(4);
        int children = screen.canvasLayout.getChildCount();
        drag(fifth.getLeft() + (dx == 0 ? 0 : 60), fifth.getTop() + (dy == 0 ? 0 : 60), dx, dy);
        assertEquals(children, screen.canvasLayout.getChildCount());
    }

    @Test
    public void stickerToolShowsTheStripAndItsButtons() {
        assertEquals(20, ((ViewGroup) screen.scrollView.getChildAt(0)).getChildCount());
        assertEquals("Please Drag and Drop the Images", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {15, 20, 25, 30}) {
            assertTrue(button(id).isShown());
        }
        // The photo's touches now go to the sticker tool's own pan and zoom.
        MoustacheTouchFragment touch = (MoustacheTouchFragment)
                screen.getFragmentManager().findFragmentByTag("moustache");
        assertSame(screen.imageView, touch.touchView);
    }

    @Test
    public void aPulledStickerLandsWhereLetGoAndMovesWhenTouched() {
        assertPullingBetweenStickersAddsNothing(0, -600);
        DraggedImageView copy = pullOut(0, -600);
        assertSame(copy, screen.canvasLayout.getSelectedImage());
        ViewGroup strip = (ViewGroup) screen.scrollView.getChildAt(0);
        assertSame(((ImageView) strip.getChildAt(4)).getDrawable(), copy.getDrawable());

        screen.canvasLayout.clearSelection();
        float x = copy.getX();
        Phone.touch(copy, MotionEvent.ACTION_DOWN, 10, 10);
        Phone.touch(copy, MotionEvent.ACTION_MOVE, 110, 60);
        // The sticker moved with the finger, which is still 10, 10 into it.
        Phone.touch(copy, MotionEvent.ACTION_UP, 10, 10);
        assertSame(copy, screen.canvasLayout.getSelectedImage());
        assertEquals(x + 100, copy.getX(), 1);
    }

    /**
     * Minus 15 and plus 20 in one group, clockwise 25 and anticlockwise 30 in the other, the two
     * groups last in the root; SAVE and the trash icon share ids 25 and 30.
     */
    private View button(int id) {
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.root);
        for (int i = root.getChildCount() - 1; ; i--) {
            View found = root.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
    }

    /** A finger on the middle of the 60 px button, where it shows on the screen. */
    private void tap(int id) {
        Phone.touchScreen(button(id), MotionEvent.ACTION_DOWN, 30, 30);
        Phone.touchScreen(button(id), MotionEvent.ACTION_UP, 30, 30);
        Phone.idle();
    }

    @Test
    public void buttonsResizeAndTurnTheSelectedSticker() {
        DraggedImageView copy = pullOut(0, -600);
        int width = copy.getWidth();
        tap(20);
        assertEquals(width + 3, copy.getWidth());
        tap(15);
        assertEquals(width, copy.getWidth());
        tap(25);
        assertEquals(3, copy.getRotation(), 0.01);
        tap(30);
        assertEquals(0, copy.getRotation(), 0.01);

        // Held, each button keeps changing it its own way until let go.
        assertTrue(hold(25, copy) >= 15);
        assertTrue(hold(30, copy) <= -15);
        assertTrue(hold(20, copy) >= 15);
        assertTrue(hold(15, copy) <= -15);
    }

    /** Holds the button for 300 ms; returns how much the sticker's rotation or width changed. */
    private float hold(int id, DraggedImageView sticker) {
        boolean turns = id >= 25;
        float before = turns ? sticker.getRotation() : sticker.getWidth();
        Phone.touchScreen(button(id), MotionEvent.ACTION_DOWN, 30, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Phone.touchScreen(button(id), MotionEvent.ACTION_UP, 30, 30);
        Phone.idle();
        float after = turns ? sticker.getRotation() : sticker.getWidth();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(after, turns ? sticker.getRotation() : sticker.getWidth(), 0.01);
        return after - before;
    }

    @Test
    public void trashRemovesTheSelectedSticker() {
        DraggedImageView copy = pullOut(0, -600);
        screen.canvasLayout.findViewById(30).performClick();
        assertNull(copy.getParent());
        assertNull(screen.canvasLayout.getSelectedImage());
    }

    @Test
    public void applyKeepsTheStickersInASaveAndBackAloneRemovesThem() {
        DraggedImageView kept = pullOut(0, -600);
        ImageScreenTest.findButton(screen, "APPLY").performClick();
        back(screen);
        assertSame(screen.canvasLayout, kept.getParent());
        assertFalse(kept.isEnabled());

        // The next session starts unapplied again: Back alone removes its sticker only.
        screen.findViewById(R.id.imageMoustache).performClick();
        Phone.idle();
        DraggedImageView discarded = pullOut(0, -400);
        back(screen);
        assertNull(discarded.getParent());
        assertSame(screen.canvasLayout, kept.getParent());

        screen.preferences.edit().putString("warning", "ignored_warning").commit();
        ImageScreenTest.findButton(screen, "SAVE").performClick();
        File saved = Phone.external("Infi").listFiles()[0];
        Bitmap image = BitmapFactory.decodeFile(saved.getAbsolutePath());
        Phone.assertColour(0xFF8E24AA, image.getPixel((int) kept.getX() + 60, (int) kept.getY() + 60));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheStripPullsOutSideways() {
        assertTrue(screen.scrollView instanceof DragScrollView);
        assertTrue(button(15).isShown());
        assertPullingBetweenStickersAddsNothing(-500, 0);
        DraggedImageView copy = pullOut(-500, 0);
        assertSame(copy, screen.canvasLayout.getSelectedImage());
    }
}
