/*
 * Prepares a phone through the Phone helper, copies the chosen JPEGs into external storage and the
 * media store, then launches Main as the launcher does and prints what its home screen shows. When
 * there is at least one image, it taps the first gallery page, builds ImageScreen from the intent
 * Main started, and prints the editor's image size, toolbar buttons and tool icon count. Each
 * screen is drawn into a PNG after its pending work has run.
 */
package com.telreno.photoeditor.shop.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in Robolectric as a phone would, with the JPEGs of the folder named by
 * -Dimages in the media store. Not a test (surefire's default names leave it out); the README
 * gives the command. Screenshots go to target/home.png and target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        Phone.start();
        // The folder must exist, because listFiles gives null otherwise; names are lowercased
        // first, so .jpg, .JPG and .jpeg all match.
        File[] jpegs = new File(System.getProperty("images", ".")).listFiles(
                (folder, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        // Sorting by path gives the copies and their media store rows a fixed order.
        Arrays.sort(jpegs);
        for (File jpeg : jpegs) {
            File taken = Phone.external("DCIM/Camera/" + jpeg.getName());
            taken.getParentFile().mkdirs();
            Files.copy(jpeg.toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The second argument is in seconds: a file modified at 5500 ms passes 5.
            Phone.addToMediaStore(taken, jpeg.lastModified() / 1000);
        }

        Main main = Robolectric.buildActivity(Main.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Phone.idle();
        System.out.println("Home screen");
        System.out.println("  title: " + main.getActionBar().getTitle());
        System.out.println("  gallery pages: " + main.viewPager.getAdapter().getCount());
        for (Object path : main.imagePaths) {
            System.out.println("    " + path);
        }
        System.out.println("  buttons: " + ((Button) main.findViewById(R.id.photo)).getText() + ", "
                + ((Button) main.findViewById(R.id.appLink)).getText());
        screenshot(main, "target/home.png");
        // With no images the pager has no page to tap, so the editor is never opened.
        if (main.imagePaths.isEmpty()) {
            return;
        }

        main.viewPager.findViewWithTag(main.imagePaths.get(0)).performClick();
        // Robolectric only records the started intent, so the editor is built here from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ImageScreen editor = Robolectric.buildActivity(ImageScreen.class, intent).setup().get();
        Phone.idle();
        System.out.println("Editor");
        System.out.println("  image: " + intent.getStringExtra("imagePath") + ", shown "
                + editor.bitmap.getWidth() + "x" + editor.bitmap.getHeight());
        ViewGroup root = (ViewGroup) editor.findViewById(R.id.root);
        StringBuilder buttons = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Buttons are TextViews too, so their labels are counted here.
            if (root.getChildAt(i) instanceof TextView) {
                buttons.append(' ').append(((TextView) root.getChildAt(i)).getText());
            }
        }
        System.out.println("  buttons:" + buttons);
        System.out.println("  tools: " + ((ViewGroup) editor.toolsContainer.getChildAt(0)).getChildCount()
                + " icons (frames, stickers, text, draw, orientation, crop)");
        screenshot(editor, "target/editor.png");
    }

    private static void screenshot(Activity activity, String file) throws IOException {
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
