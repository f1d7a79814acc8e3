/*
 * Maps users between the GafUser model and rows of the users table, and moves them in and out
 * through the showcase content provider. convert and build are the two directions of that mapping.
 * The insert methods push converted rows through the provider's bulk insert URI, each tagged with
 * a user type marker. The read methods query the user URI by server id and turn each row back into
 * a GafUser with build. fillShowcasesWithUsers gathers the freelancer ids of a list of showcases,
 * fetches them in one IN query through getUsers, and attaches each matching user.
 */
package com.melvovex.showcases.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvovex.showcases.data.ShowcaseContentProvider;
import com.melvovex.showcases.data.database.CursorColumnMap;
import com.melvovex.showcases.data.database.Db;
import com.melvovex.showcases.model.GafCoverImage;
import com.melvovex.showcases.model.GafShowcase;
import com.melvovex.showcases.model.GafUser;
import com.melvovex.showcases.util.ArrayUtils;
import com.melvovex.showcases.util.ContentValuesBuilder;
import com.melvovex.showcases.util.ProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserDao implements IDao<GafUser> {

    @Override
    public ContentValues convert(final GafUser value) {
        final ContentValuesBuilder builder = new ContentValuesBuilder();
        // The local id is written only when positive, so a new user with id 0 leaves _id out and
        // SQLite assigns one on insert, since _id is an integer primary key.
        if (value.getId() > 0) {
            builder.put(Db.Field.ID, value.getId());
        }

        // Only the current image's URL is stored, and no other cover image data is kept in the
        // row. When the cover image or its current image is null, the column is left out of the
        // values entirely.
        if (value.getCoverImage() != null && value.getCoverImage().getCurrentImage() != null) {
            builder.put(Db.Field.COVER_URL, value.getCoverImage().getCurrentImage().getURL());
        }
        return builder.put(Db.Field.SERVER_ID,        value.getServerId())
                      .put(Db.Field.USERNAME,         value.getUserName())
                      .put(Db.Field.DISPLAY_NAME,     value.getDisplayName())
                      .put(Db.Field.AVATAR,           value.getAvatar())
                      .put(Db.Field.AVATAR_LARGE,     value.getAvatarLarge())
                      .put(Db.Field.PROFILE_DESCRIPTION, value.getProfileDescription())
                      .put(Db.Field.TAGLINE,          value.getTagline())
                      .build();
    }

    @Override
    public GafUser build(final Cursor cursor) {
        final GafUser user = new GafUser();
        final CursorColumnMap colMap = new CursorColumnMap(cursor);
        // A cover image holding a current image is built for every row, even when cover_url is
        // null, so callers can reach getCoverImage().getCurrentImage() without null checks, though
        // the URL itself may still be null.
        final GafCoverImage coverImage = new GafCoverImage();
        final GafCoverImage.GafImage currentDummy = new GafCoverImage.GafImage();
        currentDummy.setURL(colMap.getString(Db.Field.COVER_URL));
        coverImage.setCurrentImage(currentDummy);
        user.setCoverImage(coverImage);
        user.setId(colMap.getLong(Db.Field.ID));
        user.setServerId(colMap.getLong(Db.Field.SERVER_ID));
        user.setDisplayName(colMap.getString(Db.Field.DISPLAY_NAME));
        user.setUserName(colMap.getString(Db.Field.USERNAME));
        user.setAvatar(colMap.getString(Db.Field.AVATAR));
        user.setAvatarLarge(colMap.getString(Db.Field.AVATAR_LARGE));
        user.setProfileDescription(colMap.getString(Db.Field.PROFILE_DESCRIPTION));
        user.setTagline(colMap.getString(Db.Field.TAGLINE));
        return user;
    }

    public void insertUser(final Context context, final GafUser user) {
        final ContentValues cv = convert(user);
        // indicates this contentvalue will be inserted to the user table
        cv.put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_USER);
        final ContentValues values[] = { cv };
        // A one-element array sends a single user down the same bulk insert path that insertUsers
        // uses.
        context.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI, values);
    }

    public void insertUsers(final Context context, final List<GafUser> users) {
        final List<ContentValues> values = new ArrayList<>();
        for (final GafUser user : users) {
            final ContentValues cv = convert(user);
            // indicates this contentvalue will be inserted to the user table
            cv.put(ShowcaseContentProvider.EXTRA_TYPE, ShowcaseContentProvider.TYPE_USER);
            values.add(cv);
        }
        // The whole list goes to the provider in one bulkInsert call; an empty list passes an
        // empty array.
        context.getContentResolver().bulkInsert(ShowcaseContentProvider.BULK_INSERT_URI,
                values.toArray(new ContentValues[values.size()]));
    }

    /**
     * userId is matched against server_id, not the local _id, and only the first matching row is
     * built. The result is null when nothing matches or the query returns no cursor.
     */
    public GafUser getUser(final Context context, final long userId) {
        final Cursor cursor = ProviderUtils.query(ShowcaseContentProvider.USER_URI)
                .where(Db.Field.SERVER_ID + " = ?", String.valueOf(userId))
                .cursor(context);
        return getUserFromCursor(cursor);
    }

    /**
     * The cursor is closed in the finally block in every case, including when build throws, in
     * which case the exception still propagates after the close.
     */
    private GafUser getUserFromCursor(final Cursor cursor) {
        GafUser user = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                user = build(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return user;
    }

    public void fillShowcasesWithUsers(final Context context,
            final List<GafShowcase> showcases) {
        if (showcases != null) {
            // The set keeps each freelancer id once, so freelancers 7, 7, 9 become a query for {7,
            // 9}.
            final Set<Long> userIds = new HashSet<>();
            for (final GafShowcase showcase : showcases) {
                userIds.add(showcase.getFreelancerId());
            }
            final Map<Long, GafUser> users = getUsers(context, userIds);
            // When no user rows match at all, getUsers returns null and every showcase is left as
            // it was. Otherwise a showcase whose freelancer is not in the table has its freelancer
            // set to null, replacing any earlier value.
            if (users != null) {
                for (final GafShowcase showcase : showcases) {
                    showcase.setFreelancer(users.get(showcase.getFreelancerId()));
                }
            }
        }
    }

    /**
     * Returns users keyed by server id. The result is null rather than an empty map when userIds
     * is null or no row matches.
     */
    public Map<Long, GafUser> getUsers(final Context context, final Set<Long> userIds) {
        Map<Long, GafUser> retval = null;
        if (userIds != null) {
            final String[] userIdStrings = ArrayUtils.toStringArray(ArrayUtils.toArray(userIds));
            // The placeholder count and the bound arguments both come from the same array, so they
            // stay in step; ids {7, 9} give a two-argument IN clause bound to "7" and "9".
            final Cursor cursor = ProviderUtils.query(ShowcaseContentProvider.USER_URI)
                    .where(Db.Field.SERVER_ID + " IN (" +
                            ProviderUtils.makeArgString(userIdStrings.length) + ")", userIdStrings)
                    .cursor(context);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    retval = new HashMap<>();
                    do {
                        final GafUser user = build(cursor);
                        // Rows sharing a server id overwrite one another, so the map keeps
                        // whichever is read last.
                        retval.put(user.getServerId(), user);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return retval;
    }

}
