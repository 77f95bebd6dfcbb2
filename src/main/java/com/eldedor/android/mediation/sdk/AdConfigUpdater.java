/*
 * Fetches the remote ad configuration for one ad source and reports the outcome back to that
 * source. update builds the query from the ad space, device country, SIM data, debug flag, the
 * saved config's trans_back and the function-config id, then passes it to doConfigRequest. The
 * asynchronous callback sends a fresh config, a 304 or a failure to the source's onConfigUpdated,
 * onConfigNotChanged or onConfigError, and logs every outcome through recordRequestResult. The mcc
 * and countryCode fields are written in update and read again inside the callback for the sampled
 * config record.
 */
package com.eldedor.android.mediation.sdk;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldedor.android.mediation.http.AdvertiseConfigResponseData;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.http.OkHttpCallBack;
import com.eldedor.android.mediation.http.OkHttpProcessor;
import com.eldedor.android.mediation.sdk.func.FunctionConfigUpdater;
import com.eldedor.android.mediation.utility.TestAdConfig;
import com.eldedor.android.mediation.utility.Utility;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

class AdConfigUpdater {

    AdsSource source;
    FunctionConfigUpdater functionConfigUpdater;
    /**
     * Kept from the last update so the response callback can attach them to the sampled record;
     * mcc stays null when the SIM string is shorter than five characters.
     */
    String mcc;
    String countryCode;

    AdConfigUpdater(AdsSource source, FunctionConfigUpdater functionConfigUpdater) {
        this.source = source;
        this.functionConfigUpdater = functionConfigUpdater;
    }

    public void update() {
        int adSpace = source.mSourceInfo.adSpace;

        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_space_id", adSpace);
        countryCode = Utility.getCountryCode(AdManager.sContext);
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        params.put("debug", AdManager.sDebugMode);
        String mncsim = Utility.getMncSim(AdManager.sContext);
        // The MCC is the first three characters of the SIM operator string, taken only when at
        // least five exist; "12345" gives "123".
        if(!TextUtils.isEmpty(mncsim) && mncsim.length() >= 5){
            mcc = mncsim.substring(0, 3);
            params.put("mcc", mcc);
        }

        //send back the trans_back of the saved ad config
        String savedConfig =  AdManager.sSettings.getAdConfig(adSpace);
        AdvertiseConfigResponseData data = null;
        // A saved config that fails to parse is logged and treated as absent, so no trans_back is
        // sent.
        if(!TextUtils.isEmpty(savedConfig)){
            try {
                data = new Gson().fromJson(savedConfig, AdvertiseConfigResponseData.class);
            } catch (JsonSyntaxException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        int configId = getConfigId(source.mSourceInfo.adSpace);
        // trans_back is echoed only if the saved config has one and either there is no
        // function-config id (0) or it equals the id the source last used; configId 7 with
        // source.mConfigId 5 omits it.
        if (data != null && data.trans_back != null && (configId == 0 || source.mConfigId == configId)) {
            params.put("trans_back", data.trans_back);
        }

        if(configId > 0){
            params.put("ad_config_id", configId);
        }

        params.put("support_ad_platform", source.getSupportedLoader());

        Utility.appendDevPatternParams(AdManager.sContext, params);
        doConfigRequest(params);
    }

    void doConfigRequest(HashMap<String, Object> params) {
        // Captured before the call so each recorded outcome carries the elapsed milliseconds.
        final long requestStartTime = System.currentTimeMillis();
        OkHttpProcessor.getInstance().get(HttpCmd.GET_ADVERTISE_CONFIG.getUrl(),
                params, new OkHttpCallBack<String>() {
                    @Override
                    public void onError(Exception e) {
                        source.onConfigError();
                        //record download error

                        ThrowableExtension.printStackTrace(e);
                        recordRequestResult(false, 0, requestStartTime);
                    }

                    @Override
                    public void onResponse(int httpStatus, String data) {
                        // A 200 with a body is parsed, and a missing error_code reads as 0, which
                        // means success. A 200 with null data falls to the next branch and is
                        // recorded as a failure with code 200.
                        if (200 == httpStatus && data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int errorCode = jsonObject.optInt("error_code", 0);
                                if (errorCode == 0) {
                                    source.onConfigUpdated(data);

                                    //record download success
                                    recordRequestResult(true, 0, requestStartTime);

                                    //download success, send record
                                    Random random = new Random();
                                    // nextInt(100) returns 0 about once in a hundred calls, so
                                    // roughly one successful download in a hundred also uploads
                                    // the whole config body.
                                    if (random.nextInt(100) == 0) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("ad_space", source.mSourceInfo.adSpace);
                                        params.put("config_type", "ad_config");
                                        if(!TextUtils.isEmpty(mcc)){
                                            params.put("mcc", mcc);
                                        }
                                        if(!TextUtils.isEmpty(countryCode)){
                                            params.put("country_code", countryCode);
                                        }
                                        params.put("config", data);
                                        AdManager.sDataCollect.recordData("CONFIG_SAMPLE", params);
                                    }
                                } else {
                                    source.onConfigError();
                                    //record download error
                                    recordRequestResult(false, errorCode, requestStartTime);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON counts as a failure with error code 0.
                                source.onConfigError();
                                //record download error
                                recordRequestResult(false, 0, requestStartTime);
                            }
                        } else if (304 != httpStatus) {
                            // Any status other than 200 or 304 is a failure, and the HTTP status
                            // becomes the recorded error code.
                            source.onConfigError();
                            //record download error
                            recordRequestResult(false, httpStatus, requestStartTime);
                        } else {
                            // A 304 means the server config is unchanged, so the source keeps what
                            // it has and the request counts as a success.
                            source.onConfigNotChanged();
                            //record download success
                            recordRequestResult(true, 0, requestStartTime);
                        }
                    }
                }
        );
    }

    /**
     * errorCode is 0 for transport or parse failures, otherwise the server's error_code or the
     * HTTP status, depending on the failing branch.
     */
    final void recordRequestResult(boolean success, int errorCode, long startTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_space", source.mSourceInfo.adSpace);
        params.put("config_type", "ad_config");
        params.put("result", success);
        params.put("error_code", errorCode);
        params.put("duration", System.currentTimeMillis() - startTime);
        AdManager.sDataCollect.recordData("CONFIG_REQUEST_HADES", params);
    }

    public boolean skipConfigUpdating() {
        return TestAdConfig.sSkipConfigUpdating;
    }

    public IAdSettings getConfigSettings() {
        return AdManager.sSettings;
    }

    /**
     * Reads ad_config_id from the saved function config JSON. It returns 0 when nothing is saved,
     * the JSON is malformed or the key is absent, because getInt throws then, and update reads 0
     * as "no id".
     */
    public int getConfigId(int adSpace) {
        int configId = 0;
        String functionConfig = getConfigSettings().getFunctionConfig(adSpace);
        if (!TextUtils.isEmpty(functionConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(functionConfig);
                configId = jsonObject.getInt("ad_config_id");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return configId;
    }
}
