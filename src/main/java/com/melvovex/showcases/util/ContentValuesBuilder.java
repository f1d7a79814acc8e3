/*
 * Fluent wrapper that fills a ContentValues row, taking column names either as strings or as a
 * DbField, whose getName supplies the name. Every put returns the builder for chaining. Boolean
 * and enum values are turned into integers first, and build hands back the underlying
 * ContentValues.
 */
package com.melvovex.showcases.util;

import android.content.ContentValues;

import com.melvovex.showcases.data.database.DbField;

public class ContentValuesBuilder {

    final ContentValues mValues;

    public ContentValuesBuilder() {
        mValues = new ContentValues();
    }

    public ContentValuesBuilder(ContentValues values) {
        // Wraps the given instance instead of copying it, so puts made here change the caller's
        // object.
        mValues = values;
    }

    public ContentValuesBuilder put(String field, Integer value) {
        mValues.put(field, value);
        return this;
    }

    public ContentValuesBuilder put(String field, Long value) {
        mValues.put(field, value);
        return this;
    }

    public ContentValuesBuilder put(String field, Float value) {
        mValues.put(field, value);
        return this;
    }

    public ContentValuesBuilder put(String field, Double value) {
        mValues.put(field, value);
        return this;
    }

    public ContentValuesBuilder put(String field, String value) {
        mValues.put(field, value);
        return this;
    }

    public ContentValuesBuilder put(String field, boolean value) {
        // Stored as 1 or 0, since the int argument boxes to the Integer overload.
        put(field, value ? 1 : 0);
        return this;
    }

    public ContentValuesBuilder put(String field, Enum value) {
        // Stores the ordinal, so the third constant becomes 2; reordering an enum's constants
        // changes what earlier rows mean, and EnumUtils.from(cls, ordinal) maps the number back.
        put(field, Integer.valueOf(value.ordinal()));
        return this;
    }


    public ContentValuesBuilder put(DbField field, Integer value) {
        put(field.getName(), value);
        return this;
    }

    public ContentValuesBuilder put(DbField field, Long value) {
        mValues.put(field.getName(), value);
        return this;
    }

    public ContentValuesBuilder put(DbField field, Float value) {
        put(field.getName(), value);
        return this;
    }

    public ContentValuesBuilder put(DbField field, Double value) {
        put(field.getName(), value);
        return this;
    }

    public ContentValuesBuilder put(DbField field, String value) {
        put(field.getName(), value);
        return this;
    }

    public ContentValuesBuilder put(DbField field, boolean value) {
        put(field, value ? 1 : 0);
        return this;
    }

    public ContentValuesBuilder put(DbField field, Enum value) {
        put(field, Integer.valueOf(value.ordinal()));
        return this;
    }

    public ContentValuesBuilder put(ContentValues values) {
        mValues.putAll(values);
        return this;
    }

    public ContentValuesBuilder putNull(DbField field) {
        return putNull(field.getName());
    }
    
    public ContentValuesBuilder putNull(String field) {
        mValues.putNull(field);
        return this;
    }

    /**
     * Returns the live instance, not a copy, so later puts or clear also change values already
     * handed out.
     */
    public ContentValues build() {
        return mValues;
    }

    /*
     * ContentValues also has a clear() method;
     * this simply wraps this so this class can be used easily.
     */
    public void clear() {
        // Empties the same instance that build returns, which lets one builder be reused for
        // several rows.
        mValues.clear();
    }


}
