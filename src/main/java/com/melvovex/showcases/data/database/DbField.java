package com.melvovex.showcases.data.database;

/**
 * One column of a {@link DbTable}: its name, SQLite type and an optional constraint. Its text is
 * its name, so fields can be joined straight into SQL.
 */
public class DbField {
    private final String mName;
    private final String mType;
    private final String mConstraint;

    public DbField(String name, String type) {
        this(name, type, null);
    }

    public DbField(String name, String type, String constraint) {
        mName = name;
        mType = type;
        mConstraint = constraint;
    }

    public String getName() {
        return mName;
    }

    /**
     * The column definition used in CREATE TABLE, for example "_id integer primary key".
     */
    String getDefinition() {
        return mConstraint == null ? mName + " " + mType : mName + " " + mType + " " + mConstraint;
    }

    @Override
    public String toString() {
        return mName;
    }
}
