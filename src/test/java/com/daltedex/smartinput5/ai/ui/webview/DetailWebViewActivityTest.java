package com.daltedex.smartinput5.ai.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.smartinput5.ui.assist.AssistDetailActivity;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.talia.webview.settings.AiCardDetailHelper;
import com.daltedex.touchpal.talia.webview.settings.CustomWebViewSettings;
import com.daltedex.tpwebcomponent.TpWebComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * A card's URL opens, with the auth token, in the detail page the web component's
 * intent reaches; the page loads it, mails mailto links, records its stay and goes back to the
 * cards; an empty URL finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the helper asks the system to start for the card's URL. */
    private Intent openCard(String url) {
        AiCardDetailHelper.getInstance().open2(app, url);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TpWebComponent.ACTION_OPEN_WEBVIEW, opened.getAction());
        assertEquals(DetailWebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return opened.setClass(app, DetailWebViewActivity.class);
    }

    @Test
    public void aCardOpensWithItsTokenLoadsMailsRecordsTheStayAndGoesBackToTheCards() {
        TPActivateManager.getInstance().setAuthToken("token-7");
        long before = System.currentTimeMillis();
        Intent intent = openCard("https://example.test/card?id=3");
        assertEquals("https://example.test/card?id=3&auth_token=token-7", intent.getStringExtra(TpWebComponent.EXTRA_URL));
        assertTrue(AiPreferences.getInstance().getLong("detail_start_time", -1L) >= before);
        // The page's bar colour goes on as the colour itself (white), not its resource id.
        assertEquals(0xFFFFFFFF, ((CustomWebViewSettings) TpWebComponent.getInst().getWebviewSetting()).getExtras()
                .getInt("android.support.customtabs.extra.TOOLBAR_COLOR"));

        ActivityController<DetailWebViewActivity> controller = Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup();
        DetailWebViewActivity page = controller.get();
        WebView webView = page.findViewById(R.id.tp_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("https://example.test/card?id=3&auth_token=token-7", shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@example.test?subject=Hi"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        page.onBackPressed();
        assertEquals(AssistDetailActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        controller.pause().stop();
        assertNotNull(app.getSharedPreferences("usage_collector", Context.MODE_PRIVATE)
                .getString("/AI/new_detail_stay_duration", null));
    }

    @Test
    public void onlyAFailureOfThePagesOwnHostShowsTheErrorViewAndATapOnItReloads() {
        Intent intent = openCard("https://example.test/card");
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.tp_webview);
        ShadowWebView shadow = shadowOf(webView);

        shadow.getWebViewClient().onReceivedError(webView, -2, "lookup failed", "https://ads.other.test/x.js");
        assertEquals(View.VISIBLE, webView.getVisibility());
        shadow.getWebViewClient().onReceivedError(webView, -2, "lookup failed", "https://example.test/card");
        assertEquals(View.INVISIBLE, webView.getVisibility());

        int reloads = shadow.getReloadInvocations();
        page.errorView.performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(reloads + 1, shadow.getReloadInvocations());
    }

    @Test
    public void anEmptyUrlFinishes() {
        openCard("https://example.test/card");
        Intent empty = new Intent(TpWebComponent.ACTION_OPEN_WEBVIEW, Uri.EMPTY).setClass(app, DetailWebViewActivity.class);
        assertTrue(Robolectric.buildActivity(DetailWebViewActivity.class, empty).setup().get().isFinishing());
    }
}
