/*
 * A single shared SQLite store in which each AraratData gets its own table of JSON text rows keyed
 * by an autoincrement id. syncTable must run first for a table: it creates the table and makes
 * sure row 1 holds the default JSON, a row that deleteBefore never removes. The other methods
 * append rows, read the newest row or id, and prune rows by id. Every operation catches and prints
 * its own exceptions, so a failure shows up only as -1, null or no change. Table names are
 * concatenated into the SQL and must be valid SQLite identifiers.
 */
package com.daltedex.noah.ararat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AraratDatabase extends SQLiteOpenHelper {

    private static final String TAG = "AraratDatabase";

    private static final String ID_COLUMN = "id";
    private static final String JSON_COLUMN = "json";
    private static final String DB_NAME = "ararat";
    private static final int DB_VERSION = 1;

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AraratDatabase instance = null;

    public static AraratDatabase getInstance() {
        if (instance == null) {
            synchronized (AraratDatabase.class) {
                if (instance == null) {
                    instance = new AraratDatabase();
                }
            }
        }
        return instance;
    }

    private AraratDatabase() {
        // Reads the context from DataChannel's assist, so an assist must be registered before the
        // first call to getInstance.
        super(DataChannel.getInstance().getAssist().getContext(), DB_NAME, null, DB_VERSION);
    }

    public void syncTable(AraratData data) {

        if (DataChannel.getInstance().getAssist().isEnabled()) {
            Log.i(TAG, "initializing: " + data.tableName);
        }

        // Stores 0 under the table's name in Setting on every sync, before any table work is done.
        Setting.getInstance().putLong(data.tableName, 0L);

        try {
            String sql = "CREATE TABLE " + " IF NOT EXISTS " + data.tableName + " ("
                    + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + JSON_COLUMN + " TEXT NOT NULL"
                    + ");";
            getWritableDatabase().execSQL(sql);

            long latestId = queryLatestId(data.tableName);
            // -1 means the table is empty or the query failed, so the default JSON is seeded at
            // the fixed id 1.
            if (latestId == -1) {
                String rawSql = "INSERT INTO " + data.tableName + " ("
                        + ID_COLUMN + ","
                        + JSON_COLUMN
                        + ") " + "VALUES (?,?);";
                String[] args = { String.valueOf(1), data.result.getDefaultJson() };
                if (DataChannel.getInstance().getAssist().isEnabled()) {
                    Log.i(TAG, "sql: " + rawSql + ", id: " + args[0] + ", json: " + args[1]);
                }
                getWritableDatabase().execSQL(rawSql, args);
            } else {
                // Only data without a request gets row 1 forced back to the default, and only when
                // its current JSON differs from the default; data with a request keeps whatever is
                // stored.
                if (data.request == null) {
                    String json = data.result.getJson();
                    if (!data.result.getDefaultJson().equals(json)) {
                        String rawSql = "UPDATE " + data.tableName + " SET "
                                + JSON_COLUMN
                                + "=? WHERE "
                                + ID_COLUMN
                                + "=1";
                        String[] args = { data.result.getDefaultJson() };
                        if (DataChannel.getInstance().getAssist().isEnabled()) {
                            Log.i(TAG, "sql: " + rawSql + ", json: " + args[0]);
                        }
                        getWritableDatabase().execSQL(rawSql, args);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void insertJson(String tableName, String json) {
        try {
            // Leaving out the id lets AUTOINCREMENT assign a value above any id ever used in the
            // table, so ids keep growing even after deletes.
            String sql = "INSERT INTO " + tableName + " (" + JSON_COLUMN + ") VALUES (?);";
            String[] args = { json };
            getWritableDatabase().execSQL(sql, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String queryLatestJson(String tableName) {
        String json = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT " + JSON_COLUMN + " FROM " + tableName + " ORDER BY " + ID_COLUMN + " DESC LIMIT 1;";
            cursor = getReadableDatabase().rawQuery(sql, null);
            // The query returns at most one row, so moveToLast lands on the newest; the result is
            // null when the table is empty or the query fails.
            if (cursor.moveToLast()) {
                json = cursor.getString(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return json;
    }

    public long queryLatestId(String tableName) {
        long latestId = -1;
        Cursor cursor = null;
        try {
            String sql = "SELECT " + ID_COLUMN + " FROM " + tableName + " ORDER BY " + ID_COLUMN + " DESC LIMIT 1;";
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                latestId = cursor.getLong(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return latestId;
    }

    public void deleteById(String tableName, long id) {
        try {
            String rawSql = "DELETE FROM " + tableName + " WHERE " + ID_COLUMN + "=?";
            String[] args = { String.valueOf(id) };
            getWritableDatabase().execSQL(rawSql, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public long queryIdByIndex(String table, int offset) {
        long id = -1;
        Cursor cursor = null;
        try {
            // LIMIT keeps the offset newest ids, and moveToLast picks the oldest of them, which is
            // the offset-th newest: ids 1 to 10 with offset 3 give 10, 9, 8 and return 8. Offset 0
            // returns -1, and an offset larger than the row count returns the oldest id.
            String sql = "SELECT " + ID_COLUMN + " FROM " + table + " ORDER BY " + ID_COLUMN + " DESC LIMIT "
                    + offset + ";";
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor.moveToLast()) {
                id = cursor.getLong(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return id;
    }

    public void deleteBefore(String tableName, long id) {
        try {
            // Spares row 1, the default seeded by syncTable, and the row with the given id;
            // passing queryIdByIndex's result keeps the newest offset rows plus row 1.
            String rawSql = "DELETE FROM " + tableName + " WHERE " + ID_COLUMN + "<? AND " + ID_COLUMN + "<>1";
            String[] args = { String.valueOf(id) };
            getWritableDatabase().execSQL(rawSql, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void clearTable(String tableName) {
        try {
            // Also removes row 1, so queryLatestJson returns null until new rows are inserted or
            // syncTable seeds the default again.
            String rawSql = "DELETE FROM " + tableName;
            getWritableDatabase().execSQL(rawSql);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Left empty because tables are created per data set in syncTable rather than when the
     * database is created; with DB_VERSION at 1, onUpgrade has nothing to migrate either.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
