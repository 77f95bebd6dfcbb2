package com.daltedex.applock.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.compat.MaterialViewCompat;

/** The ad under the lock pattern: it loads an ad of the app-lock space and shows it in its view. */
public class AppLockAdContainer {

    /** Told when an ad was put into the container. */
    public interface IUpdateAdContainer {
        void onAdUpdated();
    }

    private final Activity activity;
    private final ScrollView scrollView;
    private final MaterialViewCompat adView;
    private final IUpdateAdContainer updateListener;
    private LoadMaterialCallBack loadCallback;

    public AppLockAdContainer(Activity activity, ScrollView scrollView, MaterialViewCompat adView,
                              LoadMaterialCallBack loadCallback, IUpdateAdContainer updateListener) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.adView = adView;
        this.loadCallback = loadCallback;
        this.updateListener = updateListener;
    }

    public void setLoadCallback(LoadMaterialCallBack loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Requests an ad; the load callback hears when it is cached. */
    public void loadAd() {
        MaterialManager.getMediationManager().requestMaterial(NativeAdsSource.a_l.getAdSpace(), loadCallback);
    }

    /** Whether the material can show here: the container has its ad view. */
    public boolean canShowAd(IEmbeddedMaterial material) {
        return material != null && adView != null && !activity.isFinishing();
    }

    public void showAd(IEmbeddedMaterial material, boolean animate) {
        TextView title = new TextView(activity);
        title.setText(material.getTitle());
        adView.removeAllViews();
        adView.addView(title);
        material.registerClickView(activity, adView);
        scrollView.setVisibility(View.VISIBLE);
        if (animate) {
            adView.setAlpha(0f);
            adView.animate().alpha(1f).start();
        }
        updateListener.onAdUpdated();
    }
}
