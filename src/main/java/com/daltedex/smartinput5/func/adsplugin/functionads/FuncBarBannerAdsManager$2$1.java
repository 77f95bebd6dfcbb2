package com.daltedex.smartinput5.func.adsplugin.functionads;

import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;

import java.util.List;

/**
 * Shows the fetched material directly, without queueing it, and keeps the loop going.
 */
class FuncBarBannerAdsManager$2$1 implements LoadMaterialCallBack {
    final FuncBarBannerAdsManager$2 owner;

    FuncBarBannerAdsManager$2$1(FuncBarBannerAdsManager$2 owner) {
        this.owner = owner;
    }

    public void onFinished() {
        List list = MaterialManager.getMediationManager().fetchEmbeddedMaterial(this.owner.manager.adSpace);




        if (list != null && list.size() > 0) {
            // Returning here skips the repost, so the loop stops while the bar check fails.
            if (this.owner.manager.functionBar != null && !this.owner.manager.functionBar.isHadesAdShowing()) {
                return;
            }

            this.owner.manager.showMaterial((IEmbeddedMaterial)list.get(0));
        }

        this.owner.manager.handler.postDelayed(this.owner.manager.refreshAdTask, this.owner
                .manager.autoRefreshInterval);
    }

    /**
     * Reposts so one failed fetch does not end the loop.
     */
    public void onFailed() {
        this.owner.manager.handler.postDelayed(this.owner.manager.refreshAdTask, this.owner
                .manager.autoRefreshInterval);
    }
}
