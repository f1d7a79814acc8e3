/*
 * Robolectric tests run against the harness's shared ApiStub. Each test starts the app from its
 * launcher or opens an item from the feed, then waits on the stub's recorded requests and pixel
 * hits, on the views, or on the content provider. Pixel hits are filtered by the session id that
 * the app keeps in its default preferences.
 */
package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.loaders.ShowcasesLoader;
import com.melvovex.showcases.jobs.QtsJob;
import com.melvovex.showcases.jobs.UpdateFavouriteShowcaseJob;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The profile screen, usage tracking and the clean-up at start. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends AppHarness {

    @Test
    public void theProfileFetchesAndShowsItsUser() throws Exception {
        // The drawer's third row, index 2, opens the profile screen.
        Activity activity = launch().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_drawer)).getChildAt(2).performClick();

        // Waits until a request with this path prefix reaches the stub, then until the view shows
        // the name from the stub's answer.
        waitFor("the user's fetch", () -> sStub.requests.stream().anyMatch(r -> r.startsWith("/users/0.1/users/10705181?")));
        waitFor("the user", () -> activity.findViewById(R.id.username) != null
                && "studio_north".equals(text(activity, R.id.username)));
        assertEquals("Brand identities that last", text(activity, R.id.tagline));
        assertEquals("Small studio making logos, brand books and packaging for young companies.",
                text(activity, R.id.description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.description).getVisibility());
        // Both images load through Glide. A GlideDrawable in the view shows that the load
        // finished, though not which image was loaded.
        for (int id : new int[] { R.id.avatar, R.id.cover_image }) {
            ImageView image = activity.findViewById(id);
            waitFor("the avatar and the cover", () -> image.getDrawable() instanceof GlideDrawable);
        }
    }

    @Test
    public void screenViewsAndActionsReachThePixelInOneSession() throws Exception {
        // Opens the second tile of the feed.
        Activity item = open(feed(), 1);
        // Opening the item sends exactly one screen view before any action.
        waitFor("the screen view", () -> hits().size() == 1);
        // The clicks are more info, then favourite twice, to like and then unlike. Each click adds
        // one hit, so after click i there are i + 2 hits; for example, the first click (i = 0)
        // brings the count to 2.
        int[] buttons = { R.id.button_moreinfo, R.id.favourite, R.id.favourite };
        for (int i = 0; i < buttons.length; i++) {
            int hits = i + 2;
            page(item).findViewById(buttons[i]).performClick();
            waitFor("hit " + hits, () -> hits().size() == hits);
        }

        Map<String, List<String>> view = hits().get(0);
        // Hit 0 is the screen view and hits 1 to 3 are the three actions. Each action is on
        // showcase 1002 and carries the view's session and screen ids.
        assertEquals("app_screen_view", value(view, "en"));
        assertEquals("showcase_grid", value(view, "screen_name"));
        String[] actions = { "more_info", "like", "unlike" };
        for (int i = 0; i < actions.length; i++) {
            Map<String, List<String>> hit = hits().get(i + 1);
            assertEquals("app_action", value(hit, "en"));
            assertEquals(actions[i], value(hit, "action"));
            assertEquals("1002", value(hit, "showcase_id"));
            assertEquals(value(view, "session_id"), value(hit, "session_id"));
            assertEquals(value(view, "screen_id"), value(hit, "screen_id"));
        }
    }

    @Test
    public void aStartKeepsFavouritesAndDropsTheCachedFeed() throws Exception {
        feed();
        ShowcasesApp app = (ShowcasesApp) RuntimeEnvironment.getApplication();
        // Queues the favourite job directly rather than through the UI.
        app.mJobManager.addJobInBackground(new UpdateFavouriteShowcaseJob(1001, 5001, true));
        waitFor("the favourite", () -> count(ShowcaseContentProvider.FAVOURITE_SHOWCASE_URI, null) == 1);
        // Before the restart, the cached feed holds all 25 showcases.
        assertEquals(25, count(ShowcaseContentProvider.SHOWCASE_URI, null));

        // The app starts again on the same files and queues its StartupJob.
        app.mJobManager.stop();
        app.onCreate();
        // The clean-up keeps only the favourite showcase and its single item, out of the 25.
        waitFor("the clean-up", () -> count(ShowcaseContentProvider.SHOWCASE_URI, null) == 1);
        assertEquals(1, count(ShowcaseContentProvider.SHOWCASE_ITEMS_URI, null));

        ShowcaseFilter favourites = new ShowcaseFilter();
        favourites.setFavouritesOnly(true);
        // loadInBackground runs the loader synchronously on this thread, without a loader manager.
        List<GafShowcase> kept = new ShowcasesLoader(app, favourites).loadInBackground();
        assertEquals(1001, kept.get(0).getServerId());
        assertEquals("Bakery logo", kept.get(0).getShowcaseItems().get(0).getTitle());
        // A null filter loads every showcase, which is now just that one.
        assertEquals(1, new ShowcasesLoader(app, null).loadInBackground().size());

        // A fresh launch fetches the feed again and shows all 25 tiles.
        waitForTiles(launch().get(), 25);
    }

    @Test
    public void trackingBuildersShareASessionAndNameTheDevice() throws Throwable {
        // Each row gives a model and the device_name the hit should carry for manufacturer
        // "Maker". "Maker Z2" already starts with the maker and is kept. "Z 2" becomes
        // "Maker_Z_2". An empty model gives "Maker". With no manufacturer, model "Z2" gives "Z2".
        ShadowBuild.setManufacturer("Maker");
        String[][] models = { { "Maker Z2", "Maker Z2" }, { "Z 2", "Maker_Z_2" }, { "", "Maker" } };
        for (String[] model : models) {
            ShadowBuild.setModel(model[0]);
            // Calling onRun directly sends the hit on this thread, without the job queue.
            QtsJob.create("app_action").build().onRun();
        }
        ShadowBuild.setManufacturer("");
        ShadowBuild.setModel("Z2");
        QtsJob.create("app_action").build().onRun();

        String[] names = { "Maker Z2", "Maker_Z_2", "Maker", "Z2" };
        // hits() takes the session that the first builder stored: every builder reused it.
        assertEquals(names.length, hits().size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], value(hits().get(i), "device_name"));
        }
    }

    /** The hits of this test's app: those of earlier tests' apps can come late. */
    private static List<Map<String, List<String>>> hits() {
        // Reads the session id this test's app stored.
        String session = new PrefUtils(RuntimeEnvironment.getApplication()).get("session_id", "");
        // Locks the shared list while streaming over it, because hits can arrive from another
        // thread.
        synchronized (sStub.hits) {
            return sStub.hits.stream().filter(hit -> session.equals(value(hit, "session_id")))
                    .collect(Collectors.toList());
        }
    }

    private static String value(Map<String, List<String>> query, String key) {
        // Returns the first value of a query parameter; a missing key throws NullPointerException.
        return query.get(key).get(0);
    }
}
