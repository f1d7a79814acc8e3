/*
 * Marks or unmarks one showcase item as a favourite. It first writes the favourite row with its
 * flag through the provider's bulk-insert URI. It then adds or removes the matching row in the
 * favourites-only feed, identified by that filter's tag. The counts returned are only logged. Jobs
 * of this class share a group, so the queue runs them one at a time in the order added.
 */
package com.melvovex.showcases.jobs;

import android.content.ContentValues;
import android.content.Context;

import com.melvovex.showcases.dagger.ForApplication;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.ContentValuesBuilder;
import com.path.android.jobqueue.Params;

import javax.inject.Inject;

import timber.log.Timber;

public class UpdateFavouriteShowcaseJob extends BaseJob {

    private long mShowcaseId;
    private long mShowcaseItemId;
    private boolean mAdd;

    @ForApplication
    @Inject
    transient Context mContext;

    public UpdateFavouriteShowcaseJob(long showcaseId, long showcaseItemId, boolean add) {
        super(new Params(PRIORITY_HIGH)
                .groupBy(UpdateFavouriteShowcaseJob.class.getSimpleName()));
        mShowcaseId = showcaseId;
        mShowcaseItemId = showcaseItemId;
        mAdd = add;
    }

    @Override
    public void runJob() {
        // Both inserts go to the same bulk-insert URI and differ only by their type tag, the
        // favourite row here and the feed row below.
        ContentValues values = new ContentValuesBuilder()
                .put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_FAVOURITE_SHOWCASES)
                .put(Db.Field.SHOWCASE_ID, mShowcaseId)
                .put(Db.Field.SHOWCASE_ITEM_ID, mShowcaseItemId)
                .put(Db.Field.FAVOURITED, mAdd ? 1 : 0)
                .build();

        ContentValues[] bulkInsert = new ContentValues[] { values };
        // This write goes through the injected application Context's resolver, while the feed
        // write below uses the resolver inherited from BaseJob.
        mContext.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                                                 bulkInsert);
        ShowcaseFilter filter = new ShowcaseFilter();
        // This filter is used only for its tag, which marks feed rows belonging to the favourites
        // list.
        filter.setFavouritesOnly(true);
        if (mAdd) {
            ContentValues feedValues = new ContentValuesBuilder()
                    .put(Db.Field.SHOWCASE_ID, mShowcaseId)
                    .put(Db.Field.SHOWCASE_ITEM_ID, mShowcaseItemId)
                    .put(Db.Field.FEED_TAG, filter.getTag())
                    .put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE_FEEDS)
                    .build();

            ContentValues[] insertFeed = new ContentValues[] { feedValues };
            int insert = mContentResolver.bulkInsert(
                    ShowcaseContentProvider.BULK_INSERT_URI,
                    insertFeed
            );
            // Any count other than exactly 1 is logged as a failure; nothing is thrown, so the job
            // still finishes normally.
            if (insert == 1) {
                Timber.i("Created Favourite");
            } else {
                Timber.i("Failed to create favourite");
            }
        } else {
            // For showcase 12 and item 34 the clause reads SHOWCASE_ID = 12 AND SHOWCASE_ITEM_ID =
            // 34 AND FEED_TAG = 'tag', with the column names taken from Db.Field and the tag from
            // the filter.
            int result = mContentResolver.delete(
                    ShowcaseContentProvider.SHOWCASE_FEEDS_URI,
                    Db.Field.SHOWCASE_ID + " = " + mShowcaseId
                            + " AND " + Db.Field.SHOWCASE_ITEM_ID + " = " + mShowcaseItemId
                            + " AND " + Db.Field.FEED_TAG + "  = '" + filter.getTag() + "'",
                    null
            );
            // A result of 0, when no feed row matched, is logged as a failure and not raised.
            if (result == 1) {
                Timber.i("Deleted Favourite");
            } else {
                Timber.i("Failed to delete favourite");
            }
        }
    }
}
