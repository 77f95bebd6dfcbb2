package com.daltedex.smartinput5.func.adsplugin.dataitem;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.usage.UserDataCollect;

/** The lottery turntable's entry: its id, ready once the turntable space has a material. */
public class TurntablePluginDataProcessor extends MaterialPluginDataProcessor {

    public TurntablePluginDataProcessor(Context context, ToolbarAdsToast toast) {
        super(context, toast);
    }

    @Override
    int getAdSpace() {
        return NativeAdsSource.ltr_ttb.getAdSpace();
    }

    public String getTurntableId() {
        return toast.getString("turntable_id");
    }

    /** The turntable is loaded and waits for its trigger. */
    public void onPluginReady() {
        UserDataCollect.getInstance(context).setItem("LOADED_TURNTABLE", true, "/COMMERCIAL/LOTTERY_TURNTABLE/");
    }
}
