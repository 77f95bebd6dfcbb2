/*
 * A WebView that applies one fixed set of WebSettings whenever it is constructed. It turns on
 * JavaScript, DOM storage, the database, form saving and the wide viewport, turns zoom off, and
 * hides both scrollbars.
 */
package com.daltedex.smartinput5.ui.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AiWebview extends WebView {

    public AiWebview(Context context) {
        super(context);
        init();
    }

    public AiWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AiWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only delegates to WebView. It is kept as an override point and adds no sizing logic of its
     * own.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    /**
     * Every constructor calls this, so a view built in code or inflated from XML gets the same
     * settings.
     */
    private void init() {
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The two file-URL access setters exist only from API 16 (Jelly Bean). On older devices
        // this block is skipped and the platform defaults stay in force.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }




}
