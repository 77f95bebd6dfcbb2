package com.eldedor.android.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IFunctionConfig;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.core.EmbeddedMaterial;
import com.eldedor.android.mediation.core.NativeAds;

import java.util.ArrayList;
import java.util.List;

/**
 * The material API: the SDK's requests and native ads under the names the app's material callers
 * use. It works on AdManager, which the app starts.
 */
public class MediationManager {
    public static boolean sDebugMode = false;
    public static Context sHostContext;
    private static final MediationManager sInstance = new MediationManager();

    public static MediationManager getInstance() {
        sHostContext = AdManager.sContext;
        sDebugMode = AdManager.sDebugMode;
        return sInstance;
    }

    public void requestMaterial(int adSpace, final LoadMaterialCallBack callBack) {
        AdManager.getInstance().requestAd(AdManager.sContext, adSpace, callBack == null ? null : new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFinished() {
                callBack.onFinished();
            }

            @Override
            public void onFailed() {
                callBack.onFailed();
            }
        });
    }

    /**
     * The cached native ads of the space; empty when there are none.
     */
    public List<IEmbeddedMaterial> fetchEmbeddedMaterial(int adSpace) {
        ArrayList<IEmbeddedMaterial> materials = new ArrayList<>();
        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(AdManager.sContext, adSpace);
        if (ads != null) {
            for (NativeAds nativeAds : ads) {
                materials.add(new EmbeddedMaterial(nativeAds));
            }
        }
        return materials;
    }

    public IFunctionConfig updateFunctionConfig(int adSpace) {
        return AdManager.getInstance().updateFunctionConfig(adSpace);
    }

    /**
     * Puts the material's button text into the app's layout and hands back the view to show.
     */
    public View registerCustomMaterialView(ICustomMaterialView view, IEmbeddedMaterial material) {
        if (view.getCTAView() instanceof TextView && material instanceof EmbeddedMaterial) {
            ((TextView) view.getCTAView()).setText(((EmbeddedMaterial) material).getActionTitle());
        }
        return view.getRootView();
    }
}
