package com.eldedor.android.mediation.http;

/**
 * The SDK's server calls. The server's address comes from the system property
 * "mediation.server" (e.g. http://127.0.0.1:8080).
 */
public enum HttpCmd {
    JS_AD("/ad/js"),
    GET_ADVERTISE_CONFIG("/ad/config"),
    SSP_REPORT("/ad/ssp");

    public static final String SERVER_PROPERTY = "mediation.server";
    private final String mPath;

    HttpCmd(String path) {
        mPath = path;
    }

    public String getUrl() {
        return System.getProperty(SERVER_PROPERTY, "") + mPath;
    }
}
