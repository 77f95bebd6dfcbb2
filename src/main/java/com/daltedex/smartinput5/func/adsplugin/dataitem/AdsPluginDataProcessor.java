package com.daltedex.smartinput5.func.adsplugin.dataitem;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.adsplugin.AdsPlugin;

/** Fetches a plugin's ad and tells the plugin when it is ready or the fetch failed. */
public abstract class AdsPluginDataProcessor {
    protected final Context context;
    protected final ToolbarAdsToast toast;
    protected AdsPlugin plugin;

    public AdsPluginDataProcessor(Context context, ToolbarAdsToast toast) {
        this.context = context;
        this.toast = toast;
    }

    public void setPlugin(AdsPlugin plugin) {
        this.plugin = plugin;
    }

    public abstract void fetchData();
}
