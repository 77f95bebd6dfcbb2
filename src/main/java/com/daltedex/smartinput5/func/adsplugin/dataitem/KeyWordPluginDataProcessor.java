package com.daltedex.smartinput5.func.adsplugin.dataitem;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.adsplugin.keyword.KeyWord;

/** The keyword the promotion carries; it needs no fetch. */
public class KeyWordPluginDataProcessor extends AdsPluginDataProcessor {

    public KeyWordPluginDataProcessor(Context context, ToolbarAdsToast toast) {
        super(context, toast);
    }

    public KeyWord getKeyWord() {
        String text = toast.getString("keyword");
        String url = toast.getString("url");
        return text == null || url == null ? null : new KeyWord(text, url);
    }

    @Override
    public void fetchData() {
        if (getKeyWord() != null) {
            plugin.onAdReady();
        } else {
            plugin.onRequestFailed();
        }
    }
}
