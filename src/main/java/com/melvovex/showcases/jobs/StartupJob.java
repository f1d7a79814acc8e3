/*
 * On startup, clears the cached showcases and showcase items except those marked as favourites. It
 * runs at high priority, ahead of jobs built at the default priority. It injects its own fields
 * when constructed, so the content resolver is ready by the time runJob runs.
 */
package com.melvovex.showcases.jobs;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.Db;
import com.path.android.jobqueue.Params;

/**
 * Runs tasks that should run once on startup
 */
public class StartupJob extends BaseJob {
    public StartupJob() {
        super(new Params(PRIORITY_HIGH));

        ShowcasesApp.get().inject(this);
    }

    @Override
    public void runJob() {
        // A NOT IN subquery over the favourites table, limited to rows whose favourited flag is 1;
        // rows flagged 0 do not protect anything.
        String notFavouriteShowcases = new StringBuilder(" NOT IN (SELECT ")
                .append(Db.Field.SHOWCASE_ID)
                .append(" FROM ").append(Db.Table.FAVOURITE_SHOWCASES)
                .append(" WHERE ").append(Db.Field.FAVOURITED).append(" = 1)")
                .toString();

        String notFavouriteItems = new StringBuilder(" NOT IN (SELECT ")
                .append(Db.Field.SHOWCASE_ITEM_ID)
                .append(" FROM ").append(Db.Table.FAVOURITE_SHOWCASES)
                .append(" WHERE ").append(Db.Field.FAVOURITED).append(" = 1)")
                .toString();

        // Clears the cached feed but keeps what is favourited.
        mContentResolver.delete(ShowcaseContentProvider.SHOWCASE_URI, Db.Field.SERVER_ID + notFavouriteShowcases, null);
        // Trace: favourites hold showcase 5 with flag 1 and showcase 7 with flag 0, and the cache
        // holds showcases 5, 7 and 9. Both 7 and 9 are deleted and only 5 remains. Items are
        // matched the same way by their own id column.
        mContentResolver.delete(ShowcaseContentProvider.SHOWCASE_ITEMS_URI, Db.Field.SERVER_ID + notFavouriteItems, null);
    }
}
