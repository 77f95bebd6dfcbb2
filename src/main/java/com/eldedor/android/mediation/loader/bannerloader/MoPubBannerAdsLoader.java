/*
 * Builds a MoPub banner view with autorefresh off, loads the ad unit, and, 600 ms after the SDK
 * reports a load, looks for the WebView nested inside the banner. If it finds one, it sizes the
 * banner from dp to px and reports success with a wrapped ad object; otherwise it reports failure.
 * A failure while constructing the view, in loadAd, or through onBannerFailed reports
 * onLoadFailed, detaches the listener and destroys the view. Once an ad is wrapped, its listener
 * is replaced so later SDK callbacks reach the ad object. Refresh reuses the head of the ad cache
 * and calls refreshComplete only while that ad is still cached.
 */
package com.eldedor.android.mediation.loader.bannerloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.R;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.core.bannerad.MoPubBannerAds;
import com.eldedor.android.mediation.loader.BannerAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.BannerAdsLoaderType;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.utility.AdLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAdsLoader extends BannerAdsLoader {
    private static final String AD_TYPE = "MoPubBannerNative";
    private static final String AD_NAME = "MOPUBBANNER_NATIVE";
    /**
     * Sampling step in px used by blankWebView; a 320x50 ad gives 320/25 = 12 columns by 50/25 = 2
     * rows of sample points.
     */
    private static final int WEBVIEW_SAMPLE = 25;
    /**
     * Timeout budget in ms returned by getMaxTimeOutTime: 10*1000 = 10 seconds.
     */
    private static long MOPUB_MAX_LOAD_TIME = 10*1000;
    /**
     * Ad unit id handed to the MoPubView before loading and also returned as the placement id.
     */
    private String mAdUnitId;

    public MoPubBannerAdsLoader(AdsSourceInfo sourceInfo, String adUnitId, int configId) {
        super(sourceInfo, configId);
        mAdUnitId = adUnitId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.mopub_banner;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public String getPlacementId() {
        return mAdUnitId;
    }

    @Override
    public void loadAd(Context context) {
        MoPubView moPubView;
        // Final copy so the delayed Runnable can read resources and pass the context on to the
        // wrapped ad.
        final Context c = context;
        try {
            // Construction failures are reported through onLoadFailed, and the early return means
            // no listener or load is ever set up.
            moPubView = new MoPubView(context);
        } catch (Exception e) {
            onLoadFailed(e);
            return;
        }
        // Final alias captured by the anonymous listener and the delayed Runnable.
        final MoPubView loadingView = moPubView;
        // With autorefresh off the view does not reload on its own; refreshes go through doRefresh
        // instead.
        moPubView.setAutorefreshEnabled(false);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView view) {
                // The Handler binds to the looper of the thread running this callback, and the
                // WebView lookup runs 600 ms later rather than inside the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A banner with no WebView anywhere in its tree has nothing to wrap, so it
                        // is treated as a failed load and torn down.
                        final WebView webView = findWebView(loadingView);
                        if (webView == null) {
                            onLoadFailed("empty mopub view");
                            loadingView.setBannerAdListener(null);
                            loadingView.destroy();
                        } else {
                            webView.setDrawingCacheEnabled(true);
                            int adWidth = loadingView.getAdWidth();
                            int adHeight = loadingView.getAdHeight();
                            //dp --> px
                            Resources r = c.getResources();
                            // one_dp resolves to the px size of one dp; if it is 3 px, a 320x50 ad
                            // becomes 960x150 px.
                            float pxPerDp = r.getDimension(R.dimen.one_dp);
                            float adWidthPx = adWidth * pxPerDp;
                            float adHeightPx = adHeight * pxPerDp;
                            //hack mopub view
                            loadingView.setMinimumHeight((int) adHeightPx);
                            loadingView.setMinimumWidth((int) adWidthPx);
                            // Width matches the parent while height is fixed to the ad's px
                            // height, so the banner does not collapse or stretch vertically.
                            loadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) adHeightPx));
                            // createMoPubBannerNativeAds swaps in a new listener before returning,
                            // so this load listener receives no further callbacks.
                            onLoadSucceed(createMoPubBannerNativeAds(c, loadingView, webView));
                        }
                    }
                }, 600);
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                if (AdManager.sDebugMode) {
                    AdLog.i(mSourceInfo, "onBannerFailed ---> " + AD_TYPE + " errorCode: " + moPubErrorCode);
                }
                // A null error code is reported as an empty string.
                String errorCode = moPubErrorCode != null ? moPubErrorCode.toString() : "";
                onLoadFailed(errorCode);
                // The listener is cleared before destroy so the discarded view cannot call back
                // into this loader.
                moPubView.setBannerAdListener(null);
                moPubView.destroy();
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {

            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {

            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        });
        // The ad unit is set after the listener is attached, so the first callbacks from loadAd
        // are caught.
        moPubView.setAdUnitId(mAdUnitId);
        try {
            moPubView.loadAd();
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
            moPubView.setBannerAdListener(null);
            moPubView.destroy();
        }
    }

    /**
     * get webview recursively
     */
    final WebView findWebView(ViewGroup onWhichWebViewToFind) {
        // Depth-first in child order: a direct WebView child is taken at its position, otherwise
        // the first match found inside a nested ViewGroup is returned; null when the tree holds no
        // WebView.
        WebView targetWebView = null;

        for (int i = 0; i < onWhichWebViewToFind.getChildCount(); i++) {
            View currentChild = onWhichWebViewToFind.getChildAt(i);

            if (currentChild instanceof WebView) {
                targetWebView = (WebView) currentChild;

                break;
            } else if (currentChild instanceof ViewGroup) {
                targetWebView = findWebView((ViewGroup) currentChild);

                if (targetWebView != null) {
                    break;
                }
            }
        }

        return targetWebView;
    }

    /**
     * Draws the WebView at the ad's size and samples a pixel every WEBVIEW_SAMPLE px.
     * Returns true when there is no WebView or every sampled pixel is transparent.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private boolean blankWebView(MoPubView moPubView, WebView webView) {
        // Stays true when webView is null, so a missing WebView counts as blank.
        boolean blankWebView = true;
        boolean breakFlag = false;
        int adWidth = moPubView.getAdWidth();
        int adHeight = moPubView.getAdHeight();

        if (webView != null) {
            // The WebView's own layout params are saved here and restored after drawing.
            ViewGroup.LayoutParams originParams = webView.getLayoutParams();
            // The WebView is laid out at the ad's size so that draw fills the whole bitmap.
            webView.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));
            webView.layout(0, 0, adWidth, adHeight);
            webView.measure(-1, -1);
            Bitmap bitmap = Bitmap.createBitmap(adWidth, adHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);

            webView.draw(c);
            // Samples sit at multiples of WEBVIEW_SAMPLE; for 320x50 that is x = 0, 25, ..., 275
            // and y = 0, 25, and the search stops at the first non-zero pixel.
            int w = adWidth / WEBVIEW_SAMPLE;
            int h = adHeight / WEBVIEW_SAMPLE;

            for (int i = 0; i < w; ++i) {
                for (int j = 0; j < h; ++j) {
                    int posX = i * WEBVIEW_SAMPLE;
                    int posY = j * WEBVIEW_SAMPLE;

                    bitmap.getPixel(posX, posY);

                    // A pixel value of 0 is fully transparent, so any other value means the
                    // WebView drew something.
                    if (bitmap.getPixel(posX, posY) != 0) {
                        breakFlag = true;

                        break;
                    }
                }

                if (breakFlag) {
                    break;
                }
            }

            webView.setLayoutParams(originParams);
            // Blank only if the scan finished without meeting a non-transparent pixel.
            blankWebView = !breakFlag;

            // The bitmap exists only for this check, so it is recycled once the result is known.
            bitmap.recycle();
        }

        return blankWebView;
    }

    //******************************Time out*********************************

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public long getMaxTimeOutTime() {
        return MOPUB_MAX_LOAD_TIME;
    }

    //******************************MPU Native*********************************

    /**
     * Wraps the loaded banner and routes its later callbacks to the ad.
     */
    final MoPubBannerAds createMoPubBannerNativeAds(final Context context, final MoPubView moPubView,
                                     final WebView webView) {
        final MoPubBannerAds ads = new MoPubBannerAds(moPubView, webView, mSourceInfo, adExpireTime, mConfigId);
        ads.pause();
        //只放onBanner*的回调
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                // Later loads of this view, such as a forced refresh, are forwarded to the wrapped
                // ad.
                ads.bannerLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                String errorCode = moPubErrorCode != null ? moPubErrorCode.toString() : "";
                // As in loading, a null error code becomes an empty string.
                ads.bannerFailed(errorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                // Clicks are forwarded with the context captured at load time.
                ads.onClick(context);
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        });
        return ads;
    }

    //******************************Refresh*********************************
    @Override
    protected boolean refreshSupported() {
        return true;
    }

    @Override
    protected void doRefresh() {
        // With an empty cache there is nothing to refresh and no refreshComplete call.
        if (mAdsCache.size() > 0) {
            // Only the head of the cache is refreshed; peek leaves it in place.
            final MoPubBannerAds ads = (MoPubBannerAds) mAdsCache.peek();
            ads.setRefreshListener(new BannerAds.BannerRefreshListener() {
                @Override
                public void onBannerLoaded() {
                    // A refresh result counts only while this ad is still cached; if it has been
                    // removed in the meantime, refreshComplete is not called.
                    if (mAdsCache.contains(ads)) {
                        refreshComplete();
                    }
                }

                @Override
                public void onBannerFailed(String error) {
                    if (mAdsCache.contains(ads)) {
                        refreshComplete();
                    }
                }
            });
            // Both outcomes of the forced refresh arrive through the listener set above.
            ads.forceRefresh();
        }
    }
}
