/*
 * Builds the launcher screen. It inflates the layout, makes the toolbar the action bar and ties a
 * drawer toggle to both the drawer layout and the toolbar. On first creation it also puts the
 * unfiltered grid fragment into the container. The toggle is registered as a drawer listener, so
 * its icon follows the drawer as it slides.
 */
package com.melvovex.showcases.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import com.melvovex.showcases.R;
import com.melvovex.showcases.fragment.ShowcaseGridFragment;

/**
 * Launcher screen: the showcase grid, with the navigation drawer at the start edge.
 */
public class ShowcaseGridActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showcase_grid);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions the toggle announces for
        // opening and for closing the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar icon to match the drawer's current open or closed state, which matters
        // when the activity is recreated with the drawer open.
        toggle.syncState();

        // After recreation the fragment manager restores whichever screen was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ShowcaseGridFragment.getInstance())
                    .commit();
        }
    }
}
