package com.daltedex.smartinput5.ai.ui.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's loading progress and title on DetailWebViewActivity. */
class ChromeClient extends WebChromeClient {
    private final DetailWebViewActivity activity;

    ChromeClient(DetailWebViewActivity activity) {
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
