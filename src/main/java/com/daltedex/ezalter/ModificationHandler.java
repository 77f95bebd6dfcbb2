/*
 * Applies experiment-related changes to the local SQLite store in batches. Each entry point opens
 * the writable database, starts a transaction and runs one or more private writers: triggered
 * diversions, experiment metadata with its parameters, or default parameters. Only if every write
 * returns is the transaction marked successful. Exceptions from the try block are reported through
 * UsageUtils.recordSqliteException with an operation label and logged, not rethrown. The finally
 * block always ends the transaction and dumps the database, and the context is used only for that
 * dump.
 */
package com.daltedex.ezalter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责数据库的更新。
 * 提供多个方法，对不同的触发流程进行统一集中的处理
 */
class ModificationHandler {

    private static final String TAG = "ModificationHandler";

    private final Context context;
    private final DBHelper dbHelper;

    ModificationHandler(Context context, DBHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }

    /**
     * Diversions are written before experiment metadata inside one transaction, so a failure in
     * either writer leaves the whole batch unmarked as successful.
     */
    void saveTriggerDiversionResult(ArrayList<String> triggeredDiversions,
                                    HashMap<String, ChangedExpMeta> changedExpMetaList) {
        // Declared outside the try so the finally block can reach it; it is still null there if
        // getWritableDatabase throws.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            writeTriggeredDiversions(db, triggeredDiversions);
            writeExpMetas(db, changedExpMetaList);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordSqliteException("handleTriggerDiversionResult", e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endTransaction(db);
            DebugUtils.dumpDatabase(context, "ezalter.db");
        }
    }

    /**
     * Behaves exactly like updateChangedExpMetas: both delegate to doSaveChangedExpMetas.
     */
    void saveChangedExpMetas(HashMap<String, ChangedExpMeta> changedExpMetaList) {
        doSaveChangedExpMetas(changedExpMetaList);
    }

    void savePrefetchResult(HashMap<String, ChangedExpMeta> changedExpMetaHashMap,
                            HashMap<String, ChangedDefaultParam> changedDefaultParams) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            //先插入实验表
            writeExpMetas(db, changedExpMetaHashMap);
            // 插入默认值
            writeDefaultParams(db, changedDefaultParams);
            // Reached only if both the experiment and default-parameter writes returned without
            // throwing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordSqliteException("handlePrefetchResult", e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endTransaction(db);
            DebugUtils.dumpDatabase(context, "ezalter.db");
        }
    }

    /**
     * Deletes only basic-info rows, one per listed name, all in one transaction. The list must be
     * non-null because toString is called on it for logging; an empty list commits an empty
     * transaction.
     */
    void handleAssetsConfigChange(ArrayList<String> needRemoveExpNames) {
        TLog.d(TAG, "handleAssetsConfigChange=[%s]", needRemoveExpNames.toString());
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (String expName : needRemoveExpNames) {
                db.delete("exp_basic_info", "exp_name=?", new String[]{expName});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordSqliteException("handleAssetsConfigChange", e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endTransaction(db);
            DebugUtils.dumpDatabase(context, "ezalter.db");
        }
    }

    /**
     * 直接更新数据库
     *
     * @param changedExpMetaHashMap
     */
    void updateChangedExpMetas(HashMap<String, ChangedExpMeta> changedExpMetaHashMap) {
        doSaveChangedExpMetas(changedExpMetaHashMap);
    }

    /**
     * Shared body for the two experiment-only entry points; failures are reported under the label
     * "doHandleChangedExpMetas".
     */
    private void doSaveChangedExpMetas(HashMap<String, ChangedExpMeta> changedExpMetaList) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            writeExpMetas(db, changedExpMetaList);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UsageUtils.recordSqliteException("doHandleChangedExpMetas", e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            Utils.endTransaction(db);
            DebugUtils.dumpDatabase(context, "ezalter.db");
        }
    }

    /**
     * Runs in two passes over the same map. The first pass deletes basic-info rows for DELETE
     * entries and the second applies NEW, STATE_CHANGE and PARAM_CHANGE, so every delete happens
     * before any insert or update. Entries with a null expMeta are skipped in both passes, and
     * DELETE matches no case in the switch. Example: {A: DELETE, B: NEW} removes A's row in pass
     * one and inserts B in pass two.
     */
    private void writeExpMetas(SQLiteDatabase db, HashMap<String, ChangedExpMeta> changedExpMetaHashMap){
        for (String expName : changedExpMetaHashMap.keySet()) {
            ChangedExpMeta meta = changedExpMetaHashMap.get(expName);
            if (meta.expMeta == null) {
            } else if (meta.changeType == ChangedExpMeta.ChangeType.DELETE) {
                db.delete("exp_basic_info", "exp_name=?", new String[]{expName});
            }
        }
        for (String expName : changedExpMetaHashMap.keySet()) {
            ChangedExpMeta meta = changedExpMetaHashMap.get(expName);
            if (meta.expMeta == null) continue;
            TLog.i(TAG, "doSaveChangedExpMetas: expName=[%s], changeType=[%s]", expName, meta.changeType);
            // One timestamp per entry, used as join_ts when the new state counts as joined.
            long now = System.currentTimeMillis();
            switch (meta.changeType) {
                case NEW: {
                    ContentValues cv = new ContentValues();
                    cv.put("exp_name", expName);
                    // Stores the enum ordinal, so reordering ExpAttribute constants changes the
                    // meaning of rows already stored.
                    cv.put("exp_attribute", meta.expMeta.expAttribute.ordinal());
                    cv.put("sync_status", meta.expMeta.expState.syncStatus);
                    cv.put("diversion_name", meta.expMeta.diversionName);
                    // join_ts is set only for the two joined states; otherwise the column is left
                    // out of the insert.
                    if (meta.expMeta.expState == ExpState.JOIN_NOT_SYNCED||meta.expMeta.expState==ExpState.JOIN_AND_SYNCED){
                        cv.put("join_ts", now);
                    }
                    // With CONFLICT_REPLACE, a row that violates a uniqueness constraint replaces
                    // the existing row instead of failing.
                    db.insertWithOnConflict("exp_basic_info", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                    HashMap<String, String> params = meta.expMeta.params;
                    for (String name : params.keySet()) {
                        ContentValues cvPr = new ContentValues();
                        cvPr.put("exp_name", expName);
                        cvPr.put("param_name", name);
                        cvPr.put("param_value", params.get(name));
                        TLog.d(TAG, "doSaveChangedExpMetas: expName:=[%s], name=[%s]", expName, name);
                        // insertOrThrow raises on failure; the caller's catch then skips
                        // setTransactionSuccessful for the whole batch.
                        db.insertOrThrow("exp_param_info", null, cvPr);
                    }
                    break;
                }
                case STATE_CHANGE: {
                    ContentValues cv = new ContentValues();
                    cv.put("sync_status", meta.expMeta.expState.syncStatus);
                    // Unlike NEW, only JOIN_NOT_SYNCED refreshes join_ts here; any other state
                    // keeps the stored join_ts.
                    if (meta.expMeta.expState == ExpState.JOIN_NOT_SYNCED) {
                        cv.put("join_ts", now);
                    }
                    // The row is matched by expMeta.expName rather than by the map key used in the
                    // other branches.
                    db.update("exp_basic_info", cv,
                            "exp_name=?", new String[]{meta.expMeta.expName});
                    break;
                }
                case PARAM_CHANGE: {
                    // Replaces the parameter set wholesale. Example: stored {a, b} and new {a}
                    // leaves only a, because b is deleted and never reinserted.
                    db.delete("exp_param_info", "exp_name=?", new String[]{expName});
                    HashMap<String, String> params = meta.expMeta.params;
                    for (String name : params.keySet()) {
                        ContentValues cvPr = new ContentValues();
                        cvPr.put("exp_name", expName);
                        cvPr.put("param_name", name);
                        cvPr.put("param_value", params.get(name));
                        db.insertOrThrow("exp_param_info", null, cvPr);
                    }
                    break;
                }
            }
        }
    }

    /**
     * ADD and MODIFY both upsert by param_name with CONFLICT_REPLACE, and DELETE removes the row.
     * Any other change type writes nothing.
     */
    private void writeDefaultParams(SQLiteDatabase db, HashMap<String, ChangedDefaultParam> changedDefaultParams){
        for (String paramName : changedDefaultParams.keySet()) {
            ChangedDefaultParam meta = changedDefaultParams.get(paramName);
            TLog.d(TAG, "doSaveChangedDefaultParams: paramName=[%s], changeType=[%s]", paramName, meta.changeType);
            switch (meta.changeType) {
                case ADD:
                case MODIFY: {
                    ContentValues cv = new ContentValues();
                    cv.put("param_name", paramName);
                    cv.put("param_value", meta.paramValue);
                    db.insertWithOnConflict("exp_default_param_info", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    break;
                }
                case DELETE: {
                    db.delete("exp_default_param_info", "param_name=?", new String[]{paramName});
                    break;
                }
            }
        }
    }

    /**
     * Each name is inserted with CONFLICT_REPLACE, so a name that conflicts with a stored row
     * replaces it instead of failing the batch.
     */
    private void writeTriggeredDiversions(SQLiteDatabase db, ArrayList<String> triggeredDiversions) {
        for (String s : triggeredDiversions) {
            ContentValues cvDv = new ContentValues();
            cvDv.put("diversion_name", s);
            db.insertWithOnConflict("exp_triggered_diversions", null, cvDv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
