/*
 * Fetches showcases and users through UsersApi and stores them locally through DAOs and the
 * showcase content provider. The constructor injects the API and DAO fields through the app before
 * any other call. getShowcases picks the keyword or plain endpoint, and saveShowcases parses the
 * page and writes it in order: items, showcases, then three bulk inserts of link rows (feed
 * membership, showcase to item, per-feed sort index), then users. getUser fetches and stores one
 * user.
 */
package com.melvovex.showcases.api;

import android.content.ContentValues;
import android.text.TextUtils;

import com.melvovex.showcases.ShowcasesApp;
import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.dao.ShowcaseDao;
import com.melvovex.showcases.data.dao.ShowcaseItemDao;
import com.melvovex.showcases.data.dao.UserDao;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafShowcaseItem;
import com.melvovex.showcases.model.GafUser;
import com.melvovex.showcases.model.ShowcaseFilter;
import com.melvovex.showcases.util.ContentValuesBuilder;
import com.melvovex.showcases.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UsersApiHandler implements IUsersApiHandler {

    @Inject UsersApi mUsersApi;
    @Inject ShowcaseDao mShowcaseDao;
    @Inject UserDao mUserDao;
    @Inject ShowcaseItemDao mShowcaseItemDao;


    private ShowcasesApp mAppContext;

    public UsersApiHandler(ShowcasesApp app) {
        mAppContext = app;
        // Must run before any method here, since every call goes through the injected fields.
        mAppContext.inject(this);
    }

    @Override
    public void getShowcase(long showcaseId) {
        mUsersApi.getShowcase(showcaseId);
    }

    @Override
    public int getShowcases(ShowcaseFilter filter, int offset) {
        JsonObject obj;
        if(filter != null && !TextUtils.isEmpty(filter.getSearchQuery())) {
            // The query is split on single spaces, so "red car" is sent as two keywords.
            obj = mUsersApi.getShowcasesFromKeywords(offset, filter.getSearchQuery().split(" "));
        }
        else {
            obj = mUsersApi.getShowcases(offset);
        }
        // Returns the number of showcases parsed from this page, not the number of items.
        return saveShowcases(filter, offset, obj);
    }

    private int saveShowcases(ShowcaseFilter filter, int offset, JsonObject responseShowcases) {
        Gson gson = new Gson();
        List<GafShowcase> showcases = new ArrayList<GafShowcase>();

        // A null filter is stored under NULL_TAG, giving the unfiltered feed a tag of its own.
        String tag = filter == null ? ShowcaseFilter.NULL_TAG : filter.getTag();

        //Fill showcase items
        JsonArray show = responseShowcases.getAsJsonObject("result").getAsJsonArray("showcases");
        // Expects a result object with a showcases array; each element is parsed by Gson into a
        // showcase.
        for(int i = 0; i < show.size(); i++) {
            showcases.add(gson.fromJson(show.get(i), GafShowcase.class));
        }

        // Counts up by one per showcase, as the offset does; a showcase's items share its index.
        // At offset 20, the page's showcases get indexes 20, 21 and so on.
        int sortIndex = offset;
        List<GafShowcaseItem> items = new ArrayList<GafShowcaseItem>();
        List<ContentValues> showcaseToItemVals = new ArrayList<ContentValues>();
        List<ContentValues> showcaseItemSortIndex = new ArrayList<ContentValues>();
        List<ContentValues> feedValues = new ArrayList<ContentValues>();

        for(GafShowcase showcase : showcases) {
            for(GafShowcaseItem item : showcase.getShowcaseItems()) {
                // Stamps each item with its parent showcase's server id, which the pager adapter
                // later uses to find the parent.
                item.setShowcaseId(showcase.getServerId());
                items.add(item);

                // Every link row carries EXTRA_TYPE, so one bulk-insert URI can take rows of
                // different kinds.
                ContentValues vals = new ContentValuesBuilder()
                        .put(Db.Field.SHOWCASE_ID, showcase.getServerId())
                        .put(Db.Field.SHOWCASE_ITEM_ID, item.getServerId())
                        .put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE_TO_SHOWCASEITEM)
                        .build();
                showcaseToItemVals.add(vals);

                // The sort index is stored per feed tag, so one item can sit at different
                // positions in different feeds.
                vals = new ContentValuesBuilder()
                        .put(Db.Field.SHOWCASE_ITEM_ID, item.getServerId())
                        .put(Db.Field.FEED_TAG, tag)
                        .put(Db.Field.SORT_INDEX, sortIndex)
                        .put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE_ITEM_SORT_ORDER)
                        .build();
                showcaseItemSortIndex.add(vals);

                vals = new ContentValuesBuilder()
                        .put(Db.Field.SHOWCASE_ID, showcase.getServerId())
                        .put(Db.Field.SHOWCASE_ITEM_ID, item.getServerId())
                        .put(Db.Field.FEED_TAG, tag)
                        .put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_SHOWCASE_FEEDS)
                        .build();
                feedValues.add(vals);
            }
            // Advances once per showcase, after all of its items.
            sortIndex++;
        }

        // Items and showcases are written before the link rows that refer to them.
        mShowcaseItemDao.insertShowcaseItems(mAppContext, items);
        mShowcaseDao.insertShowcases(mAppContext, tag, showcases);
        mAppContext.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                feedValues.toArray(new ContentValues[feedValues.size()]));
        mAppContext.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                showcaseToItemVals.toArray(new ContentValues[showcaseToItemVals.size()]));
        mAppContext.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                showcaseItemSortIndex.toArray(new ContentValues[showcaseItemSortIndex.size()]));

        //Fill users
        List<GafUser> users = new ArrayList<GafUser>();
        // A JSON null users value skips parsing, but insertUsers still runs with an empty list.
        if(!responseShowcases.getAsJsonObject("result").get("users").isJsonNull()) {
            // Maps each user id to its JSON; a null map adds no users.
            Map<Long, JsonElement> userToIds = GsonUtils.getIdMapping(responseShowcases.getAsJsonObject("result").getAsJsonObject("users"));
            if (userToIds != null) {
                for (long id : userToIds.keySet()) {
                    users.add(gson.fromJson(userToIds.get(id), GafUser.class));
                }
            }
        }
        mUserDao.insertUsers(mAppContext, users);

        return showcases.size();
    }

    @Override
    public void getUser(long id) {
        Gson gson = new Gson();
        JsonObject user = mUsersApi.getUser(id);
        // The user is read from the response's result object and stored through the user DAO.
        GafUser realUser = gson.fromJson(user.getAsJsonObject("result"), GafUser.class);
        mUserDao.insertUser(mAppContext, realUser);
    }
}
