/*
 * Robolectric test of EndlessGridView's end reports, run on a plain activity with a 40-row
 * ArrayAdapter and a field that counts the callbacks. Each scroll selects a position, then idles
 * the main looper so that layout and the scroll callback run before the next check.
 */
package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.melvovex.showcases.view.EndlessGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The grid asks for its next page when scrolled to the end, once for each change of its data. */
@RunWith(RobolectricTestRunner.class)
public class EndlessGridViewTest extends AppHarness {
    private int mEnds;

    @Test
    public void theEndIsReportedOncePerChangeOfTheData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EndlessGridView grid = new EndlessGridView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(40, "tile")));
        grid.setAdapter(adapter);
        grid.setOnEndReachedListener(v -> mEnds++);
        activity.setContentView(grid);

        scrollTo(grid, 0);
        assertEquals(0, mEnds);
        // Selecting the last index, 39, brings the end into view and reports once.
        scrollTo(grid, 39);
        assertEquals(1, mEnds);
        // Going back to the top and down again with the data unchanged reports nothing more.
        scrollTo(grid, 0);
        scrollTo(grid, 39);
        assertEquals(1, mEnds);

        // ArrayAdapter.add notifies the adapter's observers, which re-arms the report. The new
        // last index is 40.
        adapter.add("tile");
        scrollTo(grid, 40);
        assertEquals(2, mEnds);
    }

    private static void scrollTo(EndlessGridView grid, int position) {
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
