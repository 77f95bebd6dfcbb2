package com.daltedex.tpwebcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens web pages for the app: in a Custom Tab when a CustomTabsIntent is given, otherwise in the
 * app's web view screen, the activity that answers {@link #ACTION_OPEN_WEBVIEW} in this package.
 * The setting of the last page opened stays here for that screen to read.
 */
public class TpWebComponent {
    public static final String ACTION_OPEN_WEBVIEW = "com.daltedex.tpwebcomponent.action.OPEN_WEBVIEW";
    public static final String EXTRA_URL = "com.daltedex.smartinputv5.INTERNAL_ACTION.PresentationClient.EXTRA_URL";

    /** How a page wants to be shown; the app's settings implement it. */
    public interface IWebViewSetting {
    }

    /** Told of the page's events; the app's callbacks implement it. */
    public interface IWebViewCallback {
    }

    private static final TpWebComponent sInstance = new TpWebComponent();

    private IWebViewSetting webviewSetting;

    public static TpWebComponent getInst() {
        return sInstance;
    }

    public IWebViewSetting getWebviewSetting() {
        return webviewSetting;
    }

    /** Opens the page and returns the URL that was opened. */
    public String open(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                       IWebViewCallback callback, IWebViewSetting setting) {
        webviewSetting = setting;
        if (customTabsIntent != null) {
            customTabsIntent.launchUrl(context, uri);
        } else {
            Intent intent = new Intent(ACTION_OPEN_WEBVIEW).setPackage(context.getPackageName());
            intent.putExtra(EXTRA_URL, uri.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return uri.toString();
    }
}
