package com.daltedex.smartinput5.func.adsplugin.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.smartinput5.func.adsplugin.AdsPlugin;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.OnMaterialClickListener;

/** Puts a plugin's ad into the function bar's ads slot: its mark, title and click. */
public abstract class AdsPluginDisplay {
    protected final Context context;
    protected FunctionBar slot;
    private String logo;
    private String title;
    private String description;
    private View.OnClickListener clickListener;

    AdsPluginDisplay(Context context) {
        this.context = context;
    }

    /** Whether the ad spans the whole bar. */
    public abstract boolean isLong();

    public void setContent(String logo, String title, String description, FunctionBar slot) {
        this.logo = logo;
        this.title = title;
        this.description = description;
        refresh(slot);
    }

    /** Shows the content again, in the slot's current views. */
    public void refresh(FunctionBar slot) {
        this.slot = slot;
        slot.getAdsPluginMarkView().setText(logo);
        slot.getAdsPluginMarkView().setVisibility(TextUtils.isEmpty(logo) ? View.GONE : View.VISIBLE);
        String text = isLong() && !TextUtils.isEmpty(description) ? title + " " + description : title;
        slot.getAdsPluginTitleView().setText(text);
        slot.getAdsPluginView().setOnClickListener(clickListener);
    }

    /** The material handles the slot's clicks and tells the plugin. */
    public void bindMaterial(IEmbeddedMaterial material, final AdsPlugin plugin) {
        clickListener = null;
        material.registerClickView(context, plugin.getAdSlot().getAdsPluginView());
        material.setOnMaterialClickListener(new OnMaterialClickListener() {
            @Override
            public void onMaterialClick() {
                plugin.onAdClicked();
            }
        });
    }

    public void setShortListener(final ShortAdsPluginDisplay.AdsShortListener listener) {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
        if (slot != null) {
            slot.getAdsPluginView().setOnClickListener(clickListener);
        }
        listener.onShown();
    }
}
