package com.garsalix.sdk.mobileads.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fires tracking URLs (GET) in the background. */
public class TrackingUtils {

    private static final String TAG = "TrackingUtils";
    private static final OkHttpClient sClient = new OkHttpClient();

    /** The callback, when given, receives the answer; without one the answer is dropped. */
    public static void track(String url, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            LoggerUtils.d(TAG, "bad tracking url " + url);
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerUtils.d(TAG, "tracking failed " + call.request().url() + " " + e);
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call, response);
                } else {
                    response.close();
                }
            }
        });
    }
}
