/*
 * Sends a video link to Facebook, to WhatsApp, or into a login-gated share flow, chosen by
 * comparing App.getEditorName() with two package names. Each direct path first records an
 * analytics event through the shared tracker and then checks its arguments. It then hands off to
 * asynchronous work whose callbacks finish the share: the share manager with the lazily created
 * Facebook CallbackManager, or a URL shortener. The WhatsApp path also requires the app to be
 * installed and the network to be up before shortening.
 */
package com.daltedex.smallvideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.ui.InstallPromptHelper;
import com.daltedex.smallvideo.ui.ShareLoginHelper;
import com.daltedex.smallvideo.model.api.ShortUrlApi;
import com.facebook.CallbackManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FeedsShareUtil {

    public static final String TAG = "FeedsShareUtil";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    /**
     * Created on the first getCallbackManager call and reused for every later Facebook share.
     */
    private static CallbackManager callbackManager;

    static AnalyticsTracker analyzer = new AnalyticsTracker();

    /**
     * The outer null check skips locking once the manager exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            synchronized (FeedsShareUtil.class) {
                if (callbackManager == null) {
                    callbackManager = CallbackManager.Factory.create();
                }
            }
        }
        return callbackManager;
    }

    /**
     * Returns false after starting a Facebook or WhatsApp share, and true when the
     * ShareLoginHelper path is taken. A null or empty editorName, or any other package name, falls
     * to that path, which is the only one that uses mHasLogin.
     */
    public static boolean shareContent(Activity activity, String mVideoUrl, String mVideoCtid, String tu, boolean mHasLogin) {

        String editorName = App.getEditorName();
        Logger.log(TAG, "doShare -- > editorName = [%s]", editorName);

        if (!TextUtils.isEmpty(editorName) && editorName.equals(FACEBOOK_PACKAGE)) {
            shareByFacebook(activity, mVideoUrl, mVideoCtid, tu);
            return false;
        } else if (!TextUtils.isEmpty(editorName) && editorName.equals(WHATSAPP_PACKAGE)) {
            shareByWhatsApp(activity, mVideoUrl, mVideoCtid, tu);
            return false;
        } else {
            // The helper is not stored; its constructor receives a callback that carries all four
            // share arguments.
            new ShareLoginHelper(activity, mHasLogin, new ShareLoginCallback(activity , mVideoUrl, mVideoCtid, tu));
        }
        return true;
    }


    static void shareByWhatsApp(Activity activity, String url, String mVideoCtid, String tu) {
        Logger.log(TAG, "shareByWhatsApp -- > mVideoCtid = [%s], url = [%s]", mVideoCtid, url);

        // The share is tracked before the arguments are validated, so it is counted even when a
        // null activity or empty url or ctid stops the share.
        analyzer.trackShare(mVideoCtid, tu, "whatsapp");
        if (activity != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(mVideoCtid)) {

            // If WhatsApp is missing, the install prompt gets a callback with the same arguments.
            // Otherwise an offline device shows a toast and returns before any shortening request.
            if (!isWhatsAppInstalled(activity)) {
                Logger.log(TAG, "whatsapp not installed");
                new InstallPromptHelper(activity).show(new WhatsAppInstallCallback(activity, url, mVideoCtid, tu));
            } else {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.biu_send_comment_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // The shortened link arrives later through WhatsAppShareCallback. An exception
                    // thrown while making the request is only printed, and the user sees nothing.
                    ShortUrlApi.getInstance().shortenUrl(url, new WhatsAppShareCallback(mVideoCtid, tu, url, activity));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    static void shareByFacebook(Activity activity, String url, String mVideoCtid, String tu) {
        Logger.log(TAG, "shareByFB -- > mVideoCtid = [%s], url = [%s]", mVideoCtid, url);

        FeedsShareUtil.analyzer.trackShare(mVideoCtid, tu, "facebook");
        if (activity != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(mVideoCtid)) {
            App.getShareManager().share(activity, url, getCallbackManager(),
                    new FacebookShareCallback(mVideoCtid, tu));
        }
    }

    /**
     * Every path ends in the finally block, and its return is the value the method yields: true
     * only when getPackageInfo returned a non-null package. A NameNotFoundException leaves
     * packageInfo null, giving false.
     */
    private static boolean isWhatsAppInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(WHATSAPP_PACKAGE, 0);
            Logger.log(TAG, "packageInfo = [%s]", packageInfo);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);

            return false;
        } finally {
            return packageInfo != null;
        }
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing FeedsShareUtil
     * instance. toString gives, for example, ShortUrlResponse{short_url='a', long_url='b'}.
     */
    public class ShortUrlResponse {

        private String short_url;
        private String long_url;

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public String getLong_url() {
            return long_url;
        }

        public void setLong_url(String long_url) {
            this.long_url = long_url;
        }

        @Override
        public String toString() {
            return "ShortUrlResponse{" +
                    "short_url='" + short_url + '\'' +
                    ", long_url='" + long_url + '\'' +
                    '}';
        }
    }

}
