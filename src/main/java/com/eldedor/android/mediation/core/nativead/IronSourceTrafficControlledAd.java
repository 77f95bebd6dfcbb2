/*
 * A traffic-controlled ad whose media is a WebView. The WebView loads a bundled HTML asset and
 * then calls its loadAd JavaScript with the ad URL, a token, app details and a size in dp.
 * getMediaView must run before loadMedia, because loadMedia does nothing until the WebView exists.
 * The first page-finished event injects the call and sends a one-time "newed" event. JavaScript
 * calls back through IronSourceHandler, which forwards each call as an ad event; recycle detaches
 * and destroys the WebView.
 */
package com.eldedor.android.mediation.core.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldedor.android.mediation.R;
import com.eldedor.android.mediation.core.IAdTemplate;
import com.eldedor.android.mediation.core.ISSPMedia;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.Utility;

import java.util.Locale;

public class IronSourceTrafficControlledAd extends TrafficControlledAds {
    String mAdUrl;
    /**
     * Kept on the ad rather than on the media, so "newed" is sent at most once per ad even if
     * several media views are created.
     */
    boolean mEdSent = false;
    
    private static final String APP_STORE_URL = "https://play.google.com/store/apps/details?id=";
    
    public IronSourceTrafficControlledAd(AdsSourceInfo sourceInfo, int sspId, String adUrl, long expireTime, int weight) {
        super(sourceInfo, sspId, expireTime, weight);
        mAdUrl = adUrl;
    }
    
    @Override
    public int getAdsType() {
        return 11;
    }
    
    @Override
    protected ISSPMedia getMedia(Context context) {
        return new IronSourceMedia(context);
    }

    // escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes are not doubled; for
        // example, it's becomes it\'s. A null value stays null, which String.format writes as the
        // text null.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    class IronSourceMedia implements ISSPMedia {
        WebView mWebView;
        /**
         * Ensures the loadAd call runs once per media instance, even if onPageFinished fires again
         * after the first load.
         */
        boolean mIFrameLoaded = false;
        Context mContext;
        
        public IronSourceMedia(Context context) {
            mContext = context;
        }
        
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        @Override
        public View getMediaView() {
            mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.addJavascriptInterface(new IronSourceHandler(), "ironSourceHandler");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView wv, String url) {
                    if (!mIFrameLoaded) {
                        mIFrameLoaded = true;
                        
                        float scale = mContext.getResources().getDisplayMetrics().density;
                        // Converts the WebView's pixel width to dp, rounded to the nearest value;
                        // for example, 1080 px at density 3.0 gives 360.
                        int AdWidth = (int)((wv.getWidth() / scale) + 0.5f);
                        if (AdWidth < 0) {
                            AdWidth = 0;
                        }

                        // With the fixed ratio of 0.5, a 360 dp width gives a height of 180.
                        int AdHeight = (int)(AdWidth * getHeightWidthRatio());
                        
                        String appId = mContext.getPackageName();
                        String appName = Utility.getAppName(mContext);
                        String appVersion = Utility.getVersionName(mContext);
                        String APP_STORE_URL = "https://play.google.com/store/apps/details?id=" + appId;
                        String uniqueToken = AdManager.sUtility.getToken();
                        
                        // Locale.ENGLISH keeps the %d numbers in ASCII digits whatever the device
                        // locale, so the JavaScript parses them.
                        String js = String.format(Locale.ENGLISH,
                                "javascript:loadAd('%s', '%s', '%s', '%s', '%s', '%s', %d, %d)",
                                escapeJs(mAdUrl), escapeJs(uniqueToken), escapeJs(appId), escapeJs(APP_STORE_URL),
                                escapeJs(appName), escapeJs(appVersion), AdWidth, AdHeight);
                        if (AdManager.sDebugMode) {
                            AdLog.i(sourceInfo, "ironSource js call " + js);
                        }
                        mWebView.loadUrl(js);
                        
                        if (!mEdSent) {
                            sendAdEvent(jsAdId, "newed");
                            mEdSent = true;
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each navigation the page starts opens in the external browser, and returning
                    // true stops the WebView from loading it itself.
                    Utility.launchBrowser(mContext, url);
                    return true;
                }
            });

            return mWebView;
        }
        @Override
        public boolean needProgress() {
            return false;
        }
        @Override
        public boolean supportCut() {
            return false;
        }
        @Override
        public void loadMedia() {
            if (mWebView != null) {
                // Starts loading the bundled page; the loadAd injection happens only once this
                // page has finished loading.
                mWebView.loadUrl("file:///android_asset/ironSource.html");
            }
        }
        @Override
        public void recycle() {
            if (mWebView != null) {
                // Detaches the WebView from its parent before destroying it, so no layout keeps a
                // reference to a destroyed view.
                ViewGroup vg = (ViewGroup)mWebView.getParent();
                if (vg != null) {
                    vg.removeView(mWebView);
                }
                mWebView.destroy();
            }
        }
    }
    
    /**
     * Registered under the name ironSourceHandler; Android calls these annotated methods on a
     * WebView background thread, not the UI thread.
     */
    public class IronSourceHandler {
        @JavascriptInterface
        public void onLoaded() {
            if (AdManager.sDebugMode) {
                AdLog.i(sourceInfo, "iron source page loaded in iFrame");
            }
            sendAdEvent(jsAdId, "load");
        }
        
        @JavascriptInterface
        public void notify(String message) {
            if (AdManager.sDebugMode) {
                AdLog.i(sourceInfo, "iron source video event: " + message);
            }
            // Each message from the page is passed on unchanged as the event name.
            sendAdEvent(jsAdId, message);
        }
    }
    
    @Override
    protected float getHeightWidthRatio() {
        // Height is half the width, matching the 2.0 width-to-height ratio given for the media
        // view below.
        return 0.5f;
    }

    @Override
    protected float getMediaViewWidthHeightRatio(IAdTemplate template) {
        return 2.0f;
    }
    
    @Override
    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return R.layout.iron_source_ad_layout;
    }
}
