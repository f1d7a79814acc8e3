/*
 * Exposes the app's SQLite tables through a content provider. Each path under the authority maps
 * to an integer type, and each operation turns that type into a table, or into a join expression
 * for favourited showcases, before it calls SQLite. Queries can take an optional "limit"
 * parameter. Inserts either upsert on key fields chosen by type or do a plain replace, and bulk
 * inserts take rows of mixed types, each tagged with EXTRA_TYPE, inside one transaction. Writes
 * notify the URI's observers, and queries register for those notifications. Query, insert, update,
 * delete and bulk insert catch and log their own exceptions, then return null or 0.
 */
package com.melvovex.showcases.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.data.database.DbField;
import com.melvovex.showcases.data.database.DbTable;
import com.melvovex.showcases.util.ProviderUtils;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class ShowcaseContentProvider extends ContentProvider {

    /**
     * Shared by all instances and filled only through addUri, so a path matches only after its URI
     * field below has been initialized.
     */
    private static final UriMatcher sUriMatcher;

    public static final String AUTHORITY = "com.melvovex.showcases.content_provider";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * bulkInsert uses its URI only for the change notification, because each row names its own
     * table through EXTRA_TYPE.
     */
    public static final Uri BULK_INSERT_URI = BASE_URI;

    public static final int TYPE_SHOWCASE = 1;
    public static final int TYPE_FAVOURITE_SHOWCASES = 2;
    public static final int TYPE_SHOWCASES_FROM_FAVOURITES = 3;
    public static final int TYPE_USER = 4;
    public static final int TYPE_SHOWCASE_ITEMS = 5;
    public static final int TYPE_SHOWCASE_TO_SHOWCASEITEM = 6;
    public static final int TYPE_SHOWCASE_FEEDS = 7;
    public static final int TYPE_SHOWCASE_ITEM_SORT_ORDER = 8;

    /**
     * The path is both appended to BASE_URI and registered with the matcher. For example,
     * addUri("users", TYPE_USER) returns BASE_URI/users, and later matching that URI yields 4.
     */
    private static Uri addUri(String table, int type) {
        Uri uri = Uri.withAppendedPath(BASE_URI, table);
        sUriMatcher.addURI(AUTHORITY, table, type);
        return uri;
    }

    static {
        // Static initializers run in textual order, so this block has to stay above the URI
        // fields; otherwise addUri would run against a null matcher.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static final Uri SHOWCASE_URI = addUri("showcases", TYPE_SHOWCASE);

    public static final Uri FAVOURITE_SHOWCASE_URI =
            addUri("favourite_showcases", TYPE_FAVOURITE_SHOWCASES);

    public static final Uri SHOWCASES_FROM_FAVOURITES_URI =
            addUri("showcases_from_favourites", TYPE_SHOWCASES_FROM_FAVOURITES);

    public static final Uri USER_URI =
            addUri("users", TYPE_USER);

    public static final Uri SHOWCASE_ITEMS_URI =
            addUri("showcase_items", TYPE_SHOWCASE_ITEMS);

    public static final Uri SHOWCASE_TO_SHOWCASEITEM_URI =
            addUri("showcase_items_to_showcase", TYPE_SHOWCASE_TO_SHOWCASEITEM);

    public static final Uri SHOWCASE_FEEDS_URI =
            addUri("showcase_feeds", TYPE_SHOWCASE_FEEDS);

    public static final Uri SHOWCASE_ITEM_SORT_ORDER =
            addUri("showcaseitem_sortorder", TYPE_SHOWCASE_ITEM_SORT_ORDER);

    /**
     * Used as the table expression for TYPE_SHOWCASES_FROM_FAVOURITES. It returns showcases whose
     * server id has a favourite row with favourited = 1. The condition is part of the join, so a
     * query's selection becomes the only WHERE clause.
     */
    public static final String FAVOURITE_SHOWCASES_QUERY = new StringBuilder()
            .append(Db.Table.SHOWCASES)
            .append(" INNER JOIN ")
            .append(Db.Table.FAVOURITE_SHOWCASES)
            .append(" ON ")
            .append(Db.Table.SHOWCASES).append(".").append(Db.Field.SERVER_ID)
            .append(" = ")
            .append(Db.Table.FAVOURITE_SHOWCASES).append(".").append(Db.Field.SHOWCASE_ID)
            .append(" AND ")
            .append(Db.Table.FAVOURITE_SHOWCASES).append(".").append(Db.Field.FAVOURITED)
            .append(" = 1")
            .toString();

    /**
     * The tag used in ContentValues to enable us to batch together various
     * types inside bulkInsert.
     */
    public static final String EXTRA_TYPE = "_extra_type";

    private Db mDb;

    @Override
    public boolean onCreate() {
        mDb = Db.get(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Any recognised path returns the URI string itself rather than a MIME type, and an
        // unknown path returns null.
        return (sUriMatcher.match(uri) != UriMatcher.NO_MATCH) ? uri.toString() : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            // An unrecognised URI makes getTableFromType throw here, and the catch turns that into
            // a null cursor.
            String table = getTableNameFromUri(uri);
            qb.setTables(table);

            // The limit comes from the URI's query string, so showcases?limit=20 returns at most
            // 20 rows. Without the parameter the value is null and no LIMIT clause is added.
            cursor = qb.query(mDb.getReadableDatabase(), projection, selection, selectionArgs,
                    null, null, sortOrder, uri.getQueryParameter("limit"));
            // Registering the URI lets the notifyChange calls in the write methods reach observers
            // of this cursor.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            Timber.e(e, "Error querying data");
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();

            // Resolving the table first means an unrecognised URI fails before any write.
            DbTable table = getTableFromUri(uri);

            long newId;
            if (shouldUpsert(uri)) {
                newId = ProviderUtils.upsert(db, table, values, getUpsertFields(uri));
            } else {
                // SQLite's REPLACE deletes a row whose unique keys conflict and then inserts the
                // new values, so the returned row id can differ from the old one.
                newId = db.replaceOrThrow(table.getName(), null, values);
            }

            // A non-positive id counts as failure. The throw lands in the catch below, so the
            // caller gets null and no notification is sent.
            if (newId > 0) {
                returnUri = ContentUris.withAppendedId(uri, newId);
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (Exception e) {
            Timber.e(e, "Error inserting data");
        }
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();

            String table = getTableNameFromUri(uri);
            // Both delete and update notify even when zero rows matched, and a null selection
            // makes SQLite affect every row in the table.
            rowsDeleted = db.delete(table, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            Timber.e(e, "Error deleting data");
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated = 0;
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();

            String table = getTableNameFromUri(uri);
            rowsUpdated = db.update(table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            Timber.e(e, "Error updating data");
        }
        return rowsUpdated;
    }

    @Override
    public int bulkInsert(Uri uri, @NonNull ContentValues[] values) {
        int inserted = 0;
        try {
            SQLiteDatabase db = mDb.getWritableDatabase();
            // All rows share one transaction. If any upsert throws, endTransaction runs without
            // setTransactionSuccessful, the whole batch rolls back, the error is logged and 0 is
            // returned.
            db.beginTransaction();
            try {
                for (ContentValues value : values) {
                    if (value == null) {
                        continue;
                    }
                    // The tag picks each row's table and key fields; for example, EXTRA_TYPE = 4
                    // writes to USER keyed on SERVER_ID. The tag is removed before writing because
                    // it is not a column.
                    Integer extraType = value.getAsInteger(EXTRA_TYPE);
                    if (extraType == null) {
                        Timber.w("Called bulkInsert, but missing type!");
                        continue;
                    }
                    value.remove(EXTRA_TYPE);

                    ProviderUtils.upsert(db, getTableFromType(extraType), value,
                            getUpsertFieldsFromType(extraType));
                }
                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
                // This count is the array length, so it also includes the null and untagged rows
                // that were skipped.
                inserted = values.length;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Timber.e(e, "Error bulk-inserting data");
        }
        return inserted;
    }

    /**
     * Returns true when the type has key fields and either has more than one of them or targets a
     * listed table. TYPE_SHOWCASE_FEEDS has two fields, so it upserts. TYPE_USER has one field but
     * USER is listed, so it also upserts. A type without fields returns false at the null check.
     */
    private boolean shouldUpsert(Uri uri) {
        DbField[] fields = getUpsertFieldsFromType(sUriMatcher.match(uri));
        List<DbTable> tables = Arrays.asList(
                Db.Table.SHOWCASES,
                Db.Table.SHOWCASE_ITEMS,
                Db.Table.FAVOURITE_SHOWCASES,
                Db.Table.SHOWCASE_TO_SHOWCASE_ITEMS,
                Db.Table.USER
        );
        return fields != null && (fields.length > 1 || tables.contains(getTableFromUri(uri)));
    }

    private DbField[] getUpsertFields(Uri uri) {
        return getUpsertFieldsFromType(sUriMatcher.match(uri));
    }

    /**
     * Gives the columns that identify an existing row for each type, or null for types with none,
     * such as TYPE_SHOWCASES_FROM_FAVOURITES or UriMatcher.NO_MATCH.
     */
    private DbField[] getUpsertFieldsFromType(int type) {
        DbField[] fields = null;
        switch (type) {
            case ShowcaseContentProvider.TYPE_FAVOURITE_SHOWCASES:
                fields = new DbField[] {
                        Db.Field.SHOWCASE_ID,
                        Db.Field.SHOWCASE_ITEM_ID,
                };
                break;
            case ShowcaseContentProvider.TYPE_USER:
            case ShowcaseContentProvider.TYPE_SHOWCASE:
            case ShowcaseContentProvider.TYPE_SHOWCASE_ITEMS:
                fields = new DbField[] {
                        Db.Field.SERVER_ID,
                };
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_TO_SHOWCASEITEM:
                fields = new DbField[] {
                        Db.Field.SHOWCASE_ID,
                        Db.Field.SHOWCASE_ITEM_ID,
                };
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_FEEDS:
                fields = new DbField[] {
                        Db.Field.SHOWCASE_ID,
                        Db.Field.FEED_TAG,
                };
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_ITEM_SORT_ORDER:
                fields = new DbField[] {
                        Db.Field.SHOWCASE_ITEM_ID,
                        Db.Field.FEED_TAG,
                };
                break;
        }
        return fields;
    }

    /**
     * The favourites type has no table of its own, so this returns the join expression for it.
     * That expression only works where a table clause is accepted, as in the query builder.
     */
    private String getTableNameFromUri(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case ShowcaseContentProvider.TYPE_SHOWCASES_FROM_FAVOURITES:
                return FAVOURITE_SHOWCASES_QUERY;
            default:
                return getTableFromUri(uri).toString();
        }
    }

    private DbTable getTableFromUri(Uri uri) {
        return getTableFromType(sUriMatcher.match(uri));
    }

    /**
     * Any type without a case, including UriMatcher.NO_MATCH and TYPE_SHOWCASES_FROM_FAVOURITES,
     * throws. Callers' catch blocks turn that into a null or 0 result, and in bulkInsert one bad
     * row aborts the batch.
     */
    private DbTable getTableFromType(int type) {
        DbTable table;
        switch (type) {
            case ShowcaseContentProvider.TYPE_SHOWCASE:
                table = Db.Table.SHOWCASES;
                break;
            case ShowcaseContentProvider.TYPE_FAVOURITE_SHOWCASES:
                table = Db.Table.FAVOURITE_SHOWCASES;
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_ITEMS:
                table = Db.Table.SHOWCASE_ITEMS;
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_TO_SHOWCASEITEM:
                table = Db.Table.SHOWCASE_TO_SHOWCASE_ITEMS;
                break;
            case ShowcaseContentProvider.TYPE_USER:
                table = Db.Table.USER;
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_FEEDS:
                table = Db.Table.SHOWCASE_FEEDS;
                break;
            case ShowcaseContentProvider.TYPE_SHOWCASE_ITEM_SORT_ORDER:
                table = Db.Table.SHOWCASE_ITEM_SORT_ORDER;
                break;
            default:
                throw new RuntimeException("Unrecognised type: " + type);
        }
        return table;
    }

}
