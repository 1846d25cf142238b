/*
 * Captures the screen rather than asserting anything. It launches HomeActivity, switches the pager
 * to the tab named by a system property, and lets posted work settle. It then prints each visible
 * non-empty text depth-first and renders the decor view into a PNG. Native graphics mode makes the
 * drawing produce real pixels, and the qualifiers fix a 360 by 640 dp screen at xhdpi, so each
 * capture has the same size.
 */
package com.brideza.nuttri;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (HomeActivity) under Robolectric, opens the tab given by -Dtab=N (0 to 4), prints
 * the texts on screen and saves the window as target/nuttri-tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dtab the default is tab 0. A value that is not a number throws
        // NumberFormatException.
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Sleeping between idles lets work on other threads post its results back. idle alone only
        // runs what is already queued.
        for (int i = 0; i < 10; i++) { // lets the image loading tasks finish
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Nuttri, tab " + tab + ":");
        print(root);
        // At xhdpi, two pixels per dp, the 360 by 640 dp window measures 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/nuttri-tab-" + tab + ".png";
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void print(View view) {
        // Skips hidden views and any subtree with no area on screen, so only what the window shows
        // is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
