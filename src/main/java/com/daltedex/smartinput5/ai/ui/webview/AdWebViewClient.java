package com.daltedex.smartinput5.ai.ui.webview;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of DetailWebViewADActivity go through its handleUrl (mail, other apps, or this view); a failed load of the
 * page's own host shows its error view.
 */
class AdWebViewClient extends WebViewClient {
    private final DetailWebViewADActivity activity;

    AdWebViewClient(DetailWebViewADActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && activity.isSameHost(request.getUrl())) {
            activity.showError();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (activity.isSameHost(Uri.parse(failingUrl))) {
            activity.showError();
        }
    }
}
