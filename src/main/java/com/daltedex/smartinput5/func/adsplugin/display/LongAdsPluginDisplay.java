package com.daltedex.smartinput5.func.adsplugin.display;

import android.content.Context;

import com.eldedor.android.mediation.api.IEmbeddedMaterial;

/** A plugin ad across the whole bar: the material's title, description and icon. */
public class LongAdsPluginDisplay extends AdsPluginDisplay {
    public LongAdsPluginDisplay(Context context) {
        super(context);
    }

    @Override
    public boolean isLong() {
        return true;
    }

    /** The material's icon in the slot's left icon. */
    public void loadMaterial(IEmbeddedMaterial material) {
        if (material.hasIcon()) {
            material.loadIcon(slot.getAdsPluginLeftIconView());
        }
    }
}
