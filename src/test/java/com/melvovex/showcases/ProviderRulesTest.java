/*
 * Writes rows through the provider's BULK_INSERT_URI, where each ContentValues names its table
 * with EXTRA_TYPE, and reads the tables back directly through Db in rowid order. The tests show
 * that a later row with the same key replaces an earlier one in place, that the favourites query
 * takes a caller's selection, and that one bad row rolls back the whole batch and returns 0.
 */
package com.melvovex.showcases;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider's batched writes, which every fetch and favourite goes through. */
@RunWith(RobolectricTestRunner.class)
public class ProviderRulesTest extends AppHarness {
    /**
     * The Robolectric application's resolver, which routes the provider URIs to the app's
     * provider.
     */
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The type is followed by name, value pairs, so the columns array must have an even length.
     * Each value is stored as a string through toString, so 1 goes in as "1".
     */
    private static ContentValues row(int type, Object... columns) {
        ContentValues values = new ContentValues();
        values.put(ShowcaseContentProvider.EXTRA_TYPE, type);
        for (int i = 0; i < columns.length; i += 2) {
            values.put((String) columns[i], columns[i + 1].toString());
        }
        return values;
    }

    /**
     * Joins one column's values with commas in rowid order, so the order of insertion shows; an
     * empty table gives "".
     */
    private String rows(String table, String column) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = Db.get(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(table, new String[] { column }, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return rows.toString();
    }

    @Test
    public void bulkInsertUpdatesRowsWithTheKeysOfTheirType() {
        mResolver.bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI, new ContentValues[] {
                // Users (and showcases and their items) are keyed by server id.
                row(4, "server_id", 1, "username", "ann"),
                row(4, "server_id", 2, "username", "bob"),
                row(4, "server_id", 1, "username", "cy"),
                // Feed rows are keyed by showcase and tag.
                row(7, "showcase_id", 1, "showcase_item_id", 11, "field_tag", "[none]"),
                row(7, "showcase_id", 1, "showcase_item_id", 12, "field_tag", "[none]"),
                row(7, "showcase_id", 1, "showcase_item_id", 11, "field_tag", "other"),
        });

        // cy replaced ann under server_id 1 but kept ann's rowid, so it still comes before bob.
        assertEquals("cy,bob", rows("users", "username"));
        // Row 2 shares row 1's showcase and tag, so it replaces row 1 with item 12. Row 3's tag is
        // new, so it adds item 11 after it.
        assertEquals("12,11", rows("showcase_feeds", "showcase_item_id"));
    }

    @Test
    public void favouritedShowcasesCanBeQueriedWithASelection() {
        mResolver.bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI, new ContentValues[] {
                row(1, "server_id", 1), row(1, "server_id", 2), row(1, "server_id", 3),
                row(2, "showcase_id", 1, "showcase_item_id", 11, "favourited", 1),
                row(2, "showcase_id", 2, "showcase_item_id", 12, "favourited", 0),
                row(2, "showcase_id", 3, "showcase_item_id", 13, "favourited", 1),
        });

        // Showcases 1 and 3 are favourites, and the selection server_id < 3 drops 3, so only 1 is
        // left.
        try (Cursor cursor = mResolver.query(ShowcaseContentProvider.SHOWCASES_FROM_FAVOURITES_URI,
                null, "server_id < ?", new String[] { "3" }, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getLong(cursor.getColumnIndexOrThrow("server_id")));
        }
    }

    @Test
    public void aFailingRowRollsBackTheWholeBatch() {
        int inserted = mResolver.bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI, new ContentValues[] {
                row(4, "server_id", 1, "username", "ann"),
                row(4, "server_id", 2, "no_such_column", "bob"),
        });

        assertEquals(0, inserted);
        // ann's row, though valid, is gone too, so the batch ran as a single transaction.
        assertEquals("", rows("users", "server_id"));
    }
}
