package com.daltedex.ezalter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The experiment store "ezalter.db": experiments, their parameters, default parameter values and
 * the diversions already triggered.
 */
class DBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "ezalter.db";
    private static final int DB_VERSION = 1;

    DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE exp_basic_info (exp_name TEXT PRIMARY KEY, exp_attribute INTEGER,"
                + " sync_status INTEGER, diversion_name TEXT, join_ts INTEGER)");
        db.execSQL("CREATE TABLE exp_param_info (exp_name TEXT NOT NULL, param_name TEXT NOT NULL,"
                + " param_value TEXT, UNIQUE (exp_name, param_name))");
        db.execSQL("CREATE TABLE exp_default_param_info (param_name TEXT PRIMARY KEY, param_value TEXT)");
        db.execSQL("CREATE TABLE exp_triggered_diversions (diversion_name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
