package com.daltedex.smartinput5.func.adsplugin.functionads;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;

import java.util.List;

/**
 * Queues the first fetched material and records the fetch time.
 */
class FuncBarBannerAdsManager$1$1 implements LoadMaterialCallBack {
    final FuncBarBannerAdsManager$1 owner;

    FuncBarBannerAdsManager$1$1(FuncBarBannerAdsManager$1 owner) {
        this.owner = owner;
    }

    public void onFinished() {
        List<IEmbeddedMaterial> list = MaterialManager.getMediationManager().fetchEmbeddedMaterial(this.owner.manager.adSpace);
        if (list != null && list.size() > 0) {
            if (this.owner.manager.pendingMaterials != null) {
                this.owner.manager.pendingMaterials.addLast(list.get(0));
            }

            MaterialManager.markRequest(this.owner.manager.adSpace);
            // The time is written only on success. After a failure, the next scheduleAdRequest can
            // try again.
            Settings.getInstance().setLongSetting(695, System.currentTimeMillis());
        }
    }

    /**
     * Failures are ignored.
     */
    public void onFailed() {
    }
}
