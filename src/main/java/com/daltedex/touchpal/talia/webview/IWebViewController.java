package com.daltedex.touchpal.talia.webview;

import android.content.Intent;

/** What a detail page is opened with: its URL, the intent back starts, and whether back closes it. */
public interface IWebViewController {
    String getUrl();

    Intent getIntentData();

    boolean isBackToFinish();
}
