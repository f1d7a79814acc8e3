/*
 * Robolectric tests of the grid screens against the stub API. Each test launches the app, waits
 * for tiles, and checks the grid's titles, the stub's recorded requests and the progress, refresh
 * and empty views. Paging is read from the offset parameter of showcases requests. Setting
 * sStub.hold to a latch delays the stub's answers until the latch is released, so a loading state
 * can be observed.
 */
package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovex.showcases.activity.ShowcaseFilteredActivity;
import com.melvovex.showcases.fragment.ShowcaseGridFragment;
import com.melvovex.showcases.view.NavigationDrawerMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/** The grid's jobs: launch, paging, refresh, search and a missing API. */
@RunWith(RobolectricTestRunner.class)
public class GridTest extends AppHarness {

    @Test
    public void launcherShowsTheFeedAndTheDrawersEntries() throws Exception {
        Activity activity = launch().get();
        waitForTiles(activity, 25);

        assertEquals("Showcases", title(activity));
        // The feed's order; a showcase of two items shows one tile.
        assertEquals(Arrays.asList("Bakery logo", "Fintech brand book", "Coffee roaster mark",
                "Bakery landing page"), titles(grid(activity)).subList(0, 4));
        // The second page follows the first, though the first held more items than showcases.
        assertEquals(Arrays.asList("Portfolio site", "Map illustration", "Furniture lookbook"),
                titles(grid(activity)).subList(18, 21));
        // Once the feed is loaded, the progress view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // The drawer view holds the three rows in order, with only the first one checked at
        // launch.
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.navigation_drawer);
        assertEquals(3, drawer.getChildCount());
        String[] entries = { "Showcases", "Favourites", "Profile" };
        for (int i = 0; i < entries.length; i++) {
            NavigationDrawerMenuItemView item = (NavigationDrawerMenuItemView) drawer.getChildAt(i);
            assertEquals(entries[i], ((TextView) item.findViewById(R.id.title)).getText().toString());
            assertEquals(i == 0, item.isChecked());
        }
    }

    @Test
    public void gridPagesUntilAnEmptyPageAndThenStops() throws Exception {
        Activity activity = launch().get();
        waitForTiles(activity, 25);
        // After 25 tiles the grid asks once more, at offset 25, and receives an empty page.
        waitFor("the empty page", () -> sStub.requests.stream().anyMatch(r -> r.contains("offset=25")));

        List<Integer> offsets = quietPageOffsets();
        // distinct drops repeated requests. The offsets are 0, then 20 after the first page's 20
        // showcases, then 25 after the second page's 5.
        assertEquals(Arrays.asList(0, 20, 25), offsets.stream().distinct().sorted().collect(Collectors.toList()));

        // Scrolling to the end after the empty page asks for nothing more.
        grid(activity).setSelection(24);
        // Waits for a layout that shows the last tile, so the scroll check has run.
        waitFor("a layout", () -> grid(activity).getLastVisiblePosition() == 24);
        // The full list, repeats included, is unchanged, so no request followed the empty page.
        assertEquals(offsets, quietPageOffsets());
    }

    /** The page offsets asked for, once no page has been asked for during a second. */
    private static List<Integer> quietPageOffsets() {
        // last[0] holds the offsets seen most recently and last[1] the time they last changed. An
        // array lets the lambda update both.
        Object[] last = { pageOffsets(), System.currentTimeMillis() };
        waitFor("the paging to stop", () -> {
            if (!last[0].equals(pageOffsets())) {
                last[0] = pageOffsets();
                last[1] = System.currentTimeMillis();
            }
            // Done once a second has passed with no change. waitFor's 20-second limit still
            // applies.
            return System.currentTimeMillis() - (Long) last[1] > 1000;
        });
        return pageOffsets();
    }

    private static List<Integer> pageOffsets() {
        // Takes the number after "offset=" in each showcases request, so a request ending in
        // offset=20 gives 20. A request without an offset makes Integer.valueOf throw.
        return sStub.requests.stream().filter(r -> r.contains("/showcases?"))
                .map(r -> Integer.valueOf(r.replaceAll(".*offset=(\\d+).*", "$1")))
                .collect(Collectors.toList());
    }

    @Test
    public void pullToRefreshFetchesFromTheStartWithTheIndicatorOn() throws Exception {
        Activity activity = launch().get();
        waitForTiles(activity, 25);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        ShowcaseGridFragment fragment = (ShowcaseGridFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        // Cleared so that only the refresh's requests are checked.
        sStub.requests.clear();

        // Holding the stub's answer keeps the refresh in flight long enough for the indicator to
        // be seen on.
        sStub.hold = new CountDownLatch(1);
        fragment.onRefresh();
        waitFor("the indicator", refresh::isRefreshing);
        sStub.hold.countDown();
        // Cleared so that later requests, and the harness's teardown, are not held.
        sStub.hold = null;
        waitFor("the indicator to go", () -> !refresh.isRefreshing());

        // The refresh starts again from offset 0, and the grid ends with the same 25 tiles.
        assertTrue(pageOffsets().contains(0));
        assertEquals(25, grid(activity).getCount());
    }

    @Test
    public void searchOpensTheFilteredGridWithTheMatchesOrNoResults() throws Exception {
        Activity activity = launch().get();
        waitForTiles(activity, 25);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu is filled after launch, so the test waits for its single item.
        waitFor("the search field", () -> toolbar.getMenu().size() == 1);
        SearchView search = (SearchView) toolbar.getMenu().getItem(0).getActionView();

        // Submitting the query records the filtered screen's intent, which follow then starts.
        search.setQuery("logo", true);
        Activity results = follow(activity).get();
        assertTrue(results instanceof ShowcaseFilteredActivity);
        // Three showcases match "logo", shown in feed order.
        waitForTiles(results, 3);
        assertEquals(Arrays.asList("Bakery logo", "Fintech brand book", "Coffee roaster mark"),
                titles(grid(results)));

        // Held until the screen listens, as a real network's delay would.
        sStub.hold = new CountDownLatch(1);
        search.setQuery("zeppelin", true);
        Activity none = follow(activity).get();
        // Released only once the results screen exists, so its empty state comes from the stub's
        // answer.
        sStub.hold.countDown();
        waitFor("the empty view", () -> none.findViewById(R.id.empty_view_wrapper).getVisibility() == View.VISIBLE);
        // An empty answer shows the "No results" text with the progress hidden.
        assertEquals("No results", ((TextView) none.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void withoutTheApiTheGridShowsItsEmptyView() throws Exception {
        // A port that takes connections but is closed before it answers any.
        ServerSocket socket = new ServerSocket(0);
        // Overrides the URL that the harness set, so this launch connects to the socket.
        System.setProperty("showcases.base_url", "http://127.0.0.1:" + socket.getLocalPort());
        try {
            Activity activity = launch().get();
            // Closing the socket ends the pending connection without an answer.
            socket.close();
            waitFor("the empty view", () -> activity.findViewById(R.id.empty_view_wrapper).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            // The failure leaves no tiles and no refresh spinner.
            assertEquals(0, grid(activity).getCount());
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
        } finally {
            // Closing an already closed ServerSocket does nothing. startStub then restores the
            // stub's URLs for later tests.
            socket.close();
            startStub();
        }
    }
}
