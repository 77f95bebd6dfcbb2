package com.garsalix.sdk.mobileads.exception;

/**
 * An ad error: a numeric code and a message. Play errors arrive from the players as codes.
 */
public class AdError {

    /** A play error with this code means the ad may not be shown in the user's country. */
    public static final String VIDEO_COUNTRY_LIMIT = "1009";

    public static final AdError ERROR_RENDER_UI_ERROR = new AdError(2001, "render ui error");
    public static final AdError ERROR_RENDER_UI_AFTRE_DESTROY = new AdError(2002, "render ui after destroy");
    public static final AdError ERROR_RENDER_VIDEO_NATIVE_UI_ERROR = new AdError(2003, "native player error");
    public static final AdError ERROR_RENDER_VIDEO_H5_UI_ERROR = new AdError(2004, "h5 player error");
    public static final AdError ERROR_RENDER_VIDEO_VPAID_UI_ERROR = new AdError(2005, "vpaid player error");
    public static final AdError ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER = new AdError(2006, "player not supported");

    private static final AdError[] KNOWN = {ERROR_RENDER_UI_ERROR, ERROR_RENDER_UI_AFTRE_DESTROY,
            ERROR_RENDER_VIDEO_NATIVE_UI_ERROR, ERROR_RENDER_VIDEO_H5_UI_ERROR,
            ERROR_RENDER_VIDEO_VPAID_UI_ERROR, ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER};

    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /** The known error with this code, or a play error carrying it. */
    public static AdError getError(int code) {
        for (AdError error : KNOWN) {
            if (error.mCode == code) {
                return error;
            }
        }
        return new AdError(code, "video play error");
    }

    @Override
    public String toString() {
        return mCode + ": " + mMessage;
    }
}
