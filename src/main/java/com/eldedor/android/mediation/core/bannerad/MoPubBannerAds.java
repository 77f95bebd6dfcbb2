/*
 * Wraps a MoPub banner view and checks whether it actually rendered. resume enables auto-refresh,
 * resumes the inner WebView on the main handler and schedules mCheckViewRunnable one second later.
 * That runnable finds the first WebView inside the MoPub view, samples its drawing cache, and if
 * the result looks blank detaches the banner and reports failure through bannerFailed. pause
 * disables auto-refresh and pauses the WebView. destroy sets mDestroyed and removes the queued
 * check, so a check that still runs does nothing.
 */
package com.eldedor.android.mediation.core.bannerad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.mopub.mobileads.MoPubView;

import java.util.concurrent.TimeUnit;

public class MoPubBannerAds extends BannerAds {

    private static final String TAG = "MoPubBannerNativeAds";

    MoPubView mMoPubView;
    /**
     * May be null when constructed; pause fills it by searching the view tree, resume does not.
     */
    WebView mWebView;
    boolean mDestroyed = false;

    private boolean mIsRefreshing = false;

    public MoPubBannerAds(MoPubView moPubView, WebView moPubWeb, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mMoPubView = moPubView;
        mWebView = moPubWeb;
        if (AdManager.sDebugMode)
            AdLog.i(TAG, "moPubView ---> " + mMoPubView + " mWebView: " + mWebView);
    }

    /**
     * Searches the tree again on every run instead of using mWebView, so it sees the WebView that
     * is currently attached.
     */
    private Runnable mCheckViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mDestroyed) {
                WebView webView = findWebView(mMoPubView);
                if(blankWebView(webView)){
                    ViewGroup vg =(ViewGroup)mMoPubView.getParent();
                    if(vg !=null)
                        vg.removeView(mMoPubView);
                    bannerFailed("encounter a blank mopub view");
                }

            }
        }
    };

    /**
     * Sampling step in pixels: a 320x50 bitmap gives 320/25 = 12 columns and 50/25 = 2 rows, so 24
     * pixels are read, at x = 0, 25, ... 275 and y = 0, 25.
     */
    final private static int WEBVIEW_SAMPLE = 25;
    /**
     * Returns true when the WebView is null, has no drawing cache, has zero size, or every sampled
     * pixel is fully transparent or opaque black. A bitmap narrower or shorter than 25 pixels
     * yields no samples and so counts as blank.
     */
    final boolean blankWebView(WebView wv){
        boolean blankPage = true;
       if(wv!=null){
           Bitmap bitmap = wv.getDrawingCache();
           int width = 0;
           int height = 0;
           boolean drawColor = false;
           if(bitmap!=null){
               width= bitmap.getWidth();
               height= bitmap.getHeight();
               if(width>0&&height>0){
                   int scale=WEBVIEW_SAMPLE;
                   int wlNum=width/scale;
                   int hlNum=height/scale;
                   for(int w=0;w<wlNum;w++){
                       int wpos = w*scale;
                       for(int h=0;h<hlNum;h++){
                           int hpos = h*scale;
                           int color = bitmap.getPixel(wpos, hpos);
                           if(color!=Color.TRANSPARENT&&color!=Color.BLACK){
                               drawColor = true;
                               break;
                           }
                       }
                       // The inner break only leaves the row loop; this second check also leaves
                       // the column loop once a colored pixel is found.
                       if(drawColor)
                           break;
                   }
               }
           }
           if(drawColor){
               blankPage = false;
           }
       }
        return blankPage;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public int getAdsType() {
        return 25;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is cleared synchronously so no banner callbacks reach this object while the
        // posted destroy is still queued.
        mMoPubView.setBannerAdListener(null);
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mMoPubView.destroy();
            }
        });
        mDestroyed = true;
        // removeCallbacks drops every queued copy of the check, including extra ones queued by
        // repeated resume calls.
        getMainHandler().removeCallbacks(mCheckViewRunnable);
    }

    @Override
    protected long getDefaultExpireTime() {
        return TimeUnit.HOURS.toMillis(4L);
    }

    @Override
    public void pause() {
        if (AdManager.sDebugMode)
            AdLog.i(TAG, "pause --->");
        if (null != mMoPubView) {
            mMoPubView.setAutorefreshEnabled(false);
        }
        // The posted onPause reads the field when it runs, so it uses the WebView found here.
        if (mWebView == null) {
            mWebView = findWebView(mMoPubView);
        }
        if (AdManager.sDebugMode)
            AdLog.i(TAG, "pause --->mWebView.onPause()");
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mWebView) {
                        mWebView.onPause();
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });

    }

    @Override
    public void addBanner(ViewGroup group) {
        // A view that still has a parent cannot be added elsewhere, so it is detached first;
        // removeAllViews then leaves the banner as the host's only child.
        ViewGroup vg =(ViewGroup)mMoPubView.getParent();
        if(vg !=null)
            vg.removeView(mMoPubView);
        group.removeAllViews();
        group.addView(mMoPubView);
        WebView webView = findWebView(mMoPubView);
        if (null != webView) {
            webView.setTag("CLICK_TAG");
        }
        // Calling resume here also schedules the one-second blank check for every add.
        resume();
        getAdViewHelper().setFirstRegisterClickView(mMoPubView);
    }

    @Override
    public void resume() {
        if (AdManager.sDebugMode)
            AdLog.i(TAG, "resume --->");
        if (null != mMoPubView) {
            mMoPubView.setAutorefreshEnabled(true);
        }
        if (AdManager.sDebugMode)
            AdLog.i(TAG, "resume --->mWebView.onResume()");
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mWebView) {
                        mWebView.onResume();
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });
        // Handler.postDelayed does not deduplicate, so each resume call queues one more check.
        getMainHandler().postDelayed(mCheckViewRunnable, 1000L);
    }

    public void forceRefresh() {
        mMoPubView.forceRefresh();
    }

    /**
     * Depth-first search in child order that returns the first WebView met, recursing into nested
     * ViewGroups; returns null when none exists.
     */
    final WebView findWebView(ViewGroup vg) {
        View child;
        for (int i = 0; i < vg.getChildCount(); i++) {
            child = vg.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            } else if (child instanceof ViewGroup) {
                WebView webView = findWebView((ViewGroup) child);
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }

}
