package com.daltedex.smartinput5.func.adsplugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.adsplugin.dataitem.AdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.display.AdsPluginDisplay;
import com.daltedex.smartinput5.func.adsplugin.display.LongAdsPluginDisplay;
import com.daltedex.smartinput5.func.adsplugin.display.ShortAdsPluginDisplay;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.usage.UserDataCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad promotion of the function bar: its processor fetches the ad, a trigger event shows it in
 * the bar's ads slot through its display, and a click or the end of its showing finishes it.
 */
public abstract class AdsPlugin {
    private static final String USAGE_PATH = "/COMMERCIAL/TOOLBAR_ADS/";
    private static final long REFRESH_INTERVAL_MILLIS = 3600000L;

    /** Told when a plugin's ad is ready, shown and finished. */
    public interface AdsPluginListener {
        void onPluginReady(AdsPlugin plugin);

        void onPluginShown(AdsPlugin plugin);

        void onPluginFinished(AdsPlugin plugin);
    }

    /** The promotion's settings. */
    public static class Config {
        public final List<String> triggerEvents;
        public final String displayType;
        public final String title;

        Config(ToolbarAdsToast toast) {
            triggerEvents = toast.getTriggerEvents();
            displayType = toast.getDisplayType();
            title = toast.getTitle();
        }
    }

    protected final Context context;
    protected final AdsPluginDataProcessor processor;
    protected final Config config;
    protected final AdsPluginDisplay display;
    protected long lastRequestTime;
    protected int retryCount;
    protected long lastHideTime;
    /** The last fetch failed; the entrance asks for a retry when the keyboard opens again. */
    boolean requestFailed;
    private final ToolbarAdsToast toast;
    private final FunctionBar functionBar;
    private final AdsPluginListener listener;
    private boolean ready;
    private boolean consumed;
    private boolean finished;

    public AdsPlugin(Context context, AdsPluginDataProcessor processor, ToolbarAdsToast toast,
                     FunctionBar functionBar, AdsPluginListener listener) {
        this.context = context;
        this.processor = processor;
        this.toast = toast;
        this.functionBar = functionBar;
        this.listener = listener;
        this.config = new Config(toast);
        this.display = "long".equals(config.displayType)
                ? new LongAdsPluginDisplay(context) : new ShortAdsPluginDisplay(context);
        processor.setPlugin(this);
    }

    public abstract void onOpenKeyboard();

    public abstract void onSend();

    /** Whether the fetched ad waits for its trigger and nothing (a tag) keeps it from showing. */
    public boolean isReady() {
        return ready && !consumed && !finished && getExtraTags().isEmpty();
    }

    /** Tags that keep the ad from showing; the plugins add their own. */
    public ArrayList<String> getExtraTags() {
        return new ArrayList<String>();
    }

    protected void showAd() {
        PresentationManager.shown(getToastId());
        record("SHOW", config.displayType);
        listener.onPluginShown(this);
    }

    /** The trigger has used this ad. */
    protected void markConsumed() {
        consumed = true;
    }

    /** A failed fetch ends the plugin unless the plugin retries. */
    protected void retryRequest() {
        finish("request_failed");
    }

    /** The processor's fetch failed. */
    public void onRequestFailed() {
        requestFailed = true;
        retryRequest();
    }

    public void finish(String reason) {
        if (finished) {
            return;
        }
        finished = true;
        record("FINISH", reason);
        listener.onPluginFinished(this);
    }

    public void onAdClicked() {
        PresentationManager.clicked(getToastId());
        record("CLICK", config.displayType);
        finish("clicked");
    }

    public void onAdReady() {
        ready = true;
        requestFailed = false;
        listener.onPluginReady(this);
    }

    /** The bar that holds the ads slot. */
    public FunctionBar getAdSlot() {
        return functionBar;
    }

    protected void openUrl(String url, String type, String text) {
        record("OPEN_" + type, text);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Whether the used ad's last hide is an hour or more ago. */
    protected boolean isRefreshDue() {
        return consumed && System.currentTimeMillis() - lastHideTime >= REFRESH_INTERVAL_MILLIS;
    }

    public String getToastId() {
        return toast.getId();
    }

    public AdsPluginDisplay getDisplay() {
        return display;
    }

    private void record(String key, String value) {
        UserDataCollect.getInstance(context).setItem(key, getToastId() + ":" + value, USAGE_PATH);
    }
}
