/*
 * Shows a lottery turntable entry in the toolbar. Showing it passes the turntable id from
 * TurntablePluginDataProcessor to the lottery manager, hides the turntable hint and records an
 * icon-shown flag. A click dismisses any popup and starts TurntableActivity with the toast id.
 * finish records when a ready turntable was never shown, and releases the ltr_ttb ad space.
 */
package com.daltedex.smartinput5.func.adsplugin.turntable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.adsplugin.AdsPlugin;
import com.daltedex.smartinput5.func.adsplugin.dataitem.AdsPluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.dataitem.TurntablePluginDataProcessor;
import com.daltedex.smartinput5.func.adsplugin.display.ShortAdsPluginDisplay;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.usage.UserDataCollect;

public class TurntablePlugin extends AdsPlugin {
    /**
     * Set by showAd; finish reads it to tell a loaded-but-unshown turntable apart.
     */
    private boolean turntableShown = false;

    public TurntablePlugin(Context context, AdsPluginDataProcessor processor, ToolbarAdsToast toast,
            FunctionBar functionBar, AdsPluginListener listener) {
        super(context, processor, toast, functionBar, listener);
    }

    @Override
    public void finish(String reason) {
        // The flag is only written when data was ready and showAd never ran.
        if (isReady() && !turntableShown) {
            UserDataCollect.getInstance(this.context).setItem("LOADED_TURNTABLE_NOT_SHOWN", true,
                    "/COMMERCIAL/LOTTERY_TURNTABLE/");
        }

        MaterialManager.getInstance().finishRequest(NativeAdsSource.ltr_ttb.getAdSpace());
        super.finish(reason);
    }

    @Override
    public void onOpenKeyboard() {
        if (config.triggerEvents.contains("open_keyboard") && isReady()) {
            showAd();
            markConsumed();
            // The hint is hidden only after the turntable itself has been shown.
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        } else if (isRefreshDue()) {
            lastHideTime = System.currentTimeMillis();
            markConsumed();
        }
    }

    @Override
    public void onSend() {
        if (config.triggerEvents.contains("send") && isReady()) {
            showAd();
            markConsumed();
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        }
    }

    @Override
    protected void showAd() {
        String turntableId = ((TurntablePluginDataProcessor) processor).getTurntableId();
        // The id is handed to the lottery manager before the entry becomes visible.
        FuncManager.getInstance().getLotteryManager().setTurntableId(turntableId);

        display.setContent(null, config.title, null, getAdSlot());
        display.setShortListener(new  ShortAdsPluginDisplay.AdsShortListener(){
            @Override
            public void onClick() {
                onAdClicked();
            }

            @Override
            public void onShown() {
            }
        });
        super.showAd();
        // Set only after super.showAd returns.
        turntableShown = true;
        UserDataCollect.getInstance(this.context).setItem("SHOW_TURNTABLE_ICON", true,
                "/COMMERCIAL/LOTTERY_TURNTABLE/");
    }

    @Override
    public void onAdClicked() {
        // The hint is hidden on click only when boolean setting 234 is on.
        if (Settings.getInstance().getBoolSetting(234)) {
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        }

        // Each link in the chain is null-checked before dismissing the popup.
        if (Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null
                && Engine.getInstance().getWidgetManager().getPopupWidget() != null) {
            Engine.getInstance().getWidgetManager().getPopupWidget().dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(context, TurntableActivity.class);
        intent.putExtra("EXTRA_TOAST_ID", getToastId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing activity is ignored, so super.onAdClicked still runs.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

        super.onAdClicked();
    }

    @Override
    public void onAdReady() {
        // The base class handles readiness first; then the processor is told.
        super.onAdReady();
        ((TurntablePluginDataProcessor)processor).onPluginReady();
    }
}
