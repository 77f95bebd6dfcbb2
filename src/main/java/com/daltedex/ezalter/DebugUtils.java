package com.daltedex.ezalter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class DebugUtils {
    private static final String TAG = "DebugUtils";

    /** Logs every row of every table of the named database, when debug logging is on. */
    static void dumpDatabase(Context context, String dbName) {
        if (!Log.isLoggable(TAG, Log.DEBUG)) return;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type=?", new String[]{"table"});
            while (tables.moveToNext()) {
                Cursor rows = db.query(tables.getString(0), null, null, null, null, null, null);
                TLog.d(TAG, "%s: %s", tables.getString(0), DatabaseUtils.dumpCursorToString(rows));
                rows.close();
            }
            tables.close();
        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            if (db != null) db.close();
        }
    }
}
