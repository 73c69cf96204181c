/*
 * Launches the app from its launcher intent through the splash to the main screen, printing for
 * each screen its tagged fragments, visible texts and any showing dialog. It then renders the
 * window and dialog to PNG files under target. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.talrenia.prostride;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appcompat.CompatActivity;

/** The start: launches the app as Android does, prints each screen and saves it as target/<screen>.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Phone.ready();
        Activity splash = Phone.launch().get();
        show(splash);
        // Five seconds of looper time lets the splash record its next activity; that intent is
        // then built directly, because nothing starts it automatically here.
        Phone.idle(5000);
        Activity main = Phone.start(shadowOf(splash).getNextStartedActivity()).get();
        Phone.idle(300);
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen: " + name);
        if (activity instanceof CompatActivity) {
            for (String tag : new String[] {"devices", "terminal", "info"}) {
                // Only a CompatActivity is checked for fragments. Each of the three tags that is
                // present is printed by its fragment's class name.
                if (((CompatActivity) activity).mFragments.mHost.mFragmentManager.findFragmentByTag(tag) != null) {
                    System.out.println("== fragment: " + ((CompatActivity) activity).mFragments.mHost.mFragmentManager.findFragmentByTag(tag).getClass().getSimpleName());
                }
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println(Phone.texts(decor));
        // The main window is capped at 800 px high and the dialog at 400.
        save(decor, name, 800);
        Dialog dialog = Phone.dialog();
        if (dialog != null) {
            System.out.println("== dialog:\n" + Phone.texts(dialog.getWindow().getDecorView()));
            save(dialog.getWindow().getDecorView(), name + "-dialog", 400);
        }
    }

    private static void save(View view, String name, int height) throws Exception {
        // Width is exactly 480 px and height at most the given limit. Layout and the bitmap both
        // use the measured height, so a dialog limited to 400 that measures 250 becomes a 480 by
        // 250 image.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(480, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/" + name + ".png");
    }
}
