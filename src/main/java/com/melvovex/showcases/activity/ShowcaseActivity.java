/*
 * Full-screen pager of showcase entries with an info drawer at the end edge. On each resume it
 * registers with the event bus and reloads a ShowcasesLoader built from the intent's filter.
 * Results fill the pager adapter, and the first non-empty load moves to the starting page. Page
 * changes post a ShowcaseChangeEvent and set the toolbar title, a tap on the pager toggles a
 * low-profile mode announced by ToggleImmersive, and a MoreInfoClickEvent opens the end drawer.
 */
package com.melvovex.showcases.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melvovex.showcases.R;
import com.melvovex.showcases.adapter.ShowcasePagerAdapter;
import com.melvovex.showcases.data.loaders.ShowcasesLoader;
import com.melvovex.showcases.fragment.ShowcaseImageFragment;
import com.melvovex.showcases.fragment.ShowcaseInfoFragment;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.view.TappableViewPager;
import com.google.common.eventbus.Subscribe;

import java.util.List;

public class ShowcaseActivity
        extends BaseActivity
        implements LoaderManager.LoaderCallbacks<List<GafShowcase>>, ViewPager.OnPageChangeListener {
    public static final int LOADER_ID_SHOWCASE = 1;

    public static final String ARG_SHOWCASE_FILTER = "arg_showcase_filter";
    public static final String ARG_SELECTED_ITEM = "arg_selected_item";

    @InjectView(R.id.pager) protected TappableViewPager mPager;
    @InjectView(R.id.toolbar) protected Toolbar mToolbar;
    @InjectView(R.id.drawer_layout) protected DrawerLayout mDrawerLayout;

    /**
     * Parcelled filter from the intent. It may be null, in which case the adapter gets
     * ShowcaseFilter.NULL_TAG.
     */
    private ShowcaseFilter mFilter;
    private int mSelectedItem = 0;
    /**
     * Set after the first non-empty load applies mSelectedItem, so later reloads from onResume
     * don't jump back to the starting page.
     */
    private boolean mSelectedItemSet = false;
    private ShowcasePagerAdapter mPagerAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showcase);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The end drawer can't be swiped open; it is unlocked only while open
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Do nothing.
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking lets the user swipe or tap the drawer closed after openDrawer has
                // opened it in response to a MoreInfoClickEvent.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Do nothing.
            }
        });

        mPagerAdapter = new ShowcasePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(this);

        // A saved page takes priority over the intent extra, so recreating the activity keeps the
        // page the user was on; both fall back to 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SELECTED_ITEM)) {
            mSelectedItem = savedInstanceState.getInt(ARG_SELECTED_ITEM, 0);
        } else {
            mSelectedItem = getIntent().getIntExtra(ARG_SELECTED_ITEM, 0);
        }

        mFilter = getIntent().getParcelableExtra(ARG_SHOWCASE_FILTER);
        mPager.setOnTapListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ShowcaseActivity.this.toggleImmersive();
            }
        });
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the pager's live position rather than mSelectedItem, which only holds the starting
        // page.
        outState.putInt(ARG_SELECTED_ITEM, mPager.getCurrentItem());
    }

    @Override protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the activity is
        // paused are not delivered here.
        mEventBus.register(this);

        // Runs on every resume, so returning to the activity fetches the showcases again.
        reload(LOADER_ID_SHOWCASE, this);
    }

    @Override protected void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public Loader<List<GafShowcase>> onCreateLoader(int id, Bundle args) {
        Loader<List<GafShowcase>> loader;
        switch (id) {
        case LOADER_ID_SHOWCASE:
            loader = new ShowcasesLoader(this, mFilter);
            break;
        default:
            // Unknown ids get no loader.
            loader = null;
            break;
        }
        return loader;
    }

    @Override public void onLoadFinished(Loader<List<GafShowcase>> loader, List<GafShowcase> data) {
        switch (loader.getId()) {
        case LOADER_ID_SHOWCASE:
            // Null or empty results are ignored, which leaves whatever the adapter already shows.
            if (data != null && data.size() > 0) {
                mPagerAdapter.setShowcases(data, mFilter == null ? ShowcaseFilter.NULL_TAG : mFilter.getTag());
                if (!mSelectedItemSet) {
                    mSelectedItemSet = true;
                    // Jumps without animation and then calls updateView directly, because the jump
                    // may not fire onPageSelected, for example when the target is already page 0.
                    mPager.setCurrentItem(mSelectedItem, false);
                    updateView(mSelectedItem);
                }
            }
            break;
        }
    }

    @Override public void onLoaderReset(Loader<List<GafShowcase>> loader) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        updateView(position);
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Subscribe
    public void onEvent(ShowcaseImageFragment.MoreInfoClickEvent event) {
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    private void updateView(int position) {
        // Tells subscribers which showcase and item are now shown, then sets the toolbar title
        // from the same item.
        mEventBus.post(new ShowcaseInfoFragment.ShowcaseChangeEvent(mPagerAdapter.getShowcase(position), 
                    mPagerAdapter.getShowcaseItem(position)));

        getSupportActionBar().setTitle(mPagerAdapter.getShowcaseItem(position).getTitle());
    }

    private void toggleImmersive() {
        View decorView = getWindow().getDecorView();
        // Any visibility value other than exactly LOW_PROFILE counts as not immersive. A value of
        // 0 switches to LOW_PROFILE and hides the toolbar, and LOW_PROFILE switches back to 0 and
        // shows it. The toolbar is made INVISIBLE, so it keeps its layout space.
        boolean goImmersive = decorView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (goImmersive) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            mToolbar.setVisibility(View.INVISIBLE);
        } else {
            decorView.setSystemUiVisibility(0);
            mToolbar.setVisibility(View.VISIBLE);
        }
        // The adapter and the bus subscribers receive the same flag that was applied to the
        // window.
        mPagerAdapter.setImmersive(goImmersive);
        mEventBus.post(new ToggleImmersive(goImmersive));
    }


    /**
     * Bus event that carries whether the screen has just entered (true) or left (false) the
     * low-profile mode.
     */
    public static class ToggleImmersive {
        private boolean goImmersive = false;

        public ToggleImmersive(boolean goImmersive) {
            this.goImmersive = goImmersive;
        }

        public boolean goImmersive() {
            return goImmersive;
        }
    }
}
