package com.daltedex.smartinput5.func.adsplugin.dataitem;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;

/** The native ad plugin's material, from the long or the short toolbar space. */
public class NativeAdsPluginDataProcessor extends MaterialPluginDataProcessor {

    public NativeAdsPluginDataProcessor(Context context, ToolbarAdsToast toast) {
        super(context, toast);
    }

    @Override
    int getAdSpace() {
        return ("long".equals(toast.getDisplayType()) ? NativeAdsSource.t_b_l : NativeAdsSource.t_b_sh).getAdSpace();
    }

    public IEmbeddedMaterial getMaterial() {
        return getFetchedMaterial();
    }
}
