package com.daltedex.smartinput5.ai.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.tpwebcomponent.TpWebComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The ad detail page loads its URL, hands mail links on, and back starts its intent. */
@RunWith(RobolectricTestRunner.class)
public class DetailWebViewADActivityTest {

    @Test
    public void loadsTheUrlMailsAndGoesBack() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/back"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebViewADActivity.class)
                .putExtra(TpWebComponent.EXTRA_URL, "https://example.test/card")
                .putExtra(DetailWebViewADActivity.EXTRA_INTENT_DATA, back);
        DetailWebViewADActivity activity = Robolectric.buildActivity(DetailWebViewADActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_ad);
        ShadowWebView shadow = shadowOf(webView);

        // A new URL goes through about:blank; the page loads once the blank one is done.
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("https://example.test/card", shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@example.test?subject=Hi"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.onBackPressed();
        assertEquals(back.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyUrlFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebViewADActivity.class);
        assertTrue(Robolectric.buildActivity(DetailWebViewADActivity.class, intent).setup().get().isFinishing());
    }
}
