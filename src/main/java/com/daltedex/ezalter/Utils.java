package com.daltedex.ezalter;

import android.database.sqlite.SQLiteDatabase;

class Utils {
    /** Ends the transaction a caller began, if the database was opened and one is open. */
    static void endTransaction(SQLiteDatabase db) {
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
