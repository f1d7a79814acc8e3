package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.view.TappableViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/** The item screens: the pager, the info drawer, favourites, sharing and the outside links. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest extends AppHarness {

    /**
     * Sends a down and then an up 50 ms later at the same point, (100, 100), so the view sees a
     * short tap rather than a drag or a long press; both events share the down time now.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The condition is already true, so this call gives waitFor just its own pass; the other
        // tests use the same call wherever a later click must be taken.
        waitFor("the tap", () -> true);
    }

    /** Robolectric draws no frames, and the pager scrolls in computeScroll, which drawing calls. */
    private static void settle(TappableViewPager pager, int[] state) {
        // The caller must have registered a listener that writes state[0], or the loop never ends.
        // Each pass steps the scroller once, until the listener reports IDLE.
        waitFor("the pager to settle", () -> {
            pager.computeScroll();
            return state[0] == ViewPager.SCROLL_STATE_IDLE;
        });
    }

    @Test
    public void anItemOpensOnItsTileAndPagesTapsAndGoesUp() throws Exception {
        Activity item = open(feed(), 2);
        assertEquals("Coffee roaster mark", text(item, R.id.project_name));

        TappableViewPager pager = item.findViewById(R.id.pager);
        // One-element array, so that the anonymous listener can store the latest scroll state
        // where the test reads it; it starts at IDLE.
        int[] state = { ViewPager.SCROLL_STATE_IDLE };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // The title can change before the scroll ends, so settle follows, which keeps the next tap
        // from landing mid-scroll.
        pager.setCurrentItem(3);
        waitFor("the next title", () -> "Bakery landing page".equals(title(item)));
        settle(pager, state);
        assertEquals("Bakery landing page", text(item, R.id.project_name));

        Toolbar toolbar = item.findViewById(R.id.toolbar);
        // The first tap makes the toolbar and the page's summary INVISIBLE, so they still keep
        // their space in the layout. The second tap shows them again.
        tap(pager);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.INVISIBLE, page(item).findViewById(R.id.summary).getVisibility());
        tap(pager);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, page(item).findViewById(R.id.summary).getVisibility());

        // A tap that catches the pager mid-scroll still lets it settle on a page.
        pager.setCurrentItem(4);
        // A smooth scroll without frames stays SETTLING until computeScroll runs, so the tap below
        // is sure to arrive mid-scroll.
        assertEquals(ViewPager.SCROLL_STATE_SETTLING, state[0]);
        tap(pager);
        settle(pager, state);

        // Up, the home item, finishes the item's activity.
        shadowOf(item).clickMenuItem(android.R.id.home);
        assertTrue(item.isFinishing());
    }

    @Test
    public void moreInfoOpensTheDrawerWithTheItemsDetails() throws Exception {
        Activity item = open(feed(), 0);
        DrawerLayout drawer = item.findViewById(R.id.drawer_layout);

        // The drawer opens at the end edge, filled from item 0's showcase and its freelancer.
        page(item).findViewById(R.id.button_moreinfo).performClick();
        waitForDrawer(drawer, true);
        assertEquals("studio_north", text(item, R.id.freelancer_name));
        assertEquals("Brand identities that last", text(item, R.id.freelancer_tagline));
        assertEquals("Bakery logo", text(item, R.id.project_name));
        assertEquals("A warm hand-lettered mark for a family bakery.", text(item, R.id.project_description));
        assertEquals("http://example.com/work/5001", text(item, R.id.property_url_field));
        // The budget of 1500 shows as a currency string with cents.
        assertEquals("$1,500.00", text(item, R.id.property_price_field));
        assertEquals(View.VISIBLE, item.findViewById(R.id.property_price_root).getVisibility());
        assertEquals("Logo Design", text(item, R.id.property_category_field));
        ImageView picture = item.findViewById(R.id.profilepic);
        // Glide loads the picture off the main thread, so the test waits until a GlideDrawable is
        // set.
        waitFor("the freelancer's picture", () -> picture.getDrawable() instanceof GlideDrawable);

        // Closing first means the click on item 2 must open the drawer again and refill it.
        drawer.closeDrawer(GravityCompat.END);
        waitForDrawer(drawer, false);
        ((TappableViewPager) item.findViewById(R.id.pager)).setCurrentItem(2);
        waitFor("the next title", () -> "Coffee roaster mark".equals(title(item)));
        page(item).findViewById(R.id.moreinfo).performClick();
        waitForDrawer(drawer, true);
        // A budget of 0 hides the price.
        assertEquals(View.GONE, item.findViewById(R.id.property_price_root).getVisibility());
    }

    /** Robolectric draws no frames, and the drawer slides in computeScroll, which drawing calls. */
    private static void waitForDrawer(DrawerLayout drawer, boolean open) {
        // isDrawerOpen is true only when the drawer is fully open, and isDrawerVisible is true
        // while any part of it shows. Requiring both to equal open waits for a finished slide
        // either way.
        waitFor("the drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END) == open && drawer.isDrawerVisible(GravityCompat.END) == open;
        });
    }

    @Test
    public void theHeartMarksAndUnmarksAFavourite() throws Exception {
        Activity gridActivity = feed();
        Activity item = open(gridActivity, 0);
        View button = page(item).findViewById(R.id.favourite_button);
        // getCreatedFromResId gives the resource the background was made from; the outline heart
        // means the item is not a favourite.
        assertEquals(R.drawable.ic_heart_outline, shadowOf(button.getBackground()).getCreatedFromResId());

        page(item).findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.ic_heart_filled, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page(item).findViewById(R.id.heart_animation).getVisibility());
        // Leaving the page while the heart animates.
        ((TappableViewPager) item.findViewById(R.id.pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the favourite to be stored", () -> favourites() == 1);

        ViewGroup drawer = gridActivity.findViewById(R.id.navigation_drawer);
        // Clearing the list first means the check below sees only requests made by the favourites
        // feed.
        sStub.requests.clear();
        // Child 1 of the navigation drawer opens the favourites feed, as the asserts after it
        // show.
        drawer.getChildAt(1).performClick();
        waitForTiles(gridActivity, 1);
        assertEquals(Collections.singletonList("Bakery logo"), titles(grid(gridActivity)));
        // The favourites feed turns off pull-to-refresh and hides the toolbar's first menu item.
        assertFalse(((SwipeRefreshLayout) gridActivity.findViewById(R.id.refresh_layout)).isEnabled());
        assertFalse(((Toolbar) gridActivity.findViewById(R.id.toolbar)).getMenu().getItem(0).isVisible());
        // Favourites come from the local store alone.
        assertTrue(sStub.requests.stream().noneMatch(r -> r.contains("offset=0")));

        // Tile 0 of the favourites grid is the same bakery logo, so its heart starts out filled.
        Activity favourite = open(gridActivity, 0);
        View heart = page(favourite).findViewById(R.id.favourite_button);
        assertEquals(R.drawable.ic_heart_filled, shadowOf(heart.getBackground()).getCreatedFromResId());
        page(favourite).findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.ic_heart_outline, shadowOf(heart.getBackground()).getCreatedFromResId());
        waitFor("the favourite to be dropped", () -> favourites() == 0);

        // Reopening the feed after the favourite is dropped leaves nothing in the grid, so the
        // empty view and its text show.
        drawer.getChildAt(1).performClick();
        waitFor("the empty view", () -> gridActivity.findViewById(R.id.empty_view_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(0, grid(gridActivity).getCount());
        assertEquals("You have no favourites", text(gridActivity, R.id.empty_text));
    }

    /**
     * Counts the favourite rows that are still marked, through the provider's favourites URI.
     */
    private static int favourites() {
        return count(ShowcaseContentProvider.FAVOURITE_SHOWCASE_URI, "favourited = 1");
    }

    @Test
    public void shareWaitsForTheImageThenOffersItWithTheLink() throws Exception {
        Activity gridActivity = feed();
        sStub.hold = new CountDownLatch(1);
        // Glide's caches outlive a test: an item that no other test shows full size.
        Activity item = open(gridActivity, 6);
        View share = page(item).findViewById(R.id.share);

        share.performClick();
        // With no image loaded, share starts no activity.
        assertNull(shadowOf(item).getNextStartedActivity());

        // Counting down lets the held answers go; clearing the field lets later requests pass at
        // once.
        sStub.hold.countDown();
        sStub.hold = null;
        ImageView image = page(item).findViewById(R.id.image);
        // A GlideBitmapDrawable in the page's image view means the image is loaded and can be
        // saved.
        waitFor("the image", () -> image.getDrawable() instanceof GlideBitmapDrawable);
        // A media store that refuses the image, which then can't be saved: the link goes alone.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn() {
            @Override public Uri insert(Uri uri, ContentValues values) {
                return null;
            }
        });
        share.performClick();
        // The chooser carries the send intent in EXTRA_INTENT. Here it has the subject but no
        // stream, because the insert gave no URI.
        Intent alone = shadowOf(item).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out SaaS landing copy", alone.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(alone.getParcelableExtra(Intent.EXTRA_STREAM));

        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        waitFor("the button to take clicks again", () -> true);
        share.performClick();

        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Check out SaaS landing copy", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text ends with the item's link path, built from the item's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/showcase/i/work-5008"));
        // The stream is the URI the media store gave for the saved image.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void hireAndPostAProjectOpenTheMobileSite() throws Exception {
        Activity item = open(feed(), 0);

        item.findViewById(R.id.hire_freelancer).performClick();
        Intent hire = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, hire.getAction());
        assertEquals("http://m.melvovex.com", hire.getDataString());

        // Between the two clicks, the same wait the share test uses before the button must take a
        // click again.
        waitFor("the button to take clicks again", () -> true);
        item.findViewById(R.id.post_project_like_this).performClick();
        Intent post = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, post.getAction());
        assertEquals("http://m.melvovex.com", post.getDataString());
    }
}
