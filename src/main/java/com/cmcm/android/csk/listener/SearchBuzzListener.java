package com.cmcm.android.csk.listener;

/**
 * Told how loading the trending keywords went, and which keyword the user tapped.
 */
public interface SearchBuzzListener {
    void onSuccess();

    /** 300: region not supported, 301: timeout, 302: no keywords; others come from the source. */
    void onFailure(int errorCode, String description);

    void onKeywordClick(String url);
}
