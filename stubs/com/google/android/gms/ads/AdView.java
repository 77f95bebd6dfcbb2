// Stand-in for Google Mobile Ads (not served): a banner. Loading answers on the main thread through
// its listener: a placeholder page built from the ad unit id in a WebView, or a no-fill error for
// an empty ad unit id. A tap opens the ad (AdActivity through the view's context, then the
// browser) unless the banner is paused; pause/resume reach the page's WebView.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mListener;
    private WebView mWebView;
    private boolean mPaused;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView == null || mPaused) {
                    return;
                }
                AdActivity.openClick(getContext(), mListener, AdActivity.clickUrl(mAdUnitId));
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    if (mListener != null) mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                if (mWebView == null) {
                    mWebView = new WebView(getContext());
                    addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                mWebView.loadData("<html><body style=\"background:#F4B400\"><b>Ad " + TextUtils.htmlEncode(mAdUnitId)
                        + "</b></body></html>", "text/html", "UTF-8");
                if (mListener != null) mListener.onAdLoaded();
            }
        });
    }

    public void resume() {
        mPaused = false;
        if (mWebView != null) mWebView.onResume();
    }

    public void pause() {
        mPaused = true;
        if (mWebView != null) mWebView.onPause();
    }

    public void destroy() {
        mListener = null;
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
