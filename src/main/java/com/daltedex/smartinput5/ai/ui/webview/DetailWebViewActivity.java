/*
 * Shows a web page in the WebView supplied by DefaultWebviewActivity, adding its own title bar,
 * progress strip and error view only when the component's setting is CustomWebViewSettings with
 * the custom bar on. In that case initViews takes the layout's first child as the WebView,
 * installs clients, inflates the bar, places the WebView below it and then passes the launch
 * intent to handleIntent. Otherwise these fields stay unset and onNewIntent skips loading. A new
 * URL is loaded through an about:blank page that updateProgress replaces with the stored URL once
 * it finishes, and back always opens AssistDetailActivity.
 */
package com.daltedex.smartinput5.ai.ui.webview;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.ui.assist.AssistDetailActivity;
import com.daltedex.tark.sp.R;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.utils.DimenUtils;
import com.daltedex.touchpal.talia.webview.settings.CustomWebViewSettings;
import com.daltedex.tpwebcomponent.TpWebComponent;
import com.daltedex.tpwebcomponent.defaultwebview.DefaultWebviewActivity;
import com.daltedex.tpwebcomponent.defaultwebview.TWebView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetailWebViewActivity extends DefaultWebviewActivity {

    /**
     * Stays false unless onCreate finds CustomWebViewSettings with the custom bar on; all of the
     * view setup depends on it.
     */
    private boolean useActionBar = false;

    TextView titleText;

    private View progressView;

    private int progressHeight;

    private int screenWidth;

    /**
     * The base class's web view, found as child 0 of R.id.layout; remains null when useActionBar
     * is false.
     */
    private TWebView webView;

    View errorView;

    private String url;

    private static final String ABOUT_BLANK = "about:blank";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the component-wide WebView setting from the TpWebComponent singleton; any other
        // settings type leaves the custom bar off.
        TpWebComponent.IWebViewSetting setting = TpWebComponent.getInst().getWebviewSetting();
        if (setting instanceof CustomWebViewSettings) {
            useActionBar = ((CustomWebViewSettings)setting).isShowCustomBar();
        }
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // webView is set only on the custom-bar path, so without it a new intent is stored but
        // nothing loads.
        if (webView != null) {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        // Uri.decode turns percent escapes back into characters, e.g. "%2F" into "/", before the
        // URL is compared or loaded.
        final String url = Uri.decode(intent.getStringExtra("com.daltedex.smartinputv5.INTERNAL_ACTION.PresentationClient.EXTRA_URL"));
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        // A different URL makes load(true) start over through about:blank, the same URL just
        // reloads; on the first call this.url is null, so any non-null URL counts as new.
        boolean sameUrl = TextUtils.equals(url, this.url);
        this.url = url;
        load(!sameUrl);
    }

    /**
     * Order matters: the WebView must be taken as child 0 before the bar is appended,
     * attachWebView needs both in place, and handleIntent needs all views. If R.id.layout is
     * absent, setup stops and the launch intent is not handled.
     */
    private void initViews() {
        if (useActionBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Get webView from TWebview.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
            if (layout == null) {
                return;
            }
            initWebView(layout);
            initActionBar(layout);
            attachWebView(layout);
            handleIntent(getIntent());
        }
    }

    private ImageView backImage;

    private void initWebView(RelativeLayout layout) {
        // Relies on the first child being a TWebView; any other view makes the cast throw.
        webView = (TWebView) layout.getChildAt(0);
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new WebViewClient2(this));
    }

    /**
     * Null uri or a missing host counts as the same host; otherwise the uri's host must equal the
     * stored url's host exactly.
     */
    boolean isSameHost(Uri uri) {
        boolean sameHost = true;
        String host;
        if (uri != null
                && (host = uri.getHost()) != null
                && !host.isEmpty()) {
            Uri targetUri = Uri.parse(url);
            return TextUtils.equals(targetUri.getHost(), host);
        }
        return sameHost;
    }

    private void initActionBar(RelativeLayout layout) {
        // The bar is inflated without a parent, then added to the layout at full width and
        // wrap-content height.
        View actionBarLayout = getLayoutInflater().inflate(abc.apple.emoji.theme.gif.keyboard.R.layout.custom_action_bar, null);

        RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(actionBarLayout, actionBarParams);
        backImage = actionBarLayout.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.iv_back);
        titleText = actionBarLayout.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.tv_title);

        int backIcon = abc.apple.emoji.theme.gif.keyboard.R.drawable.ic_left_arrow_black;
        backImage.setImageResource(backIcon);
        backImage.setOnClickListener(new BackClickListener(this));
        actionBarLayout.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.iv_menu).setOnClickListener(new MenuClickListener(this));

        // The strip lives inside the inflated bar, starts zero-wide at a fixed pixel height, and
        // updateProgress sizes it later.
        progressView = actionBarLayout.findViewById(com.daltedex.mmclean.R.id.progress);
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.height = progressHeight = getResources().getDimensionPixelOffset(abc.apple.emoji.theme.gif.keyboard.R.dimen.default_webview_process_bar_height);
        params.width = 0;
        progressView.setLayoutParams(params);
        progressView.setBackgroundColor(getResources().getColor(abc.apple.emoji.theme.gif.keyboard.R.color.default_webview_process_bar_color));

        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds a rule placing the WebView below the bar's ll_action_bar view, then removes and re-adds
     * it so it follows the bar in child order with the updated params.
     */
    private void attachWebView(RelativeLayout layout) {
        RelativeLayout.LayoutParams wvLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        wvLayoutParams.addRule(RelativeLayout.BELOW, abc.apple.emoji.theme.gif.keyboard.R.id.ll_action_bar);
        webView.setLayoutParams(wvLayoutParams);
        layout.removeView(webView);
        layout.addView(webView, wvLayoutParams);
    }

    /**
     * At 100 the strip hides and, if the about:blank placeholder just finished, the stored url
     * loads. Otherwise width is screenWidth * progress / 100, e.g. 720 px at 50 gives 360 px.
     */
    void updateProgress(int progress) {
        if (progress == 100) {
            progressView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url) && TextUtils.equals(webView.getUrl(), ABOUT_BLANK)) {
                webView.loadUrl(url);
            }
        } else {
            if (progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams params = progressView.getLayoutParams();
            params.height = progressHeight;
            params.width = screenWidth * progress / 100;
            progressView.setLayoutParams(params);
        }
    }

    /**
     * mailto links become an ACTION_SEND email intent, other non-"http" schemes go to ACTION_VIEW,
     * and http or https load here. The result stays false only when startActivity throws.
     */
    boolean handleUrl(String url) {
        boolean result = false;

        //mailto start
        if (url.startsWith("mailto:")) {
            MailTo mm = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{ mm.getTo()});
            i.putExtra(Intent.EXTRA_TEXT, mm.getBody());
            i.putExtra(Intent.EXTRA_SUBJECT, mm.getSubject());
            // A cc array is built only when the mailto has a cc; otherwise null is put.
            i.putExtra(Intent.EXTRA_CC, mm.getCc() == null ? null : new String[]{ mm.getCc()});
            i.setType("message/rfc822");
            try {
                startActivity(i);
                result = true;
            } catch (Exception ignored) {}

            //mailto end
        } else {
            if (!url.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                    result = true;
                } catch (Exception ignored) {
                }
            } else {
                webView.loadUrl(url);
                result = true;
            }
        }
        return result;
    }

    /**
     * On first use the error view takes the WebView's own LayoutParams object, including its rule
     * to sit below the bar, set to MATCH_PARENT. The WebView goes INVISIBLE, keeping its place in
     * the layout; later calls only swap visibility, and nothing happens when the WebView has no
     * parent.
     */
    final void showError() {
        if (errorView != null) {
            webView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout vg = (RelativeLayout) webView.getParent();
            if (vg != null) {
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                errorView = this.getLayoutInflater().inflate(abc.apple.emoji.theme.gif.keyboard.R.layout.custom_error_view, null);
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                errorView.setLayoutParams(lp);
                vg.addView(errorView);
                webView.setVisibility(View.INVISIBLE);
                errorView.setOnClickListener(new ErrorClickListener(this));
            }
        }
    }

    /**
     * Shows the WebView and hides any error view first; true blanks the title and loads
     * about:blank so updateProgress can follow with the stored url, false reloads the current
     * page.
     */
    void load(boolean isForce) {
        if (webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (isForce) {
            clearTitleAndLoadBlank();
        } else {
            webView.reload();
        }
    }

    private void clearTitleAndLoadBlank() {
        titleText.setText("");
        webView.loadUrl(ABOUT_BLANK);
    }

    /**
     * Always opens AssistDetailActivity, records the back click and finishes, regardless of the
     * page's own history.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DetailWebViewActivity.this, AssistDetailActivity.class);
        startActivity(intent);
        AnalyticsReporter.recordEvent("new_detail_back_click");
        finish();
    }

    @Override
    protected void onStop() {
        // Reads the start time from preferences, -1 when absent, and reports the stay in
        // milliseconds only when it is set and not later than now.
        long start = AiPreferences.getInstance().getLong("detail_start_time", -1L);
        long end = System.currentTimeMillis();
        if (start >= 0 && end - start >= 0) {
            Map<String, Serializable> kvs = new HashMap<>();
            kvs.put("long_value", end - start);
            kvs.put("sk", DimenUtils.getSessionKey());
            AnalyticsReporter.recordEventWithParams("new_detail_stay_duration", kvs);
        }

        super.onStop();
    }
}
