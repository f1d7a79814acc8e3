package com.melvovex.showcases;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import com.melvovex.showcases.activity.ShowcaseActivity;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.stubs.ApiStub;
import com.melvovex.showcases.view.TappableViewPager;
import com.path.android.jobqueue.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    public void stopTheApp() {
        CountDownLatch hold = sStub.hold;
        sStub.hold = null;
        if (hold != null) {
            hold.countDown();
        }
        // Lets posted work finish, such as the re-enabling of debounced clicks, which is global.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's provider registry is global too: this app's jobs must not reach the next
        // test's database, so they get a few seconds to finish, and the queue stops.
        JobManager jobs = ShowcasesApp.get().mJobManager;
        for (long end = System.currentTimeMillis() + 5000; jobs.count() > 0 && System.currentTimeMillis() < end; ) {
            pause();
        }
        jobs.stop();
        // The helper is a process-wide singleton; each test's app has its own files.
        Db.resetDb();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as Android would. */
    protected static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given activity asked for last. */
    protected static ActivityController<Activity> follow(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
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

    /** Taps the grid's tile and starts the item screen that the tap asks for. */
    protected static Activity open(Activity gridActivity, int position) throws Exception {
        GridView grid = grid(gridActivity);
        String title = titles(grid).get(position);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        Activity item = follow(gridActivity).get();
        assertTrue(item instanceof ShowcaseActivity);
        waitFor("the item's title", () -> title.equals(title(item)));
        return item;
    }

    protected static Activity feed() throws Exception {
        Activity activity = launch().get();
        waitForTiles(activity, 25);
        return activity;
    }

    protected static String title(Activity activity) {
        CharSequence title = ((ActionBarActivity) activity).getSupportActionBar().getTitle();
        return title == null ? null : title.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of the pager's current page. */
    protected static View page(Activity item) {
        TappableViewPager pager = item.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    protected static int count(Uri uri, String selection) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause();
        }
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
