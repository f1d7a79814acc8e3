/*
 * Static helpers for database and provider access. upsert updates rows matching chosen key columns
 * and inserts when none match. makeArgString builds placeholder lists for SQL. Query is a small
 * builder that sends a URI and an optional selection to the ContentResolver.
 */
package com.melvovex.showcases.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.melvovex.showcases.data.database.DbField;
import com.melvovex.showcases.data.database.DbTable;

/**
 * Helpers for the content provider and the DAOs that read through it.
 */
public class ProviderUtils {

    /**
     * Updates the rows whose key columns equal those in values, or inserts values when none
     * match. Returns the row id of the updated or inserted row.
     */
    public static long upsert(SQLiteDatabase db, DbTable table, ContentValues values,
            DbField[] keyFields) {
        // Builds the where clause and its arguments from the key fields. For keys _id and user_id
        // with values 7 and 3, it gives "_id = ? AND user_id = ?" and args {"7", "3"}.
        StringBuilder where = new StringBuilder();
        String[] args = new String[keyFields.length];
        for (int i = 0; i < keyFields.length; i++) {
            where.append(i == 0 ? "" : " AND ").append(keyFields[i].getName()).append(" = ?");
            args[i] = values.getAsString(keyFields[i].getName());
        }

        // update returns the number of rows changed. When any changed, the rowid is looked up with
        // the same where, limited to one row, so if several rows matched only one of their ids
        // comes back.
        if (db.update(table.getName(), values, where.toString(), args) > 0) {
            Cursor cursor = db.query(table.getName(), new String[] { "rowid" }, where.toString(),
                    args, null, null, null, "1");
            try {
                // Returns -1 when the query finds no row.
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
        }
        // No row matched, so values, key columns included, become a new row. insertOrThrow throws
        // SQLException on failure, such as a constraint violation, instead of returning -1.
        return db.insertOrThrow(table.getName(), null, values);
    }

    public static Query query(Uri uri) {
        return new Query(uri);
    }

    /**
     * n comma-separated placeholders, for example "?, ?, ?" for 3.
     */
    public static String makeArgString(int n) {
        // Zero or any negative n gives an empty string, since the loop never runs.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(i == 0 ? "?" : ", ?");
        }
        return builder.toString();
    }

    public static class Query {
        private final Uri mUri;
        private String mSelection;
        private String[] mSelectionArgs;

        private Query(Uri uri) {
            mUri = uri;
        }

        public Query where(String selection, String... selectionArgs) {
            mSelection = selection;
            mSelectionArgs = selectionArgs;
            return this;
        }

        public Cursor cursor(Context context) {
            // A null projection asks for every column, and a null sort order leaves the ordering
            // to the provider. The caller must close the returned cursor, which may also be null.
            return context.getContentResolver().query(mUri, null, mSelection, mSelectionArgs, null);
        }
    }
}
