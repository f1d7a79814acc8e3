/*
 * Plays the media store for Robolectric. insert hands out ids under the given URI, and openFile
 * maps each id to a file in the cache directory, so bytes written to an inserted URI land in that
 * file. update reports one row, delete reports none, query returns null, and every type is
 * image/png.
 */
package com.melvovex.showcases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store, which Robolectric doesn't have: it keeps each inserted image as a
 * file, so that MediaStore.Images.Media.insertImage works as on a device.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Pre-incremented in insert, so the first id is 1; ids count per instance of the provider.
     */
    private long mLastId;

    @Override public boolean onCreate() {
        return true;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, ++mLastId);
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The same id always maps to the same file, so an id of 5 maps to media-5 in the cache
        // directory.
        File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public String getType(Uri uri) {
        return "image/png";
    }
}
