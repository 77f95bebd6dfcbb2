package com.eldedor.android.mediation.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the SDK's HTTP calls off the main thread and answers on it.
 */
public class OkHttpProcessor {
    private static final OkHttpProcessor sInstance = new OkHttpProcessor();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static OkHttpProcessor getInstance() {
        return sInstance;
    }

    public <T> void get(String url, HashMap<String, Object> params, OkHttpCallBack<T> callBack) {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            error(callBack, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    public <T> void post(String url, Object data, OkHttpCallBack<T> callBack) {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            error(callBack, new IOException("bad url " + url));
            return;
        }
        RequestBody body = RequestBody.create(JSON, mGson.toJson(data));
        enqueue(new Request.Builder().url(base).post(body).build(), callBack);
    }

    private <T> void enqueue(Request request, final OkHttpCallBack<T> callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                String body;
                try {
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    error(callBack, e);
                    return;
                }
                final T data = parse(body, callBack);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(status, data);
                    }
                });
            }
        });
    }

    private <T> void error(final OkHttpCallBack<T> callBack, final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, OkHttpCallBack<T> callBack) {
        if (body == null) {
            return null;
        }
        Type type = String.class;
        for (Type t : callBack.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OkHttpCallBack.class) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        if (type == String.class) {
            return (T) body;
        }
        try {
            return mGson.fromJson(body, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
