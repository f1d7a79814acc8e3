package com.melvovex.showcases;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: starts the app as Android would, in Robolectric, against the API
 * stand-in, lets its jobs and loaders work, then prints what the screen shows and writes
 * target/screenshot.png. Not a test.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen extends AppHarness {
        private int mLastCount = -1;
        private long mSettledSince;

        @Test
        public void start() throws Exception {
            Activity activity = launch().get();
            GridView grid = grid(activity);
            View empty = activity.findViewById(R.id.empty_view_wrapper);
            // Settled once the number of tiles, or the empty view, has stayed put for 3 s.
            mSettledSince = System.currentTimeMillis();
            waitFor("the screen to settle", () -> {
                int count = empty.getVisibility() == View.VISIBLE ? -2 : grid.getCount();
                if (count != mLastCount) {
                    mLastCount = count;
                    mSettledSince = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - mSettledSince > 3000;
            });

            System.out.println("Toolbar: " + title(activity));
            List<String> titles = titles(grid);
            System.out.println("Tiles: " + titles.size());
            for (int i = 0; i < titles.size(); i++) {
                System.out.println("  " + (i + 1) + ". " + titles.get(i));
            }
            if (empty.getVisibility() == View.VISIBLE) {
                System.out.println("Empty view: " + text(activity, R.id.empty_text));
            }

            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // The first draw starts the grid's fade-in. Robolectric runs no frames, so it would stay
            // on its first, blank step: end it and draw again.
            decor.draw(new Canvas(bitmap));
            for (int i = 0; i < grid.getChildCount(); i++) {
                grid.getChildAt(i).clearAnimation();
            }
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }
    }
}
