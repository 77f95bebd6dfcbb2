/*
 * Runs a toolbar native ad plugin. It takes its ad material from a NativeAdsPluginDataProcessor
 * and shows that material when the keyboard opens or a message is sent, but only if the config
 * lists that event and the plugin is ready. The ad is drawn in either a "long" or a "short"
 * display. A click on a short display opens a FacebookAdsDialog. finish destroys the material
 * unless that dialog took it, and releases the ad space in MaterialManager.
 */
package com.daltedex.smartinput5.func.adsplugin.facebookads;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.Utils;
import com.daltedex.smartinput5.func.adsplugin.AdsPlugin;
import com.daltedex.smartinput5.func.adsplugin.dataitem.AdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.NativeAdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.display.LongAdsPluginDisplay;
import com.daltedex.smartinput5.func.adsplugin.display.ShortAdsPluginDisplay;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;

import java.util.ArrayList;

public class NativeAdsPlugin extends AdsPlugin {
    /**
     * Set once a click has handed the material to a FacebookAdsDialog; finish then leaves the
     * material alive for the dialog.
     */
    private boolean dialogShown = false;

    public NativeAdsPlugin(Context context, AdsPluginDataProcessor processor, ToolbarAdsToast toast,
                          FunctionBar functionBar, AdsPluginListener listener) {
        super(context, processor, toast, functionBar, listener);
        // Stamping the time here makes the five-minute gap in retryRequest count from
        // construction; the processor is then linked back to this plugin so it can report to it.
        lastRequestTime = System.currentTimeMillis();
        ((NativeAdsPluginDataProcessor) this.processor).setPlugin(this);
    }

    @Override
    public void onOpenKeyboard(){
        // Both checks must pass: the config must list "open_keyboard" and data must be ready;
        // markConsumed follows each shown ad.
        if (config.triggerEvents.contains("open_keyboard") && isReady()) {
            showAd();
            markConsumed();
        }
    }

    @Override
    public ArrayList<String> getExtraTags(){
        ArrayList<String> tags = super.getExtraTags();
        if(TAccountManager.getInstance().isVip() ){
            tags.add("IS_VIP");
        }
        return  tags;
    }

    @Override
    protected void retryRequest() {
        // A refetch needs more than 300000 ms since the last request, fewer than 2 retries and a
        // network. Calls that are too early or offline do nothing. For example, retryCount goes 0
        // to 1 to 2, and the next call finishes with "retry_enough".
        if (System.currentTimeMillis() - lastRequestTime > 300000L && retryCount < 2 && Utils.isNetworkAvailable(this.context)) {
            lastRequestTime = System.currentTimeMillis();
            retryCount++;
            processor.fetchData();
        } else if (retryCount >= 2) {
            finish("retry_enough");
        }
    }

    @Override
    public void onSend(){
        if (config.triggerEvents.contains("send") && isReady()){
            showAd();
            markConsumed();
        }
    }

    @Override
    protected void showAd() {
        IEmbeddedMaterial material = ((NativeAdsPluginDataProcessor)processor).getMaterial();
        // Returning here also skips super.showAd, so nothing is displayed without material.
        if(material == null){
            return;
        }
        String title = material.getTitle();
        String desc = material.getDescription();

        String logoText = TouchPalResources.getString(context, abc.apple.emoji.theme.gif.keyboard.R.string.tool_bar_ads_mark);
        display.setContent(logoText, title, desc, getAdSlot());

        // The long display binds and loads the material itself and reports the impression; this
        // cast assumes a "long" config always comes with a LongAdsPluginDisplay.
        if (config.displayType.equals("long")){
            display.bindMaterial(material, this);
            ((LongAdsPluginDisplay) display).loadMaterial(material);
            material.onShown();
        }else if (config.displayType.equals("short")){
            display.setShortListener(new ShortAdsPluginDisplay.AdsShortListener(){
                @Override
                public void onClick() {
                    onAdClicked();
                }

                @Override
                public void onShown(){
                }
            });
        }
        super.showAd();
    }

    @Override
    public void  onAdClicked(){
        // The dialog is only opened for the short display and when the Engine exists.
        if (Engine.isInitialized() && config.displayType.equals("short")) {
            FacebookAdsDialog dialog = new FacebookAdsDialog(context);
            dialog.setMaterial(((NativeAdsPluginDataProcessor) processor).getMaterial());
            Engine.getInstance().getDialogManager().showDialog(dialog);
            dialogShown = true;
        }
        super.onAdClicked();
    }

    public void refreshAdView() {
        display.refresh(getAdSlot());
    }

    @Override
    public void finish(String reason) {
        IEmbeddedMaterial material = ((NativeAdsPluginDataProcessor)processor).getMaterial();
        // Material shown in the dialog is not destroyed here.
        if(material != null && !dialogShown){
            material.destroy();
        }

        // Any displayType other than "long" releases the short ad space.
        NativeAdsSource source = config.displayType.equals("long") ?
        NativeAdsSource.t_b_l : NativeAdsSource.t_b_sh;
        MaterialManager.getInstance().finishRequest(source.getAdSpace());

        super.finish(reason);
    }
}
