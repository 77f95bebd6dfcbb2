package com.daltedex.smartinput5.ui.assist.entity;

import android.view.View;
import android.view.ViewGroup;

/** A native ad shown as a card: its view is taken out of its frame when the panel closes. */
public class AdEntity extends AssistCard {
    private View adView;

    public AdEntity(View adView) {
        super(EntityType.TYPE_NATIVE_AD, null);
        this.adView = adView;
    }

    public void release() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
