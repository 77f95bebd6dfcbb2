package com.daltedex.smartinput5.func.adsplugin;

import android.content.Context;

import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.ExternalPackageManager;
import com.daltedex.smartinput5.func.adsplugin.dataitem.AdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.KeyWordPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.NativeAdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.TurntablePluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.facebookads.NativeAdsPlugin;
import com.daltedex.smartinput5.func.adsplugin.keyword.KeyWordPlugin;
import com.daltedex.smartinput5.func.adsplugin.turntable.TurntablePlugin;
import com.daltedex.smartinput5.ui.FunctionBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ads plugins of the function bar: one plugin for each ad promotion the presentation service
 * delivered. Keyboard events reach the plugins; the one whose ad shows holds the bar's ads slot
 * until it finishes or the keyboard hides.
 */
public class AdsPluginEntrance implements ExternalPackageManager.IPackageListener, AdsPlugin.AdsPluginListener {
    private final Context context;
    private final FunctionBar functionBar;
    private final List<AdsPlugin> plugins = new ArrayList<AdsPlugin>();
    private final Set<String> createdToasts = new HashSet<String>();
    private AdsPlugin shownPlugin;

    public AdsPluginEntrance(Context context, FunctionBar functionBar) {
        this.context = context;
        this.functionBar = functionBar;
    }

    @Override
    public void onPackageChanged(String packageName) {
        functionBar.refreshToastBar();
    }

    /**
     * The keyboard shows: the plugins whose fetch failed retry it, and the plugins whose trigger is
     * the keyboard's opening show their ad.
     */
    public void onShowKeyboard() {
        for (AdsPlugin plugin : new ArrayList<AdsPlugin>(plugins)) {
            if (plugin.requestFailed) {
                plugin.retryRequest();
            }
            if (shownPlugin == null) {
                plugin.onOpenKeyboard();
            }
        }
    }

    /** Whether an ad shows in the bar. */
    public boolean isAdShown() {
        return shownPlugin != null;
    }

    /** Whether the shown ad spans the whole bar. */
    public boolean isFullBarAdShown() {
        return shownPlugin != null && shownPlugin.getDisplay().isLong();
    }

    /** The plugin buttons changed: each new promotion gets its plugin, which fetches its ad. */
    public void onPluginButtonsChanged() {
        for (ToolbarAdsToast toast : PresentationManager.getToolbarAdsToasts()) {
            if (createdToasts.add(toast.getId())) {
                createPlugin(toast);
            }
        }
    }

    private void createPlugin(ToolbarAdsToast toast) {
        AdsPluginDataProcessor processor;
        AdsPlugin plugin;
        if ("native".equals(toast.getPluginType())) {
            processor = new NativeAdsPluginDataProcessor(context, toast);
            plugin = new NativeAdsPlugin(context, processor, toast, functionBar, this);
        } else if ("keyword".equals(toast.getPluginType())) {
            processor = new KeyWordPluginDataProcessor(context, toast);
            plugin = new KeyWordPlugin(context, processor, toast, functionBar, this);
        } else if ("turntable".equals(toast.getPluginType())) {
            processor = new TurntablePluginDataProcessor(context, toast);
            plugin = new TurntablePlugin(context, processor, toast, functionBar, this);
        } else {
            return;
        }
        plugins.add(plugin);
        processor.fetchData();
    }

    /** The keyboard pauses. */
    public void onPauseKeyboard() {
    }

    /** The keyboard hides: the shown ad ends. */
    public void onHideKeyboard() {
        if (shownPlugin != null) {
            shownPlugin.finish("keyboard_hide");
        }
    }

    @Override
    public void onPluginReady(AdsPlugin plugin) {
    }

    @Override
    public void onPluginShown(AdsPlugin plugin) {
        shownPlugin = plugin;
        functionBar.refreshToastBar();
    }

    @Override
    public void onPluginFinished(AdsPlugin plugin) {
        plugins.remove(plugin);
        if (shownPlugin == plugin) {
            shownPlugin = null;
            functionBar.refreshToastBar();
        }
    }
}
