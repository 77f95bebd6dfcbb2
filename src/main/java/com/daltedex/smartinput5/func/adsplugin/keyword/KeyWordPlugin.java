/*
 * Shows a keyword ad as a short toolbar item. The KeyWord comes from KeyWordPluginDataProcessor,
 * with text that is displayed and a URL that is opened on click. It is shown when the keyboard
 * opens or a message is sent, if the config lists that event and the plugin is ready. getExtraTags
 * adds tags for a missing keyword, a special keyboard mode or no network.
 */
package com.daltedex.smartinput5.func.adsplugin.keyword;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.Utils;
import com.daltedex.smartinput5.func.adsplugin.AdsPlugin;
import com.daltedex.smartinput5.func.adsplugin.dataitem.AdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.KeyWordPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.display.ShortAdsPluginDisplay;
import com.daltedex.smartinput5.ui.FunctionBar;

import java.util.ArrayList;

public class KeyWordPlugin extends AdsPlugin {
    private KeyWord keyWord;

    public KeyWordPlugin(Context context, AdsPluginDataProcessor processor, ToolbarAdsToast toast,
            FunctionBar functionBar, AdsPluginListener listener) {
        super(context, processor, toast, functionBar, listener);
        // Read once at construction, so later keyword changes in the processor are not seen; it
        // may be null.
        this.keyWord = ((KeyWordPluginDataProcessor) this.processor).getKeyWord();
        // Starts the request clock at construction.
        lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public ArrayList<String> getExtraTags() {
        ArrayList<String> tags = super.getExtraTags();
        // A null keyword is both tagged here and makes showAd a no-op.
        if (keyWord == null) {
            tags.add("NO_KEYWORD");
        }

        if (Engine.getInstance().getEditor().isSpecialMode()) {
            tags.add("SPECIAL_KEYBOARD");
        }

        if (!Utils.isNetworkAvailable(this.context)) {
            tags.add("NO_NETWORK");
        }

        return tags;
    }

    @Override
    public void onOpenKeyboard() {
        if (config.triggerEvents.contains("open_keyboard") && isReady()) {
            showAd();
            markConsumed();
        }
    }

    @Override
    public void onSend() {
        if (config.triggerEvents.contains("send") && isReady()) {
            showAd();
            markConsumed();
        }
    }

    @Override
    protected void showAd() {
        // With no keyword, super.showAd is never called, so nothing appears.
        if (keyWord != null) {
            display.setContent(null, keyWord.text, null, getAdSlot());
            ShortAdsPluginDisplay.AdsShortListener listener = new ShortAdsPluginDisplay.AdsShortListener() {
                @Override
                public void onClick() {
                    // The click is reported before the keyword URL is opened under the "PRODUCT"
                    // category.
                    onAdClicked();
                    openUrl(keyWord.url, "PRODUCT", keyWord.text);
                }

                @Override
                public void onShown() {

                }
            };

            display.setShortListener(listener);
            super.showAd();
        }
    }
}
