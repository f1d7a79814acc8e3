/*
 * Maps a model type to ContentValues for writes and rebuilds it from Cursor rows.
 */
package com.melvovex.showcases.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

public interface IDao<T> {

    ContentValues convert(T object);

    T build(Cursor cursor);
}
