package com.melvovex.showcases.data.database;

import android.database.Cursor;

/**
 * Reads the cursor's current row by {@link DbField}. A column that the cursor lacks, or a null
 * value, reads as 0 or null.
 */
public class CursorColumnMap {
    private final Cursor mCursor;

    public CursorColumnMap(Cursor cursor) {
        mCursor = cursor;
    }

    private int index(DbField field) {
        int index = mCursor.getColumnIndex(field.getName());
        return index >= 0 && !mCursor.isNull(index) ? index : -1;
    }

    public long getLong(DbField field) {
        int index = index(field);
        return index < 0 ? 0 : mCursor.getLong(index);
    }

    public int getInt(DbField field) {
        int index = index(field);
        return index < 0 ? 0 : mCursor.getInt(index);
    }

    public float getFloat(DbField field) {
        int index = index(field);
        return index < 0 ? 0 : mCursor.getFloat(index);
    }

    public String getString(DbField field) {
        int index = index(field);
        return index < 0 ? null : mCursor.getString(index);
    }
}
