// Stand-in for the MoPub SDK (not served): a banner. Loading answers on the main thread through its
// listener: a placeholder page built from the ad unit id in a WebView (320x50 dp), or a no-fill
// error for an empty ad unit id. While auto-refresh is on, the banner loads again every minute. A
// tap on it is the banner's click.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private static final long REFRESH_INTERVAL = 60 * 1000L;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private BannerAdListener mListener;
    private WebView mWebView;
    private boolean mAutorefresh = true;

    private final Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mLoadRunnable);
            if (TextUtils.isEmpty(mAdUnitId)) {
                if (mListener != null) mListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                return;
            }
            if (mWebView == null) {
                mWebView = new WebView(getContext());
                addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mWebView.loadData("<html><body style=\"background:#1AA3DC\"><b>Ad " + TextUtils.htmlEncode(mAdUnitId)
                    + "</b></body></html>", "text/html", "UTF-8");
            if (mAutorefresh) {
                mHandler.postDelayed(mLoadRunnable, REFRESH_INTERVAL);
            }
            if (mListener != null) mListener.onBannerLoaded(MoPubView.this);
        }
    };

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mListener != null) mListener.onBannerClicked(MoPubView.this);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefresh = enabled;
        mHandler.removeCallbacks(mLoadRunnable);
        if (enabled && mWebView != null) {
            mHandler.postDelayed(mLoadRunnable, REFRESH_INTERVAL);
        }
    }

    public void loadAd() {
        mHandler.post(mLoadRunnable);
    }

    public void forceRefresh() {
        loadAd();
    }

    public int getAdWidth() {
        return 320;
    }

    public int getAdHeight() {
        return 50;
    }

    public void destroy() {
        mHandler.removeCallbacks(mLoadRunnable);
        mListener = null;
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
