package com.daltedex.tpwebcomponent.defaultwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web component's web view: JavaScript and DOM storage on. */
public class TWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
