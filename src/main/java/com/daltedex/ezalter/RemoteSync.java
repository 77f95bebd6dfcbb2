/*
 * Defines plain holders for sync inputs and results. It turns a JSON array of result objects into
 * a map keyed by experiment name, converting each result string into a SyncResult.
 */
package com.daltedex.ezalter;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoteSync {
    static class SyncInput {
        public String name;
        public String value;
        public long timestamp;
    }

    static class SyncOutput {
        public String expName;
        public SyncResult syncResult;
        public String errMsg;
    }

    static enum SyncResult {
        ACK,      // 表示实验或配置项合法，并已经处理过
        REJECT,   // 表示实验或配置项不合法，不需要处理
        FAILED,   // 同步失败
    }

    private static final String EXP_NAME_KEY = "exp_name";
    private static final String SYNC_RESULT_KEY = "sync_result";
    private static final String ERR_MSG_KEY = "err_msg";

    private static final String ACK_VALUE = "ack";
    private static final String REJECT_VALUE = "reject";
    private static final String FAILED_VALUE = "failed";

    /**
     * 解析OutPut JSON字符串
     *
     * @param jsonArray 交互结果的json字符串
     * @return 交互结果key 为实验名称 <name，value>
     * @throws JSONException
     */
    static HashMap<String, SyncOutput> parseSyncOutputs(JSONArray jsonArray) throws JSONException {
        // Each element needs all three keys: getString throws JSONException on a missing key, so
        // one malformed element fails the whole parse. A repeated exp_name overwrites the earlier
        // entry.
        HashMap<String, SyncOutput> outputMap = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonOutput = jsonArray.getJSONObject(i);
            SyncOutput output = new SyncOutput();

            output.expName = jsonOutput.getString(EXP_NAME_KEY);
            output.errMsg = jsonOutput.getString(ERR_MSG_KEY);
            output.syncResult = parseSyncResult(jsonOutput.getString(SYNC_RESULT_KEY));

            outputMap.put(output.expName, output);
        }
        return outputMap;
    }

    /**
     * Anything other than the exact strings "ack" or "reject" becomes FAILED. TextUtils.equals is
     * case-sensitive and null-safe, so "ACK" or null both yield FAILED.
     */
    private static SyncResult parseSyncResult(String syncResult) {
        SyncResult result = SyncResult.FAILED;
        if (TextUtils.equals(syncResult, ACK_VALUE)) {
            result= SyncResult.ACK;
        }
        else if (TextUtils.equals(syncResult, REJECT_VALUE)) {
            result= SyncResult.REJECT;
        }
        return result;
    }
}
