/*
 * Defines the SQLite schema as static table and column descriptors and manages one shared open
 * helper for it. Table holds DbTable constants and Field the DbField columns they are built from.
 * runForEachTable finds the tables by reflection, and onCreate, onUpgrade and clearDatabase all go
 * through it, so a table takes part only if it is a static DbTable field of Table. get hands out
 * one cached helper and resetDb closes and discards it, both under the class lock, while opening
 * the database is serialized on LOCK. An upgrade drops and recreates every table, so stored rows
 * do not survive a version change.
 */
package com.melvovex.showcases.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Modifier;

import timber.log.Timber;

/**
 * Contains schema definitions for the main database.
 */
public class Db extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which drops every table and
     * rebuilds the schema, discarding all stored rows.
     */
    private static final int VERSION = 21;

    public static final String DB_NAME = "showcases.db";

    /**
     * This empty array serves only as a monitor for the two open methods. It is separate from the
     * class lock held by get and resetDb.
     */
    public static final Object[] LOCK = {};

    /**
     * Read and written only inside the synchronized static methods, so it is guarded by the class
     * lock.
     */
    private static Db sInstance = null;

    /**
     * Gets the singleton database instance.
     */
    public static synchronized Db get(final Context context) {
        // Created lazily on the first call; the context given on later calls is not used.
        if (sInstance == null) {
            sInstance = new Db(context);
        }
        return sInstance;
    }

    /**
     * Closes the cached helper and clears the reference. The next get() builds a new helper.
     */
    public static synchronized void resetDb() {
        if (sInstance != null) {
            sInstance.close();
        }
        sInstance = null;
    }

    protected Db(final Context context) {
        // The application context is kept instead of the caller's, so the cached helper does not
        // hold on to an activity or other short-lived context.
        super(context.getApplicationContext(), DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The first pass creates every table and the second runs each table's post-create
        // statements. Any post-create statement can therefore refer to any table, whatever order
        // reflection yields.
        runForEachTable(new DbTableRunnable() {
            @Override
            public void runWithTable(final DbTable table) {
                Timber.i("SQL: " + table.getCreateSql());
                db.execSQL(table.getCreateSql());
            }
        });
        runForEachTable(new DbTableRunnable() {
            @Override
            public void runWithTable(final DbTable table) {
                final String[] sql = table.getPostCreateSql();
                // A null or empty array means the table has no extra statements.
                if (sql != null && sql.length != 0) {
                    for (final String s : sql) {
                        db.execSQL(s);
                    }
                }
            }
        });
    }

    /**
     * Drops every table and recreates the schema.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Timber.d("Upgrading db from [%d] to [%d]", oldVersion, newVersion);

        runForEachTable(new DbTableRunnable() {
            @Override
            public void runWithTable(final DbTable table) {
                // Drop failures are logged and skipped, so one failing table does not stop the
                // others from being dropped.
                try {
                    db.execSQL(table.getDropSql());
                } catch (final Exception e) {
                    Timber.e(e, "Error upgrading: %s [error=%s]", table.getName(), e.getMessage());
                }
            }
        });
        // Rebuilds from the current definitions. oldVersion and newVersion appear only in the log,
        // so every version jump takes this same path.
        onCreate(db);
    }

    @Override
    public void onConfigure(final SQLiteDatabase db) {
        db.execSQL("PRAGMA synchronous=OFF");
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Both open methods hold LOCK, so a read open and a write open through this helper never
        // run at the same time.
        synchronized (LOCK) {
            return super.getReadableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (LOCK) {
            return super.getWritableDatabase();
        }
    }

    /**
     * Runs a runnable for every static table declared in {@link Table}.
     */
    void runForEachTable(final DbTableRunnable runnable) {
        // getDeclaredFields gives no guaranteed order, so runnables must not depend on table
        // order. Only static fields of exactly type DbTable are used, and any other members of
        // Table are ignored.
        for (final java.lang.reflect.Field field : Table.class.getDeclaredFields()) {
            if (field.getType() == DbTable.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    // get(null) works here because the field is static, so no Table instance is
                    // needed.
                    runnable.runWithTable((DbTable) field.get(null));
                } catch (final IllegalAccessException e) {
                    // An inaccessible field is logged and skipped, and the loop carries on with
                    // the remaining tables.
                    Timber.e(e, "Error executing DbTableRunnable %s", field.getName());
                }
            }
        }
    }

    /**
     * Deletes all rows from every table.
     */
    public static void clearDatabase(final Context context) {
        // Goes through the shared helper and opens the database if it is not yet open.
        final Db db = Db.get(context);
        db.runForEachTable(new DbTableRunnable() {
            @Override
            public void runWithTable(final DbTable table) {
                // DELETE FROM removes rows but keeps each table and its schema, unlike the drop in
                // onUpgrade. Each table is cleared by a separate statement with no surrounding
                // transaction.
                db.getWritableDatabase().execSQL("DELETE FROM " + table.getName());
            }
        });
    }

    /**
     * Callback that runForEachTable hands each declared table to; it is package-private.
     */
    interface DbTableRunnable {
        void runWithTable(DbTable table);
    }

    /**
     * Declaring a static DbTable here is all it takes for a table to be created, dropped on
     * upgrade and cleared by clearDatabase. Each one is built from a table name plus the Field
     * constants listed as its columns.
     */
    public static class Table {

        public static final DbTable SHOWCASES = DbTable.with("showcases")
                .columns(Field.ID, Field.SERVER_ID,
                         Field.FREELANCER_ID, Field.BUDGET)
                .create();

        public static final DbTable SHOWCASE_ITEMS = DbTable.with("showcase_items")
                .columns(Field.ID, Field.SERVER_ID, Field.SHOWCASE_ID,
                        Field.DESCRIPTION, Field.TITLE, Field.LARGE_URL, Field.CATEGORY_ID,
                        Field.CATEGORY_NAME, Field.SUBCATEGORY_ID, Field.SUBCATEGORY_NAME,
                        Field.FILENAME, Field.FILESERVER_FILE_ID,
                        Field.THUMB_STORY_FILESNAME,
                        Field.THUMB_STORY_FILESERVER_FILE_ID,
                        Field.THUMB_STORY_WIDTH,
                        Field.THUMB_STORY_HEIGHT,
                        Field.THUMB_SHARING_FILESNAME,
                        Field.THUMB_SHARING_FILESERVER_FILE_ID,
                        Field.THUMB_SHARING_WIDTH,
                        Field.THUMB_SHARING_HEIGHT,
                        Field.THUMB_SHOWCASE_FILESNAME,
                        Field.THUMB_SHOWCASE_FILESERVER_FILE_ID,
                        Field.THUMB_SHOWCASE_WIDTH,
                        Field.THUMB_SHOWCASE_HEIGHT,
                        Field.THUMB_LEGACY_PROFILE_FILESNAME,
                        Field.THUMB_LEGACY_PROFILE_FILESERVER_FILE_ID,
                        Field.THUMB_LEGACY_PROFILE_WIDTH,
                        Field.THUMB_LEGACY_PROFILE_HEIGHT,
                        Field.THUMB_LIGHTBOX_FILESNAME,
                        Field.THUMB_LIGHTBOX_FILESERVER_FILE_ID,
                        Field.THUMB_LIGHTBOX_WIDTH,
                        Field.THUMB_LIGHTBOX_HEIGHT,
                        Field.THUMB_PROFILE_TOMBSTONE_FILESNAME,
                        Field.THUMB_PROFILE_TOMBSTONE_FILESERVER_FILE_ID,
                        Field.THUMB_PROFILE_TOMBSTONE_WIDTH,
                        Field.THUMB_PROFILE_TOMBSTONE_HEIGHT,
                        Field.URL, Field.SEO_URL)
                .create();

        public static final DbTable SHOWCASE_FEEDS = DbTable.with("showcase_feeds")
                .columns(Field.ID, Field.SHOWCASE_ID,
                        Field.SHOWCASE_ITEM_ID, Field.FEED_TAG)
                .create();

        public static final DbTable SHOWCASE_TO_SHOWCASE_ITEMS =
                DbTable.with("showcase_to_showcase_items")
                .columns(Field.ID, Field.SHOWCASE_ID, Field.SHOWCASE_ITEM_ID)
                .create();

        public static final DbTable FAVOURITE_SHOWCASES = DbTable.with("favourite_showcases")
                .columns(Field.ID, Field.SHOWCASE_ID, Field.SHOWCASE_ITEM_ID,
                        Field.FAVOURITED)
                .create();

        /**
         * Unlike the other tables, this one declares no _id column.
         */
        public static final DbTable SHOWCASE_ITEM_SORT_ORDER =
                DbTable.with("showcaseitem_sortorder")
                .columns(Field.SHOWCASE_ITEM_ID, Field.FEED_TAG, Field.SORT_INDEX)
                .create();

        /**
         * These columns match what UserDao.convert writes and build reads, so a column added here
         * is filled only once it is mapped there too.
         */
        public static final DbTable USER = DbTable.with("users")
                .columns(Field.ID, Field.SERVER_ID,
                        Field.USERNAME, Field.DISPLAY_NAME, Field.AVATAR, Field.AVATAR_LARGE,
                        Field.PROFILE_DESCRIPTION, Field.TAGLINE, Field.COVER_URL)
                .create();
    }

    /**
     * Column definitions shared across tables; ID, for instance, appears in every table except
     * showcaseitem_sortorder. Each DbField pairs a column name with its SQLite type and, for some,
     * a trailing clause.
     */
    public static class Field {

        /**
         * In SQLite, an integer primary key is an alias for the rowid and is assigned
         * automatically when an insert leaves it out.
         */
        public static final DbField ID         = new DbField("_id", "integer", "primary key");
        public static final DbField SERVER_ID  = new DbField("server_id", "integer");
        public static final DbField SHOWCASE_ID = new DbField("showcase_id", "integer");
        public static final DbField SHOWCASE_ITEM_ID = new DbField("showcase_item_id", "integer");
        public static final DbField FREELANCER_ID = new DbField("freelancer_id", "integer");
        /**
         * The column is stored as field_tag, so raw SQL must use that name rather than one read
         * off the constant.
         */
        public static final DbField FEED_TAG = new DbField("field_tag", "text");
        /**
         * Rows inserted without this column get 0.
         */
        public static final DbField FAVOURITED = new DbField("favourited", "integer", "default 0");
        public static final DbField LARGE_URL = new DbField("large_url", "text");
        public static final DbField SORT_INDEX = new DbField("sort_index", "integer");
        public static final DbField FILESERVER_FILE_ID = new DbField(
                "fileserver_file_id", "integer");
        public static final DbField FILENAME = new DbField("filename", "text");
        public static final DbField THUMB_STORY_FILESERVER_FILE_ID = new DbField(
                "thumb_story_fileserver_file_id", "integer");
        public static final DbField THUMB_STORY_FILESNAME =
                new DbField("thumb_story_filename", "text");
        public static final DbField THUMB_STORY_WIDTH = new DbField("thumb_story_width", "integer");
        public static final DbField THUMB_STORY_HEIGHT =
                new DbField("thumb_story_height", "integer");
        public static final DbField THUMB_SHARING_FILESERVER_FILE_ID = new DbField(
                "thumb_sharing_fileserver_file_id", "integer");
        public static final DbField THUMB_SHARING_FILESNAME =
                new DbField("thumb_sharing_filename", "text");
        public static final DbField THUMB_SHARING_WIDTH = new DbField("thumb_sharing_width",
                "integer");
        public static final DbField THUMB_SHARING_HEIGHT =
                new DbField("thumb_sharing_height", "integer");
        public static final DbField THUMB_SHOWCASE_FILESERVER_FILE_ID = new DbField(
                "thumb_showcase_fileserver_file_id", "integer");
        public static final DbField THUMB_SHOWCASE_FILESNAME =
                new DbField("thumb_showcase_filename", "text");
        public static final DbField THUMB_SHOWCASE_WIDTH = new DbField("thumb_showcase_width",
                "integer");
        public static final DbField THUMB_SHOWCASE_HEIGHT =
                new DbField("thumb_showcase_height", "integer");
        public static final DbField THUMB_LEGACY_PROFILE_FILESERVER_FILE_ID = new DbField(
                "thumb_legacy_profile_fileserver_file_id", "integer");
        public static final DbField THUMB_LEGACY_PROFILE_FILESNAME =
                new DbField("thumb_legacy_profile_filename", "text");
        public static final DbField THUMB_LEGACY_PROFILE_WIDTH = new DbField(
                "thumb_legacy_profile_width", "integer");
        public static final DbField THUMB_LEGACY_PROFILE_HEIGHT = new DbField(
                "thumb_legacy_profile_height", "integer");
        public static final DbField THUMB_LIGHTBOX_FILESERVER_FILE_ID = new DbField(
                "thumb_lightbox_fileserver_file_id", "integer");
        public static final DbField THUMB_LIGHTBOX_FILESNAME =
                new DbField("thumb_lightbox_filename", "text");
        public static final DbField THUMB_LIGHTBOX_WIDTH = new DbField("thumb_lightbox_width",
                "integer");
        public static final DbField THUMB_LIGHTBOX_HEIGHT =
                new DbField("thumb_lightbox_height", "integer");
        public static final DbField THUMB_PROFILE_TOMBSTONE_FILESERVER_FILE_ID = new DbField(
                "thumb_profile_tombstone_fileserver_file_id", "integer");
        public static final DbField THUMB_PROFILE_TOMBSTONE_FILESNAME =
                new DbField("thumb_profile_tombstone_filename", "text");
        public static final DbField THUMB_PROFILE_TOMBSTONE_WIDTH = new DbField(
                "thumb_profile_tombstone_width", "integer");
        public static final DbField THUMB_PROFILE_TOMBSTONE_HEIGHT = new DbField(
                "thumb_profile_tombstone_height", "integer");
        public static final DbField BUDGET = new DbField("budget", "real");
        public static final DbField DESCRIPTION = new DbField("description", "text");
        public static final DbField TITLE = new DbField("title", "text");
        public static final DbField CATEGORY_NAME = new DbField("category_name", "text");
        public static final DbField CATEGORY_ID = new DbField("category_id", "integer");
        public static final DbField SUBCATEGORY_NAME = new DbField("subcategory_name", "text");
        public static final DbField SUBCATEGORY_ID = new DbField("subcategory_id", "text");
        public static final DbField TAGLINE = new DbField("tagline", "text");
        public static final DbField PROFILE_DESCRIPTION =
                new DbField("profile_description", "text");
        /**
         * collate nocase makes SQLite compare and sort these values ignoring ASCII letter case, so
         * an equality match on username or display_name succeeds whatever the case of those
         * letters.
         */
        public static final DbField USERNAME = new DbField("username", "text", "collate nocase");
        public static final DbField DISPLAY_NAME = new DbField("display_name", "text",
                "collate nocase");
        public static final DbField AVATAR = new DbField("avatar", "text");
        public static final DbField AVATAR_LARGE = new DbField("avatar_large", "text");
        public static final DbField COVER_URL = new DbField("cover_url", "text");
        public static final DbField URL = new DbField("url", "text");
        public static final DbField SEO_URL = new DbField("seo_url", "text");
    }
}
