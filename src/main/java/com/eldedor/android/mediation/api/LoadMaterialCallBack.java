package com.eldedor.android.mediation.api;

/**
 * The end of a material request: finished with materials to fetch, or failed.
 */
public interface LoadMaterialCallBack {
    void onFinished();

    void onFailed();
}
