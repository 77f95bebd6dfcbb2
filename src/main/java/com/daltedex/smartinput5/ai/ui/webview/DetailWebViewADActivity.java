/*
 * Hosts a full-screen WebView whose address arrives in an intent extra, with its own title bar, a
 * progress strip scaled to the screen width and an error view inflated on demand. onCreate and
 * onNewIntent both pass the intent to handleIntent, which stores the URL and the back options and
 * calls load. A new URL first loads about:blank, and updateProgress loads the stored URL once that
 * blank page reports 100. The chrome and page clients are given this activity, and isSameHost,
 * handleUrl, updateProgress and showError are package-visible so classes such as those clients can
 * reach them.
 */
package com.daltedex.smartinput5.ai.ui.webview;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.utils.DimenUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DetailWebViewADActivity extends AppCompatActivity {

    /**
     * Key for a parcelable Intent that onBackPressed starts before leaving; the key is built by
     * string concatenation on this class's package.
     */
    public static final String EXTRA_INTENT_DATA = DetailWebViewADActivity.class.getPackage() + ".EXTRA_INTENT_DATA";

    /**
     * Key for whether a back press finishes the activity; handleIntent defaults it to true when
     * absent.
     */
    public static final String EXTRA_IS_BACK_2_FINISH = DetailWebViewADActivity.class.getPackage() + ".EXTRA_IS_BACK_2_FINISH";

    TextView titleText;

    private View progressView;

    private int progressHeight;

    private int screenWidth;

    private WebView webView;

    View errorView;

    /**
     * Last URL taken from the intent; handleIntent compares against it to choose a fresh load or a
     * reload, and isSameHost and updateProgress read it.
     */
    private String url;

    private Intent backIntent;

    private static final String ABOUT_BLANK = "about:blank";

    private boolean finishOnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_web_layout);
        initViews();
        // Views must exist first, because handleIntent calls load, which touches webView and
        // titleText.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        final String url = intent.getStringExtra("com.daltedex.smartinputv5.INTERNAL_ACTION.PresentationClient.EXTRA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        // A different URL makes load(true) start over through about:blank; the same URL makes
        // load(false) reload the current page. On first launch this.url is null, so any non-empty
        // URL forces a full load.
        boolean sameUrl = TextUtils.equals(url, this.url);
        this.url = url;
        backIntent = intent.getParcelableExtra(EXTRA_INTENT_DATA);
        // A missing extra yields true, so back finishes unless the sender passes false.
        finishOnBack = intent.getBooleanExtra(EXTRA_IS_BACK_2_FINISH, true);
        load(!sameUrl);
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        initWebView();
        initToolbar();
    }

    private ImageView backImage;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.wv_ad);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new AdChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
    }

    /**
     * Returns true when uri is null or has no host, so host-less links count as the same host;
     * otherwise compares hosts exactly against the stored url, so a sub-domain of the stored host
     * counts as different.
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

    private void initToolbar() {
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);

        int backIcon = R.drawable.ic_left_arrow_black;
        backImage.setImageResource(backIcon);
        backImage.setOnClickListener(new AdBackClickListener(this));
        findViewById(R.id.iv_menu).setOnClickListener(new AdMenuClickListener(this));

        // The strip starts zero-wide at a fixed pixel height; updateProgress sets its width later.
        progressView = findViewById(com.daltedex.mmclean.R.id.progress);
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.height = progressHeight = getResources().getDimensionPixelOffset(R.dimen.default_webview_process_bar_height);
        params.width = 0;
        progressView.setLayoutParams(params);
        progressView.setBackgroundColor(getResources().getColor(R.color.default_webview_process_bar_color));

        // Strip width is scaled against the display width in pixels, not the strip's parent width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * At 100 the strip hides; if the finished page is the about:blank placeholder from
     * clearTitleAndLoadBlank, the stored url loads now, completing a forced load. Below 100 the
     * width is screenWidth * progress / 100 in integer math, e.g. 1080 px at 37 gives 399 px.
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
     * Returns true when the URL was handled here: mailto links become an ACTION_SEND email intent,
     * schemes not starting with "http" go to ACTION_VIEW, and http and https (both match that
     * prefix) load in this WebView. If startActivity throws, for instance when no app takes the
     * intent, the result stays false.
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
            // A cc array is built only when the mailto carries a cc; otherwise null is put.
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
     * The first call inflates the error layout and adds it to the WebView's parent, reusing the
     * WebView's own LayoutParams object set to MATCH_PARENT; later calls only toggle visibility.
     * With no parent nothing is shown. Taps on the error view go to AdErrorClickListener.
     */
    final void showError() {
        if (errorView != null) {
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup vg = (ViewGroup) webView.getParent();
            if (vg != null) {
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                errorView = this.getLayoutInflater().inflate(R.layout.custom_error_view, null);
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                errorView.setLayoutParams(lp);
                vg.addView(errorView);
                webView.setVisibility(View.GONE);
                errorView.setOnClickListener(new AdErrorClickListener(this));
            }
        }
    }

    /**
     * Shows the WebView and hides any error view before loading; true blanks the title and loads
     * about:blank so updateProgress can load the stored url, false just reloads the current page.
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
     * Starts the stored back intent if one came in, records the back event with the session key,
     * then finishes unless told not to; any exception from these steps is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (backIntent != null) {
                startActivity(backIntent);
            }
            AnalyticsReporter.recordEventWithParam("new_detail_back_click", "sk", DimenUtils.getSessionKey());
            if (finishOnBack) {
                finish();
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStop() {
        // The start time is read from preferences under "detail_start_time", -1 when absent; the
        // event fires only when it is set and not later than now, reporting the gap in
        // milliseconds.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the WebView's parent, removing the WebView with its siblings, before destroy();
        // nulling the field stops later code touching the destroyed view.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
