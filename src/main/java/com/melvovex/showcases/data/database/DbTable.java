/*
 * Describes one SQLite table and renders its statements. A builder collects the name and the
 * column fields, and the built table joins them into CREATE TABLE and DROP TABLE IF EXISTS text. A
 * table does not change after create().
 */
package com.melvovex.showcases.data.database;

/**
 * A table of the database, built with with(name).columns(...).create(). Its text is its name.
 */
public class DbTable {
    private final String mName;
    private final DbField[] mColumns;

    private DbTable(String name, DbField[] columns) {
        mName = name;
        mColumns = columns;
    }

    public static Builder with(String name) {
        return new Builder(name);
    }

    public String getName() {
        return mName;
    }

    /**
     * Joins each column's definition with ", ". For example, a table "items" with an _id and a
     * title field gives "CREATE TABLE items (_id integer primary key, title text)".
     */
    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(mName).append(" (");
        for (int i = 0; i < mColumns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(mColumns[i].getDefinition());
        }
        return sql.append(")").toString();
    }

    /**
     * Statements to run once every table exists. No table declares any yet.
     */
    public String[] getPostCreateSql() {
        return new String[0];
    }

    public String getDropSql() {
        return "DROP TABLE IF EXISTS " + mName;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static class Builder {
        private final String mName;
        /**
         * Starts as an empty array, so create() called without columns(...) still has an array to
         * loop over.
         */
        private DbField[] mColumns = new DbField[0];

        private Builder(String name) {
            mName = name;
        }

        public Builder columns(DbField... columns) {
            // A later call replaces the earlier columns rather than adding to them.
            mColumns = columns;
            return this;
        }

        public DbTable create() {
            return new DbTable(mName, mColumns);
        }
    }
}
