package com.eldedor.android.mediation.core;

import android.content.Context;
import android.view.View;

/**
 * Joins an ad to the view that shows it, so the network sees its clicks.
 */
public abstract class AdViewHelper {
    protected View mFirstRegisterClickView;

    public AdViewHelper() {
    }

    protected abstract boolean registerView(Context context, View view);

    protected boolean registerAdView(Context context, View view, IAdTemplate adTemplate) {
        return registerView(context, view);
    }

    public abstract void unRegisterClickView();

    public void setFirstRegisterClickView(View view) {
        mFirstRegisterClickView = view;
    }
}
