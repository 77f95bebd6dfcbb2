package com.daltedex.smartinput5.func.adsplugin.functionads;

import com.daltedex.smartinput5.func.nativeads.MaterialManager;

/**
 * Requests one material for the toolbar ad space. The result goes to the callback.
 */
class FuncBarBannerAdsManager$1 implements Runnable {
    final FuncBarBannerAdsManager manager;

    FuncBarBannerAdsManager$1(FuncBarBannerAdsManager manager) {
        this.manager = manager;
    }

    public void run() {
        FuncBarBannerAdsManager$1$1 loadMaterialCallBack = new FuncBarBannerAdsManager$1$1(this);
        MaterialManager.getMediationManager().requestMaterial(this.manager.adSpace, loadMaterialCallBack);
    }
}
