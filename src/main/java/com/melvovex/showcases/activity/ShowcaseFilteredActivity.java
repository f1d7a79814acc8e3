/*
 * Sets up the search-results screen. It installs the toolbar as the action bar with an up arrow
 * and uses the query string from the starting intent as the title. On first creation only, it puts
 * a grid fragment into the container. The up arrow is handled as a back press.
 */
package com.melvovex.showcases.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melvovex.showcases.R;
import com.melvovex.showcases.fragment.ShowcaseGridFragment;

/**
 * Search results. The grid fragment reads the query from this activity's intent itself.
 */
public class ShowcaseFilteredActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showcase_filtered);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The query is read under the key "extra_search_query", so whoever starts this screen must
        // put it there.
        setTitle(getIntent().getStringExtra("extra_search_query"));

        // On recreation the fragment manager restores the fragment it already holds, and replacing
        // it again would throw away that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ShowcaseGridFragment.getInstance())
                    .commit();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the item as handled, so the superclass does not act on it too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
