package com.eldedor.android.mediation.http;

/**
 * The server's answer whether an ad space may use the JS ad.
 */
public class JSResponseData {
    public boolean success;
    public boolean use_js_ad;
}
