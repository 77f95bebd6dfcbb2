package com.eldedor.android.mediation.http;

/**
 * The answer of an OkHttpProcessor request, on the main thread. T is the body's type: String for
 * the raw body, else a class parsed from JSON (null when it does not parse).
 */
public interface OkHttpCallBack<T> {
    void onError(Exception e);

    void onResponse(int httpStatus, T data);
}
