package com.daltedex.smartinput5.ai.ui.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress and title on DetailWebViewADActivity. */
class AdChromeClient extends WebChromeClient {
    private final DetailWebViewADActivity activity;

    AdChromeClient(DetailWebViewADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleText.setText(title);
    }
}
