/*
 * Exposes native keyboard-app features to JavaScript under the module name "TNativeUtils". These
 * cover app badge counts, ad requests, A/B data collection, reading and writing settings by key,
 * typing and emoji statistics, the auth token, analytics events, input-method checks and activity
 * launches. Results go back either through a Promise or through a resolve/reject Callback pair,
 * and most methods turn a caught exception into a rejection. Setting and token changes are stored
 * locally first and then sent as MSG_SETTINGS_CHANGED messages through FuncManager's IPCManager.
 * The only mutable state is a lazily created Handler shared by sendHandlerMessage and
 * removeHandlerMessage.
 */
package com.daltedex.rnstore.nativemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.appsflyer.AppsFlyerLib;
import com.daltedex.abtest.ABTestManager;
import com.daltedex.abtest.ABTestSubject;
import com.daltedex.rnstore.StoreConfig;
import com.daltedex.rnstore.StoreEntryActivity;
import com.daltedex.rnstore.StoreSession;
import com.daltedex.rnstore.othermodule.utils.AppLogger;
import com.daltedex.rnstore.othermodule.utils.BadgerManager;
import com.daltedex.smartinput5.TouchPalOption;
import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.Utils;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.TypingSpeedData;
import com.daltedex.smartinput5.func.TypingStatistics;
import com.daltedex.smartinput5.func.nativeads.AdSource;
import com.daltedex.smartinput5.func.nativeads.BannerAdSource;
import com.daltedex.smartinput5.func.nativeads.InterstitialAdsSource;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.func.removeads.NoAdsPurchaseActivity;
import com.daltedex.smartinput5.func.removeads.StoreRemoveAdsActivity;
import com.daltedex.smartinput5.func.smileypanel.statistics.EmojiStatistic;
import com.daltedex.smartinput5.func.smileypanel.statistics.EmojiStatisticsManager;
import com.daltedex.smartinput5.net.AuthTokenManager;
import com.daltedex.smartinput5.ui.popup.PopupRequester;
import com.daltedex.smartinput5.usage.StatisticsManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.sdk.AdManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCTNativeUtils extends ReactContextBaseJavaModule {
    /**
     * Created on the first sendHandlerMessage call and reused afterwards; stays null until then,
     * which makes removeHandlerMessage a no-op.
     */
    private Handler mHandler;
    /**
     * Kept package-private, unlike mHandler. It is the same context the constructor passes to
     * super.
     */
    ReactApplicationContext mReactContext;
    private static final String TAG = "RCTNativeUtils";

    public RCTNativeUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // The getName method returns the name of the native module that will be used to access it from JavaScript.
        return "TNativeUtils";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The four SETTING_TYPE numbers are the type codes that getSettingValue and
        // setSettingValue switch on, so JavaScript must pass these exact values. The three boolean
        // flags are true on every call.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("SETTING_TYPE_INT", 1);
        constants.put("SETTING_TYPE_STRING", 2);
        constants.put("SETTING_TYPE_BOOLEAN", 3);
        constants.put("SETTING_TYPE_LONG", 4);
        constants.put("SUPPORT_ANIMATED_WEBP", true);
        constants.put("SUPPORT_ANIMATED_GIF", true);
        constants.put("CLIENT_SUPPORT_REMOVEADS", true);
        return constants;
    }

    @ReactMethod
    public void addBadgerCount(int number, Promise promise) {
        try {
            int res = BadgerManager.addCount(mReactContext, number);
            // BadgerManager signals failure with a negative count, which is turned into a
            // rejection here. Zero or any positive count resolves with that count.
            if (res < 0) {
                throw new Exception("Add badger count failed.");
            }
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void setBadgerCount(int number, Promise promise) {
        try {
            int res = BadgerManager.setCount(mReactContext, number);
            // Uses the same negative-means-failure rule as addBadgerCount.
            if (res < 0) {
                throw new Exception("Add badger count failed.");
            }
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void requestAd(
            String sourceName
    ) {
        AppLogger.log(TAG, "requestAd: sourceName: " + sourceName);
        // A source name refused by StoreConfig returns before any lookup, so no ad is requested
        // and only the log line is written.
        if (!StoreConfig.isAdSourceAllowed(sourceName)) {
            AppLogger.log(TAG, "requestAd: forbidden sourceName: " + sourceName);
            return;
        }
        // Lookup order is native, then interstitial, then banner, and the first match wins. A name
        // that none of them knows ends the call silently.
        AdSource adSource = NativeAdsSource.findSource(sourceName);
        if (adSource == null) {
            adSource = InterstitialAdsSource.findSource(sourceName);
        }
        if (adSource == null) {
            adSource = BannerAdSource.findSource(sourceName);
        }

        if (adSource != null) {
            try {
                AdManager.getInstance().requestAd(mReactContext, adSource.getAdSpace(), null);
            } catch (Exception e) {
                // A failed request is only logged; this method has no callback, so JavaScript
                // never learns of the failure.
                AppLogger.log(TAG, "requestAdFailed: sourceName: " + sourceName);
            }
        }
    }

    @ReactMethod
    public void collectData(
            String key,
            String value,
            Callback resolve,
            Callback reject) {
        AppLogger.log(TAG, "collectData: key: " + key + " value: " + value);
        // Called before the A/B collection, so the session is notified even when collectData then
        // throws and reject is invoked.
        StoreSession.onDataCollected();
        try {
            ABTestManager.getInstance().collectData(
                    key,
                    value,
                    "/STORE_GEMINI/",
                    ABTestSubject.store_gemini.getSubjectName());
            resolve.invoke();
        } catch (Exception e) {
            reject.invoke(e.toString());
        }
    }

    @ReactMethod
    public void getUserWordCount(Promise promise) {
        try {
            // Reads an integer setting by its fixed id and resolves it unchanged; any exception
            // becomes a rejection.
            int res = Settings.getInstance().getIntSetting(457);
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getCloudSyncEnabled(Promise promise) {
        try {
            boolean res = Settings.getInstance().getBoolSetting(264);
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void enableCloudSync(
            boolean value,
            Callback resolve,
            Callback reject) {
        // This method never calls resolve or reject itself. Both are handed, together with this
        // module and the requested value, to the CloudSyncCallback given to the popup request.
        PopupRequester.request(
                FuncManager.getContext(),
                2,
                "SRC_CLOUD_SYNC",
                false,
                new CloudSyncCallback(this, value, resolve, reject));
    }

    @ReactMethod
    public void gotoTouchPalSettings() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the React
        // application context, which is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mReactContext, TouchPalOption.class);
        mReactContext.startActivity(intent);
    }

    @ReactMethod
    public void getTypingInfo(String date, Promise promise) {
        try {
            JSONObject result = new JSONObject();
            FuncManager fm = FuncManager.getInstance();
            TypingStatistics typingStatistics = fm.getTypingStatistics();

            long typoCorrected = typingStatistics.getTypoCorrected();
            long strokesSaved = typingStatistics.getStrokesSaved();
            long strokesTyping = typingStatistics.getStrokesTyping();

            // Stays 0 when no strokes were typed, which avoids a division by zero. Example: 30
            // saved and 120 typed gives 0.25.
            float typeEfficiency = 0;
            if (strokesTyping != 0) {
                typeEfficiency = (float) strokesSaved / (float) strokesTyping;
            }

            int commit = 0;
            int time = 0;

            TypingSpeedData speedData = fm.getTypingSpeedData();
            TypingSpeedData.Meta singleDayMeta = speedData.getMeta(
                    date, 0);

            // When no entry exists for the date, commit and time stay 0, so totalCommit and
            // dailySpeed both report 0.
            if (singleDayMeta != null) {
                commit = singleDayMeta.commit;
                time = singleDayMeta.time;
            }

            try {
                result.put("totalCommit", commit);
                // A zero time skips getSpeed entirely. Math.abs keeps the reported speed
                // non-negative whatever sign getSpeed returns.
                result.put("dailySpeed", time == 0 ? 0 : Math.abs(TypingSpeedData.getSpeed(commit, time)));
                // The three statistics are stored as locale-formatted strings, not numbers.
                // Example: an efficiency of 1/3 becomes "0.333" in an English locale and "0,333"
                // in a German one, and large counts gain grouping separators.
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
                result.put("typeEfficiency", nf.format(typeEfficiency));
                result.put("typoCorrected", nf.format(typoCorrected));
                result.put("strokesSaved", nf.format(strokesSaved));
            } catch (JSONException ignore) {
            }

            // Resolves a JSON string rather than a map, so JavaScript must parse it. A
            // JSONException above leaves the object partly filled but still resolves it.
            promise.resolve(result.toString());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getEmojiStatistics(String date, int limit, Promise promise) {
        try {
            EmojiStatisticsManager manager = EmojiStatisticsManager.getInstance(mReactContext);
            // Entries keep the order getTopEmojis returns them in, and the output holds at most as
            // many entries as that list.
            ArrayList<EmojiStatistic> emojiStatisticArrayList = manager.getTopEmojis(limit);
            JSONArray result = new JSONArray();

            for (int i = 0; i < emojiStatisticArrayList.size(); i++) {
                EmojiStatistic emojiStatistic = emojiStatisticArrayList.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.put("id", emojiStatistic.getId());
                    object.put("count", emojiStatistic.getCount());
                    result.put(object);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            promise.resolve(result.toString());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getSettingValue(String key, String defValue, int type, Promise promise) {
        try {
            // defValue is returned only when type is not 1–4. For a known type, the stored setting
            // is returned instead.
            Object result = defValue;
            int setting_key = Settings.getInstance().getIdByKey(key);
            switch (type) {
                case 1:
                    result = Settings.getInstance().getIntSetting(setting_key);
                    break;
                case 2:
                    result = Settings.getInstance().getStringSetting(setting_key);
                    break;
                case 3:
                    result = Settings.getInstance().getBoolSetting(setting_key);
                    break;
                case 4:
                    result = Settings.getInstance().getLongSetting(setting_key);
                    break;
            }
            // Every type comes back as a string, for example true becomes "true" and 42 becomes
            // "42". A null result becomes "null".
            promise.resolve(String.valueOf(result));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Stores a setting value locally and forwards it over IPC.
     */
    @ReactMethod
    public void setSettingValue(
            String key, String value, int type,
            Callback resolve, Callback reject) {
        try {
            Bundle data = new Bundle();
            int setting_key = Settings.getInstance().getIdByKey(key);
            data.putInt(IPCManager.SETTING_TYPE, type);
            data.putInt(IPCManager.SETTING_KEY, setting_key);
            switch (type) {
                case 1:
                    // A value that does not parse, such as "abc", throws NumberFormatException.
                    // Nothing is stored, no message is sent, and reject receives the exception
                    // text.
                    int int_value = Integer.valueOf(value);
                    Settings.getInstance().setIntSetting(setting_key, int_value);
                    data.putInt(IPCManager.SETTING_VALUE, int_value);
                    break;
                case 2:
                    Settings.getInstance().setStringSetting(setting_key, value);
                    data.putString(IPCManager.SETTING_VALUE, value);
                    break;
                case 3:
                    // Boolean.valueOf never throws: only "true", in any letter case, gives true,
                    // and every other string gives false.
                    boolean boo_value = Boolean.valueOf(value);
                    Settings.getInstance().setBoolSetting(setting_key, boo_value);
                    data.putBoolean(IPCManager.SETTING_VALUE, boo_value);
                    break;
                case 4:
                    long long_value = Long.valueOf(value);
                    Settings.getInstance().setLongSetting(setting_key, long_value);
                    data.putLong(IPCManager.SETTING_VALUE, long_value);
                    break;
            }

            // The local write happens before the IPC send. If sendMessage throws, the setting has
            // already changed here even though reject is invoked.
            Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
            msg.setData(data);
            FuncManager.getInstance().getIPCManager().sendMessage(msg);
            resolve.invoke();
        } catch (Exception e) {
            reject.invoke(e.toString());
        }
    }


    /**
     * Sends the token as a string setting over IPC, in the same message format setSettingValue
     * uses. It does nothing when FuncManager is not initialized, and a RemoteException from the
     * send is dropped.
     */
    final void writeBackToken(String token) {
        if (FuncManager.isInitialized()) {
            Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
            Bundle data = new Bundle();
            data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_STRING);
            data.putInt(IPCManager.SETTING_KEY, 92);

            // When the passed token is null or empty, the value currently held by AuthTokenManager
            // is sent instead.
            if (TextUtils.isEmpty(token)) {
                data.putString(IPCManager.SETTING_VALUE, AuthTokenManager.getInstance().getToken());
            } else {
                data.putString(IPCManager.SETTING_VALUE, token);
            }
            msg.setData(data);
            try {
                FuncManager.getInstance().getIPCManager().sendMessage(msg);
            } catch (RemoteException e) {
            }
        }
    }

    @ReactMethod
    public void getAuthToken(Promise promise) {
        String authToken = AuthTokenManager.getInstance().getToken();
        promise.resolve(authToken);
    }

    @ReactMethod
    public void setAuthToken(String token) {
        AppLogger.log(TAG, "setAuthToken");
        // The token is stored before writeBackToken runs. With an empty token, writeBackToken
        // therefore sends whatever AuthTokenManager holds after this setToken call.
        AuthTokenManager.getInstance().setToken(token);
        writeBackToken(token);
    }

    @ReactMethod
    public void refreshAuthToken(
            Callback resolve,
            Callback reject
    ) {
        // Rejects at once when Settings is not ready. Otherwise reject is invoked only if creating
        // or starting the thread throws, because only resolve is passed to RefreshAuthTokenThread.
        if (!Settings.isInitialized()) {
            reject.invoke("Settings not initialized.");
        } else {
            try {
                Thread thread = new RefreshAuthTokenThread(this, resolve);
                thread.start();
            } catch (Exception e) {
                reject.invoke(e.toString());
            }
        }
    }

    @ReactMethod
    public void collectStoreAppevent(String eventName) {
        AppLogger.log(TAG, "collect store app event " + eventName);
        // The same event name goes to both Facebook app events and AppsFlyer, with no parameters
        // in either case.
        AppEventsLogger logger = AppEventsLogger.newLogger(mReactContext);
        logger.logEvent(eventName);
        AppsFlyerLib.getInstance().trackEvent(mReactContext.getApplicationContext(), eventName, null);
    }

    @ReactMethod
    public void isSmartinputEnabled(Promise promise) {
        try {
            boolean res = Utils.isInputMethodEnabled(mReactContext);
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void isSmartinputDefault(Promise promise) {
        try {
            // Unlike isSmartinputEnabled, this method checks FuncManager first and rejects when it
            // is not initialized.
            if(FuncManager.isInitialized()) {
                boolean res = Utils.isInputMethodDefault(mReactContext);
                promise.resolve(res);
            } else {
                promise.reject(new Exception("FuncManager is not initialized"));
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void sendHandlerMessage(int what, int delayMillis) {
        if (mHandler == null) {
            // The handler is created once and reused. Each call queues a separate message, so two
            // calls with the same what give two deliveries.
            mHandler = new NativeUtilsHandler(this);
        }
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @ReactMethod
    public void removeHandlerMessage(int what){
        if (mHandler != null) {
            // removeMessages drops every pending message with this what, not just the latest one.
            mHandler.removeMessages(what);
        }
    }

    @ReactMethod
    public void startIMESettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without an input-method settings screen throws ActivityNotFoundException. It is
        // caught here so the call fails quietly.
        try {
            mReactContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @ReactMethod
    public void showInputMethodPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) mReactContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showInputMethodPicker();
    }

    @ReactMethod
    public void isStoreHasFocus(Promise promise) {
        try {
            promise.resolve(StoreEntryActivity.isWindowFocused());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void loadStoreExitAds() {
        // No-ads users are skipped entirely. The load and show methods send the same message and
        // differ only in the extra_action_type value.
        if(!TAccountManager.getInstance().isNoAdsUser()) {
            Message msg = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putInt("extra_action_type", 18);
            msg.setData(data);
            try {
                FuncManager.getInstance().getIPCManager().sendMessage(msg);
            } catch (RemoteException e) {
            }
        }
    }

    @ReactMethod
    public void showStoreExitAds() {
        if(!TAccountManager.getInstance().isNoAdsUser()) {
            Message msg = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putInt("extra_action_type", 19);
            msg.setData(data);
            try {
                FuncManager.getInstance().getIPCManager().sendMessage(msg);
            } catch (RemoteException e) {
            }
        }
    }

    @ReactMethod
    public void launchRemoveAdsPurchaseFlow(boolean fromStore) {
        // Returns silently unless Settings is initialized and setting 624 is true. This is the
        // same flag getRemoveAdsEnabled reports, so JavaScript can check it before calling.
        if (!Settings.isInitialized() || !Settings.getInstance().getBoolSetting(624)) {
            return;
        }

        if (fromStore) {
            Intent intent = new Intent(mReactContext, StoreRemoveAdsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mReactContext.startActivity(intent);
            StatisticsManager.getInstance(mReactContext)
                    .record("REMOVE_ADS_ENTRY_CLICK", "STORE", "/COMMERCIAL/NOADS/");
        } else {
            // The direct path opens NoAdsPurchaseActivity with a fixed sku extra. The store path
            // opens StoreRemoveAdsActivity with no extras; each path records its own entry-source
            // label.
            Intent intent = new Intent(mReactContext, NoAdsPurchaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sku", "remove.ads.formal");
            StatisticsManager.getInstance(mReactContext)
                    .record("REMOVE_ADS_ENTRY_CLICK", "DIRECT", "/COMMERCIAL/NOADS/");
            mReactContext.startActivity(intent);
        }
    }

    @ReactMethod
    public void getRemoveAdsEnabled(Promise promise) {
        try {
            boolean res = Settings.getInstance().getBoolSetting(624);
            promise.resolve(res);
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
