/*
 * Converts showcase models to and from content-provider rows, writes them through the provider's
 * bulk-insert URI and reads back the showcases linked to a feed tag. A read queries showcases
 * whose server id appears in the feeds table under the filter's tag, then turns each returned row
 * into a showcase with build and closes the cursor.
 */
package com.melvovex.showcases.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.CursorColumnMap;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.ContentValuesBuilder;
import com.melvovex.showcases.util.ProviderUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ShowcaseDao implements IDao<GafShowcase> {

    public ShowcaseDao() {
    }

    @Override
    public ContentValues convert(GafShowcase object) {
        ContentValuesBuilder builder = new ContentValuesBuilder();
        // An id of 0 or less is omitted, so the ID column is left out of the values entirely.
        if (object.getId() > 0) {
            builder.put(Db.Field.ID, object.getId());
        }
        return builder.put(Db.Field.SERVER_ID, object.getServerId())
                .put(Db.Field.FREELANCER_ID, object.getFreelancerId())
                .put(Db.Field.BUDGET, object.getBudget())
                .build();
    }

    @Override
    public GafShowcase build(Cursor cursor) {
        GafShowcase showcase = new GafShowcase();
        // Columns are looked up by field name, so the cursor's column order does not matter; the
        // ID column is never read, so the returned showcase's id is not set here.
        CursorColumnMap map = new CursorColumnMap(cursor);
        showcase.setServerId(map.getLong(Db.Field.SERVER_ID));
        showcase.setFreelancerId(map.getLong(Db.Field.FREELANCER_ID));
        showcase.setBudget(map.getFloat(Db.Field.BUDGET));
        return showcase;
    }

    public void insertShowcases(Context context, String feedTag, List<GafShowcase> showcases) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (GafShowcase showcase : showcases) {
            ContentValues vals = convert(showcase);
            // Every row sent to the bulk insert carries the showcase type tag.
            vals.put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE);
            values.add(vals);
        }
        // All rows go to the provider in a single bulkInsert call.
        context.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI, values.toArray(new ContentValues[values.size()]));
    }

    public List<GafShowcase> getShowcases(Context context, ShowcaseFilter filter) {
        // A null filter falls back to NULL_TAG, so the query still matches one specific tag.
        String tag = filter == null ? ShowcaseFilter.NULL_TAG : filter.getTag();
        return getShowcasesFromCursor(ProviderUtils.query(ShowcaseContentProvider.SHOWCASE_URI)
                .where(Db.Field.SERVER_ID + " IN (SELECT "
                        + Db.Field.SHOWCASE_ID + " FROM " + Db.Table.SHOWCASE_FEEDS
                        + " WHERE " + Db.Field.FEED_TAG + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(tag)) + ")")
                .cursor(context));
    }

    private List<GafShowcase> getShowcasesFromCursor(Cursor cursor) {
        // Stays null when the cursor is null or has no rows, so callers get null, not an empty
        // list.
        List<GafShowcase> showcases = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // moveToFirst succeeded, so at least one row exists.
                    showcases = new ArrayList<GafShowcase>(cursor.getCount());
                    do {
                        GafShowcase showcase = build(cursor);
                        showcases.add(showcase);
                    }
                    while (cursor.moveToNext());
                }
            }
        }
        finally {
            // Runs even if build throws, so the cursor is closed on every path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return showcases;
    }
}
