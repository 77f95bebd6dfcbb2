package com.daltedex.touchpal.talia.webview;

import com.daltedex.tpwebcomponent.TpWebComponent;

/** The assistant's callback for the pages it opens through the web component. */
public class WebViewCallback implements TpWebComponent.IWebViewCallback {
}
