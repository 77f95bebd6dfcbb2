/*
 * Builds usage events for this module and hands them to UsageRecorder under one record name and a
 * path formed from PATH_PREFIX plus an event action. Each public record method starts from
 * buildBaseParams (process id, SDK version and elapsed time since init), adds event-specific
 * fields, and passes the map to recordUsage. recordUsage logs the event and swallows recorder
 * exceptions. init should run before recording so that the process id and start time hold real
 * values.
 */
package com.daltedex.ezalter;

import android.os.Process;
import android.text.TextUtils;

import com.daltedex.usage.UsageRecorder;

import java.util.HashMap;

class UsageUtils {
    private static final String TAG = "UsageUtils";

    private static final String RECORD_NAME = "usage_ezalter";
    private static final String PATH_PREFIX = "/COMMERCIAL/EZALTER/";

    /**
     * Both hold -1 until init runs, and events recorded earlier carry these sentinel values.
     */
    private static int processId = -1;
    private static long startTimeMillis = -1;
    private static boolean initialized = false;

    /**
     * Only the first call takes effect; later calls keep the first process id and start time.
     */
    static void init() {
        if (initialized) return;
        processId = Process.myPid();
        startTimeMillis = System.currentTimeMillis();
        initialized = true;
    }

    /**
     * Copies the procedure name, sequence, HTTP and result codes, time cost, error text, server
     * address and network status from the result into one HTTP_SERVICE event.
     */
    static void recordHttpService(HTTPServiceResult serviceData) {
        HashMap<String, Object> values = buildBaseParams();
        values.put("procedure_name", serviceData.procedureName());
        values.put("request_sequence", serviceData.requestSequence());
        values.put("http_code", serviceData.httpCode);
        values.put("RESULT_CODE", serviceData.resultCode);
        values.put("time_cost", serviceData.timeCost);
        values.put("err_msg", serviceData.errMsg);
        values.put("server_address", serviceData.serverAddress);
        values.put("network_status", serviceData.networkStatus);
        recordUsage("HTTP_SERVICE", values);
    }

    static void recordPrefetchResult() {
        HashMap<String, Object> params = buildBaseParams();
        params.put("occasion", "trigger_after_prefetch");
        recordUsage("prefetch_result", params);
    }

    /*
     * SQLite异常
     * 1.当时操作
     * 2.异常信息
     */
    static void recordSqliteException(String operation, String exception) {
        HashMap<String, Object> values = buildBaseParams();
        values.put("procedure_name", operation);
        values.put("reason", exception);
        recordUsage("SQLITE_EXCEPTION", values);
    }

    /*
     * 主要操作耗时
     * 1.操作
     * 2.耗时
     */
    static void recordProcedureTimeCost(String operation, long timeCost) {
        HashMap<String, Object> values = buildBaseParams();
        values.put("procedure_name", operation);
        values.put("time_cost", timeCost);
        recordUsage("PROCEDURE_TIME_COST", values);
    }


    /*
     * 定时配置拉取时间统计
     */
    static void recordPeriodicConfigUpdate(String status, long actualInterval, long setInterval, long lastUpdate) {
        HashMap<String, Object> params = buildBaseParams();
        params.put("status", status);
        params.put("postpone_actual_interval", actualInterval);
        params.put("postpone_settings", setInterval);
        params.put("last_update_interval", lastUpdate);
        recordUsage("periodic_config_update", params);
    }

    /*
     * 主要是以下信息
     * 1.进程ID
     * 2.EzAlter SDK版本号
     * 3.相对于当前进程的时间戳，即进程运行经过的时间
     */
    private static HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("process_id", processId);
        result.put("sdk_version", "1.2.9-keyboard-6920");
        // Milliseconds since init. Example: init at 1000 and now 4500 gives 3500.
        result.put("uptime", System.currentTimeMillis() - startTimeMillis);
        return result;
    }

    private static void recordUsage(String action, HashMap<String, Object> params) {
        // An empty action or a null or empty map drops the event without recording anything.
        if (TextUtils.isEmpty(action) || params == null || params.size() == 0) return;
        TLog.i(TAG, "recordUsage: path=[%s], values=[%s]", action, params.toString());

        try {
            // The action becomes the path suffix, for example "SQLITE_EXCEPTION" yields
            // "/COMMERCIAL/EZALTER/SQLITE_EXCEPTION".
            UsageRecorder.record(RECORD_NAME, PATH_PREFIX + action, params);
        } catch (Exception e) {
            // Recorder failures are only logged, so callers such as the SQLite error paths are
            // never interrupted by usage reporting.
            TLog.printStackTrace(e);
        }
    }
}
