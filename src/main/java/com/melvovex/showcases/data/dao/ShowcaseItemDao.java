/*
 * Moves showcase items between model objects and the content provider, and builds showcases for a
 * feed from several provider queries. convert flattens an item, its categories, its file and up to
 * six thumbnails into one row of columns, and build does the reverse for the cursor's current row.
 * fillShowcasesWithItem drives the read path: getShowcaseItemIdsMapping finds which item ids
 * belong to which showcase in a feed, and getShowcaseItems loads those items.
 * fillShowcasesWithSortIndex and fillShowcaseItemsWithFavourites then add data from two other
 * tables, and only after that are the items attached to the showcases. Every query closes its
 * cursor in a finally block before returning.
 */
package com.melvovex.showcases.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.LongSparseArray;

import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.CursorColumnMap;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafCategory;
import com.melvovex.showcases.model.GafItemFile;
import com.melvovex.showcases.model.GafItemFileThumbnail;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.util.ArrayUtils;
import com.melvovex.showcases.util.ContentValuesBuilder;
import com.melvovex.showcases.util.ProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own; every method works only on its arguments and the cursors it opens
 * during that call.
 */
public class ShowcaseItemDao implements IDao<GafShowcaseItem> {
    /**
     * Flattens an item into one provider row. The local ID is written only when it is positive, so
     * an item with id 0 produces a row with no ID column. Category, subcategory, file, URL, SEO
     * URL and each of the six thumbnails are written only when present, and each thumbnail adds
     * four columns: name, file id, width and height. Server id, showcase id, description and title
     * are always put, at the end of the chain.
     */
    @Override
    public ContentValues convert(GafShowcaseItem object) {
        ContentValuesBuilder builder = new ContentValuesBuilder();

        if (object.getId() > 0) {
            builder.put(Db.Field.ID, object.getId());
        }

        if (object.getCategory() != null) {
            builder.put(Db.Field.CATEGORY_ID, object.getCategory().getServerId());
            builder.put(Db.Field.CATEGORY_NAME, object.getCategory().getTitle());
        }

        if (object.getSubCategory() != null) {
            builder.put(Db.Field.SUBCATEGORY_ID, object.getSubCategory().getServerId());
            builder.put(Db.Field.SUBCATEGORY_NAME, object.getSubCategory().getTitle());
        }

        if (object.getItemFile() != null) {
            builder.put(Db.Field.FILENAME, object.getItemFile().getFilename());
            builder.put(Db.Field.FILESERVER_FILE_ID, object.getItemFile().getFileId());

            // Thumbnails hang off the item file, so none of them is read when the file is null.
            if (object.getItemFile().getThumbnail() != null) {
                GafItemFileThumbnail thumb = object.getItemFile().getThumbnail();

                if (thumb.getStoryThumbnail() != null) {
                    builder.put(Db.Field.THUMB_STORY_FILESNAME, thumb.getStoryThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_STORY_FILESERVER_FILE_ID, thumb.getStoryThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_STORY_WIDTH, thumb.getStoryThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_STORY_HEIGHT, thumb.getStoryThumbnail().getHeight());
                }

                if (thumb.getSharingThumbnail() != null) {
                    builder.put(Db.Field.THUMB_SHARING_FILESNAME, thumb.getSharingThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_SHARING_FILESERVER_FILE_ID, thumb.getSharingThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_SHARING_WIDTH, thumb.getSharingThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_SHARING_HEIGHT, thumb.getSharingThumbnail().getHeight());
                }

                if (thumb.getShowcaseThumbnail() != null) {
                    builder.put(Db.Field.THUMB_SHOWCASE_FILESNAME, thumb.getShowcaseThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_SHOWCASE_FILESERVER_FILE_ID, thumb.getShowcaseThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_SHOWCASE_WIDTH, thumb.getShowcaseThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_SHOWCASE_HEIGHT, thumb.getShowcaseThumbnail().getHeight());
                }

                if (thumb.getLegacyProfileThumbnail() != null) {
                    builder.put(Db.Field.THUMB_LEGACY_PROFILE_FILESNAME, thumb.getLegacyProfileThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_LEGACY_PROFILE_FILESERVER_FILE_ID, thumb.getLegacyProfileThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_LEGACY_PROFILE_WIDTH, thumb.getLegacyProfileThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_LEGACY_PROFILE_HEIGHT, thumb.getLegacyProfileThumbnail().getHeight());
                }

                if (thumb.getLightboxThumbnail() != null) {
                    builder.put(Db.Field.THUMB_LIGHTBOX_FILESNAME, thumb.getLightboxThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_LIGHTBOX_FILESERVER_FILE_ID, thumb.getLightboxThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_LIGHTBOX_WIDTH, thumb.getLightboxThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_LIGHTBOX_HEIGHT, thumb.getLightboxThumbnail().getHeight());
                }

                if (thumb.getProfileTombstoneThumbnail() != null) {
                    builder.put(Db.Field.THUMB_PROFILE_TOMBSTONE_FILESNAME, thumb.getProfileTombstoneThumbnail().getFilename());
                    builder.put(Db.Field.THUMB_PROFILE_TOMBSTONE_FILESERVER_FILE_ID, thumb.getProfileTombstoneThumbnail().getFileServiceFileId());
                    builder.put(Db.Field.THUMB_PROFILE_TOMBSTONE_WIDTH, thumb.getProfileTombstoneThumbnail().getWidth());
                    builder.put(Db.Field.THUMB_PROFILE_TOMBSTONE_HEIGHT, thumb.getProfileTombstoneThumbnail().getHeight());
                }
            }
        }

        if (object.getUrl() != null) {
            builder.put(Db.Field.URL, object.getUrl());
        }

        if (object.getSeoUrl() != null) {
            builder.put(Db.Field.SEO_URL, object.getSeoUrl());
        }

        return builder
                .put(Db.Field.SERVER_ID, object.getServerId())
                .put(Db.Field.SHOWCASE_ID, object.getShowcaseId())
                .put(Db.Field.DESCRIPTION, object.getDescription())
                .put(Db.Field.TITLE, object.getTitle())
                .build();
    }

    /**
     * Rebuilds an item from the cursor's current row, so the caller must already have moved the
     * cursor onto a row. Unlike convert, it always creates the category, subcategory, file,
     * thumbnail holder and all six thumbnails, whatever the row holds. An item stored with a null
     * category therefore comes back with a non-null category object. Sort index and favourite flag
     * are not read here; fillShowcasesWithSortIndex and fillShowcaseItemsWithFavourites set them
     * afterwards.
     */
    @Override
    public GafShowcaseItem build(Cursor cursor) {
        GafShowcaseItem item = new GafShowcaseItem();
        CursorColumnMap map = new CursorColumnMap(cursor);

        item.setId(map.getLong(Db.Field.ID));
        item.setServerId(map.getLong(Db.Field.SERVER_ID));
        item.setShowcaseId(map.getLong(Db.Field.SHOWCASE_ID));
        item.setDescription(map.getString(Db.Field.DESCRIPTION));
        item.setTitle(map.getString(Db.Field.TITLE));

        GafCategory category = new GafCategory();
        category.setServerId(map.getLong(Db.Field.CATEGORY_ID));
        category.setTitle(map.getString(Db.Field.CATEGORY_NAME));
        item.setCategory(category);

        GafCategory subcategory = new GafCategory();
        subcategory.setServerId(map.getLong(Db.Field.SUBCATEGORY_ID));
        subcategory.setTitle(map.getString(Db.Field.SUBCATEGORY_NAME));
        item.setSubCategory(subcategory);

        GafItemFile file = new GafItemFile();
        file.setFileId(map.getLong(Db.Field.FILESERVER_FILE_ID));
        file.setFilename(map.getString(Db.Field.FILENAME));

        // The six thumbnail blocks below mirror convert's blocks and use the same four columns
        // each.
        GafItemFileThumbnail thumb = new GafItemFileThumbnail();

        GafItemFileThumbnail.GafThumbnail story = new GafItemFileThumbnail.GafThumbnail();
        story.setFilename(map.getString(Db.Field.THUMB_STORY_FILESNAME));
        story.setFileServiceFileId(map.getLong(Db.Field.THUMB_STORY_FILESERVER_FILE_ID));
        story.setWidth(map.getLong(Db.Field.THUMB_STORY_WIDTH));
        story.setHeight(map.getLong(Db.Field.THUMB_STORY_HEIGHT));
        thumb.setStoryThumbnail(story);

        GafItemFileThumbnail.GafThumbnail sharing = new GafItemFileThumbnail.GafThumbnail();
        sharing.setFilename(map.getString(Db.Field.THUMB_SHARING_FILESNAME));
        sharing.setFileServiceFileId(map.getLong(Db.Field.THUMB_SHARING_FILESERVER_FILE_ID));
        sharing.setWidth(map.getLong(Db.Field.THUMB_SHARING_WIDTH));
        sharing.setHeight(map.getLong(Db.Field.THUMB_SHARING_HEIGHT));
        thumb.setSharingThumbnail(sharing);

        GafItemFileThumbnail.GafThumbnail showcase = new GafItemFileThumbnail.GafThumbnail();
        showcase.setFilename(map.getString(Db.Field.THUMB_SHOWCASE_FILESNAME));
        showcase.setFileServiceFileId(map.getLong(Db.Field.THUMB_SHOWCASE_FILESERVER_FILE_ID));
        showcase.setWidth(map.getLong(Db.Field.THUMB_SHOWCASE_WIDTH));
        showcase.setHeight(map.getLong(Db.Field.THUMB_SHOWCASE_HEIGHT));
        thumb.setShowcaseThumbnail(showcase);

        GafItemFileThumbnail.GafThumbnail legacyProfile = new GafItemFileThumbnail.GafThumbnail();
        legacyProfile.setFilename(map.getString(Db.Field.THUMB_LEGACY_PROFILE_FILESNAME));
        legacyProfile.setFileServiceFileId(map.getLong(Db.Field.THUMB_LEGACY_PROFILE_FILESERVER_FILE_ID));
        legacyProfile.setWidth(map.getLong(Db.Field.THUMB_LEGACY_PROFILE_WIDTH));
        legacyProfile.setHeight(map.getLong(Db.Field.THUMB_LEGACY_PROFILE_HEIGHT));
        thumb.setLegacyProfileThumbnail(legacyProfile);

        GafItemFileThumbnail.GafThumbnail lightbox = new GafItemFileThumbnail.GafThumbnail();
        lightbox.setFilename(map.getString(Db.Field.THUMB_LIGHTBOX_FILESNAME));
        lightbox.setFileServiceFileId(map.getLong(Db.Field.THUMB_LIGHTBOX_FILESERVER_FILE_ID));
        lightbox.setWidth(map.getLong(Db.Field.THUMB_LIGHTBOX_WIDTH));
        lightbox.setHeight(map.getLong(Db.Field.THUMB_LIGHTBOX_HEIGHT));
        thumb.setLightboxThumbnail(lightbox);

        GafItemFileThumbnail.GafThumbnail profileTombstone = new GafItemFileThumbnail.GafThumbnail();
        profileTombstone.setFilename(map.getString(Db.Field.THUMB_PROFILE_TOMBSTONE_FILESNAME));
        profileTombstone.setFileServiceFileId(map.getLong(Db.Field.THUMB_PROFILE_TOMBSTONE_FILESERVER_FILE_ID));
        profileTombstone.setWidth(map.getLong(Db.Field.THUMB_PROFILE_TOMBSTONE_WIDTH));
        profileTombstone.setHeight(map.getLong(Db.Field.THUMB_PROFILE_TOMBSTONE_HEIGHT));
        thumb.setProfileTombstoneThumbnail(profileTombstone);

        file.setThumbnail(thumb);
        item.setItemFile(file);

        item.setUrl(map.getString(Db.Field.URL));
        item.setSeoUrl(map.getString(Db.Field.SEO_URL));

        return item;
    }

    /**
     * Sends all items in one bulkInsert call on the bulk URI. Each item goes through convert, so
     * an item with a positive id carries that id into its row.
     */
    public void insertShowcaseItems(Context context, List<GafShowcaseItem> items) {
        List<ContentValues> values = new ArrayList<>();

        for (GafShowcaseItem item : items) {
            ContentValues vals = convert(item);
            // Every row in one call gets the same type tag. It is added after convert
            // so convert itself returns only item columns. An empty list still calls bulkInsert,
            // with a zero-length array.
            vals.put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE_ITEMS);
            values.add(vals);
        }

        // The presized toArray keeps the rows in the same order as the input list.
        context.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                values.toArray(new ContentValues[values.size()]));
    }

    /**
     * @return The matching {@link GafShowcaseItem}s, or null if {@code showcaseItemIds} is null or nothing matches
     */
    public List<GafShowcaseItem> getShowcaseItems(Context context, Set<Long> showcaseItemIds) {
        // Callers must handle a null result, not an empty list; a null cursor also leads here to
        // null.
        List<GafShowcaseItem> retval = null;

        if (showcaseItemIds == null) {
            return retval;
        }

        // The ids are bound as string arguments, and the IN list is sized by the argument count.
        // The set's iteration order fixes the argument order, but not the order of the returned
        // rows.
        String[] args = ArrayUtils.toStringArray(ArrayUtils.toArray(showcaseItemIds));
        Cursor cur = ProviderUtils.query(ShowcaseContentProvider.SHOWCASE_ITEMS_URI)
                .where(Db.Field.SERVER_ID + " IN (" + ProviderUtils.makeArgString(args.length) + ")", args)
                .cursor(context);

        try {
            if (cur != null && cur.moveToFirst()) {
                // Items are added in the cursor's row order, which need not match the order of the
                // id set.
                retval = new LinkedList<>();

                do {
                    retval.add(build(cur));
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }

        return retval;
    }

    /**
     * Fills each showcase in the list with its items for the given feed. Item ids are first pooled
     * into a HashSet, so an item shared by several showcases is queried once, and that one object
     * is then added to every showcase that lists it. Sort indexes and favourite flags are set on
     * the items before they are attached. Example: the mapping {7: [1, 2], 9: [1]} gives the id
     * set {1, 2}, and item 1 goes into both showcase 7 and showcase 9.
     */
    public void fillShowcasesWithItem(Context context, List<GafShowcase> showcases, String feedTag) {
        LongSparseArray<List<Long>> showcaseIdToItemIdMap = getShowcaseItemIdsMapping(context, showcases, feedTag);

        // With no mapping rows, no showcase is touched.
        if (showcaseIdToItemIdMap == null)
            return;

        Set<Long> showcaseItemIds = new HashSet<>();
        for (int i = 0, size = showcaseIdToItemIdMap.size(); i < size; i++) {
            showcaseItemIds.addAll(showcaseIdToItemIdMap.valueAt(i));
        }

        List<GafShowcaseItem> matchingShowcaseItems = getShowcaseItems(context, showcaseItemIds);
        // Both calls accept a null list and return without querying, so a failed item lookup needs
        // no extra check here.
        fillShowcasesWithSortIndex(context, matchingShowcaseItems, feedTag);
        fillShowcaseItemsWithFavourites(context, matchingShowcaseItems);

        if (matchingShowcaseItems != null) {
            // Keyed by server id, the same id space the mapping lists use.
            LongSparseArray<GafShowcaseItem> showcaseItemIdToShowcaseItem = new LongSparseArray<>();
            for (GafShowcaseItem showcaseItem : matchingShowcaseItems) {
                showcaseItemIdToShowcaseItem.put(showcaseItem.getServerId(), showcaseItem);
            }

            // Null entries in the list, and showcases whose server id has no mapping entry, are
            // left as they are. Items are added in the mapping's list order, which is the row
            // order of the mapping query.
            for (GafShowcase showcase : showcases) {
                if (showcase != null) {
                    List<Long> itemIdsOfShowcase = showcaseIdToItemIdMap.get(showcase.getServerId());
                    if (itemIdsOfShowcase != null) {
                        for (long id : itemIdsOfShowcase) {
                            showcase.addShowcaseItem(showcaseItemIdToShowcaseItem.get(id));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each item's sort index for this feed from the sort order table. The query binds n item
     * ids plus the feed tag, so two items give the args [id1, id2, feedTag]. Items without a
     * matching row keep whatever sort id they already had for the feed. If several rows share an
     * item id, the last row read wins.
     */
    public void fillShowcasesWithSortIndex(Context context, List<GafShowcaseItem> items, String feedTag) {
        if (items == null)
            return;

        String[] args = new String[items.size() + 1];
        for (int i = 0, len = items.size(); i < len; i++) {
            args[i] = String.valueOf(items.get(i).getServerId());
        }
        // The feed tag is bound as the last selection argument
        args[items.size()] = String.valueOf(feedTag);

        // Because feedTag goes through String.valueOf, a null tag is bound as the text "null", not
        // SQL NULL.
        Cursor cur = ProviderUtils.query(ShowcaseContentProvider.SHOWCASE_ITEM_SORT_ORDER)
                .where(Db.Field.SHOWCASE_ITEM_ID + " IN (" + ProviderUtils.makeArgString(items.size()) + ") AND " + Db.Field.FEED_TAG + " = ?", args)
                .cursor(context);

        Map<Long, Long> showcaseItemIdToIndex = new HashMap<>();
        try {
            if (cur != null && cur.moveToFirst()) {
                do {
                    CursorColumnMap map = new CursorColumnMap(cur);
                    showcaseItemIdToIndex.put(map.getLong(Db.Field.SHOWCASE_ITEM_ID), map.getLong(Db.Field.SORT_INDEX));
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }


        // containsKey decides, not the value, so a stored index of 0 is still applied.
        for (GafShowcaseItem item : items) {
            if (showcaseItemIdToIndex.containsKey(item.getServerId())) {
                item.setSortId(feedTag, showcaseItemIdToIndex.get(item.getServerId()));
            }
        }
    }

    /**
     * Copies favourite flags onto the items. The helper returns null for a null or empty list,
     * which skips the loop. Items with no favourite row keep their current flag.
     */
    private void fillShowcaseItemsWithFavourites(Context context, List<GafShowcaseItem> items) {
        Map<Long, Boolean> favourites = getShowcaseItemFavouriteMap(context, items);

        if (favourites != null) {
            for (GafShowcaseItem showcaseItem : items) {
                if (favourites.containsKey(showcaseItem.getServerId())) {
                    showcaseItem.setFavourited(favourites.get(showcaseItem.getServerId()));
                }
            }
        }
    }


    /**
     * @param showcasesItems The {@link GafShowcaseItem} to get the favourite map information
     * @return The information on each {@link GafShowcaseItem} is favourited or not. The key is the showcase item id.
     */
    private Map<Long, Boolean> getShowcaseItemFavouriteMap(Context context, List<GafShowcaseItem> showcasesItems) {
        // Null means no query was run, because the list was null or empty. An empty map means the
        // query ran and found no rows.
        Map<Long, Boolean> favouriteMap = null;

        if (showcasesItems != null && showcasesItems.size() != 0) {
            String[] args = new String[showcasesItems.size()];
            for (int i = 0, len = args.length; i < len; i++) {
                args[i] = String.valueOf(showcasesItems.get(i).getServerId());
            }

            Cursor cur = ProviderUtils.query(ShowcaseContentProvider.FAVOURITE_SHOWCASE_URI)
                    .where(Db.Field.SHOWCASE_ITEM_ID + " IN (" + ProviderUtils.makeArgString(args.length) + ")", args)
                    .cursor(context);

            favouriteMap = new HashMap<>();
            try {
                if (cur != null && cur.moveToFirst()) {
                    CursorColumnMap cursorMap = new CursorColumnMap(cur);

                    do {
                        long showcaseItemId = cursorMap.getLong(Db.Field.SHOWCASE_ITEM_ID);
                        // Only a stored value of exactly 1 counts as favourited; 0, 2 or any other
                        // integer gives false.
                        boolean favourited = cursorMap.getInt(Db.Field.FAVOURITED) == 1;
                        // If the table holds several rows for one item, the last one read decides.
                        favouriteMap.put(showcaseItemId, favourited);
                    } while (cur.moveToNext());
                }
            } finally {
                if (cur != null && !cur.isClosed()) cur.close();
            }
        }

        return favouriteMap;
    }

    /**
     * Maps showcase ids to the ids of their {@link com.melvovex.showcases.model.GafShowcaseItem}'s
     * that belong to the feed given by {@code feedTag}.
     *
     * @param context  The {@link android.content.Context}
     * @param showcases The {@link java.util.List} of {@link com.melvovex.showcases.model.GafShowcase}'s
     * @param feedTag The feed whose showcase items are looked up
     *
     * @return Showcase id to the list of showcase item ids, or null if {@code showcases} is null or nothing matches.
     */
    public LongSparseArray<List<Long>> getShowcaseItemIdsMapping(Context context,
            List<GafShowcase> showcases, String feedTag) {

        if (showcases == null) {
            return null;
        }

        String[] args = new String[showcases.size()];
        for (int i = 0, len = args.length; i < len; i++) {
            args[i] = String.valueOf(showcases.get(i).getServerId());
        }

        // The selection keeps every showcase-to-item row whose item id appears in the
        // SHOWCASE_FEEDS table under this feed tag. fillShowcasesWithItem later picks out only the
        // showcases it was given. The feed tag is bound through String.valueOf, so a null tag
        // becomes the text "null".
        Cursor cur = ProviderUtils.query(ShowcaseContentProvider.SHOWCASE_TO_SHOWCASEITEM_URI)
                .where(Db.Field.SHOWCASE_ITEM_ID + " IN (SELECT "
                        + Db.Field.SHOWCASE_ITEM_ID + " FROM " + Db.Table.SHOWCASE_FEEDS + " WHERE " + Db.Field.FEED_TAG + " = ?)",
                        new String[] { String.valueOf(feedTag) })
                .cursor(context);

        LongSparseArray<List<Long>> showcaseIdToShowcaseItemId = null;
        try {
            if (cur != null && cur.moveToFirst()) {
                CursorColumnMap map = new CursorColumnMap(cur);
                // The row count is used as capacity; it is an upper bound on distinct showcase
                // ids, since each row adds one item id to one showcase.
                showcaseIdToShowcaseItemId = new LongSparseArray<>(cur.getCount());
                do {
                    long showcaseId = map.getLong(Db.Field.SHOWCASE_ID);
                    long showcaseItemId = map.getLong(Db.Field.SHOWCASE_ITEM_ID);
                    // Example: the rows (7, 1), (7, 2), (9, 1) produce {7: [1, 2], 9: [1]}. An
                    // item listed under two showcases appears in both lists, and a repeated row
                    // adds the same id twice.
                    List<Long> showcaseItemIds = showcaseIdToShowcaseItemId.get(showcaseId);

                    if (showcaseItemIds == null) {
                        showcaseItemIds = new LinkedList<>();
                    }

                    showcaseItemIds.add(showcaseItemId);
                    // The put is needed only the first time a showcase id is seen; later puts
                    // store the same list object again.
                    showcaseIdToShowcaseItemId.put(showcaseId, showcaseItemIds);
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }

        // Null when the cursor is null or has no rows, which makes fillShowcasesWithItem return
        // early.
        return showcaseIdToShowcaseItemId;
    }
}
