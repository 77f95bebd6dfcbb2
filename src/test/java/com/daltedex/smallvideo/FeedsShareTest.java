package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.daltedex.smallvideo.main.SmallVideoActivity;
import com.daltedex.smallvideo.model.api.ShortUrlApi;
import com.daltedex.smallvideo.server.FeedsServer;
import com.daltedex.smallvideo.util.FeedsShareUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a video into WhatsApp, the editor the keyboard is typing into. */
@RunWith(RobolectricTestRunner.class)
public class FeedsShareTest {

    private FeedsServer server;

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ShortUrlApi.SHORT_URL_PROPERTY);
        App.setEditorName(null);
    }

    @Test
    public void whatsAppShareSendsTheShortLinkAndOfflineShowsTheToast() throws Exception {
        server = FeedsServer.start(SmallVideoGridTest.DATA);
        System.setProperty(ShortUrlApi.SHORT_URL_PROPERTY, server.baseUrl() + "/short");
        Activity activity = Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        App.setEditorName("com.whatsapp");

        String url = server.baseUrl() + "/v/343001";
        assertFalse(FeedsShareUtil.shareContent(activity, url, "343001", "343", false));
        SmallVideoGridTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(server.baseUrl() + "/s/1", sent.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FeedsShareUtil.shareContent(activity, url, "343001", "343", false);
        assertEquals(activity.getString(R.string.biu_send_comment_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutWhatsAppTheInstallPromptOpensItsStorePage() throws Exception {
        server = FeedsServer.start(SmallVideoGridTest.DATA);
        Activity activity = Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
        App.setEditorName("com.whatsapp");

        FeedsShareUtil.shareContent(activity, server.baseUrl() + "/v/343001", "343001", "343", false);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.whatsapp", store.getDataString());
    }
}
