package com.telreno.photoeditor.shop.studio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What a phone gives the app: the media store, mounted storage, granted permissions, images and
 * fingers.
 */
final class Phone {
    private Phone() {
    }

    static void start(String... granted) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
    }

    static void start() {
        start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A JPEG in four coloured quarters: red top left, blue top right, green bottom left, yellow
     * bottom right.
     */
    static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            int left = (i % 2) * width / 2;
            int top = (i / 2) * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        return bitmap;
    }

    /**
     * Registers the file in the media store as a camera would.
     */
    static Uri addToMediaStore(File file, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateAdded * 1000);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Asserts a pixel is the colour, within what JPEG compression and scaling change.
     */
    static void assertColour(int expected, int pixel) {
        int off = Math.abs(Color.red(expected) - Color.red(pixel))
                + Math.abs(Color.green(expected) - Color.green(pixel))
                + Math.abs(Color.blue(expected) - Color.blue(pixel));
        if (off > 90) {
            throw new AssertionError(String.format("expected #%08X but was #%08X", expected, pixel));
        }
    }

    static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A one-finger event at (x, y) in the view; its raw place is the matching one on the screen.
     */
    static boolean touch(View view, int action, float x, float y) {
        return touch(view, view, action, new float[] {x, y});
    }

    /**
     * A one-finger event at (x, y) in the view, sent through the window at that place on the
     * screen as a finger would: whatever lies on top there takes it.
     */
    static boolean touchScreen(View view, int action, float x, float y) {
        return touch(view, view.getRootView(), action, new float[] {x, y});
    }

    /**
     * A two-finger event; action is MOVE or POINTER_DOWN (for the second finger).
     */
    static boolean touch(View view, int action, float x0, float y0, float x1, float y1) {
        return touch(view, view, action | (action == MotionEvent.ACTION_POINTER_DOWN
                ? 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : 0), new float[] {x0, y0, x1, y1});
    }

    private static boolean touch(View view, View target, int action, float[] points) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int[] to = new int[2];
        target.getLocationOnScreen(to);
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i] + at[0];
            coords[i].y = points[2 * i + 1] + at[1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1,
                0, 0, 0, 0);
        event.offsetLocation(-to[0], -to[1]);
        boolean handled = target.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
