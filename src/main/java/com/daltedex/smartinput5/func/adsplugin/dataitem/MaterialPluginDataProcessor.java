package com.daltedex.smartinput5.func.adsplugin.dataitem;

import android.content.Context;

import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;

import java.util.List;

/** Fetches one material of an ad space for a plugin. */
abstract class MaterialPluginDataProcessor extends AdsPluginDataProcessor {
    private IEmbeddedMaterial material;

    MaterialPluginDataProcessor(Context context, ToolbarAdsToast toast) {
        super(context, toast);
    }

    abstract int getAdSpace();

    IEmbeddedMaterial getFetchedMaterial() {
        return material;
    }

    @Override
    public void fetchData() {
        final int space = getAdSpace();
        MaterialManager.getMediationManager().requestMaterial(space, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                List<IEmbeddedMaterial> list = MaterialManager.getMediationManager().fetchEmbeddedMaterial(space);
                if (list != null && !list.isEmpty()) {
                    material = list.get(0);
                    MaterialManager.markRequest(space);
                    plugin.onAdReady();
                } else {
                    plugin.onRequestFailed();
                }
            }

            @Override
            public void onFailed() {
                plugin.onRequestFailed();
            }
        });
    }
}
