package com.melvovex.showcases;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.stubs.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the API stand-in, which is started once and shared.
 */
public abstract class AppHarness {
    protected static ApiStub sStub;

    @BeforeClass
    public static void startStub() throws IOException {
        if (sStub == null) {
            sStub = new ApiStub(0);
        }
        System.setProperty("showcases.base_url", sStub.getUrl());
        System.setProperty("showcases.qts_url", sStub.getPixelUrl());
    }

    @Before
    public void forgetRequests() {
        sStub.requests.clear();
        sStub.hits.clear();
    }

    @After
    public void forgetDatabase() {
        // Lets posted work finish, such as the re-enabling of debounced clicks, which is global.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch hold = sStub.hold;
        sStub.hold = null;
        if (hold != null) {
            hold.countDown();
        }
        // These are process-wide singletons; each test's app has its own files.
        Db.resetDb();
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as Android would. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the activity that the given activity asked for last. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridview);
    }

    /** The item titles of the grid's tiles, in order. */
    protected static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((GafShowcaseItem) grid.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    protected static void waitForTiles(Activity activity, int count) {
        waitFor(count + " tiles", () -> grid(activity) != null && grid(activity).getCount() == count);
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
