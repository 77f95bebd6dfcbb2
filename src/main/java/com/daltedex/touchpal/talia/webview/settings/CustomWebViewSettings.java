package com.daltedex.touchpal.talia.webview.settings;

import android.os.Bundle;

import com.daltedex.tpwebcomponent.TpWebComponent;

/** How the assistant wants a page shown: URL, token, title, its own bar, extras. */
public abstract class CustomWebViewSettings implements TpWebComponent.IWebViewSetting {
    public abstract String getUrl();

    public abstract boolean requestToken();

    public abstract String getWebTitle();

    public abstract boolean isShowCustomBar();

    public abstract Bundle getExtras();
}
