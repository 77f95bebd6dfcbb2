package com.daltedex.smartinput5.func.adsplugin.functionads;

import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;

/**
 * Refresh step. It shows a queued material if there is one, otherwise it fetches a fresh one. If
 * the bar check fails, nothing is reposted and the loop ends.
 */
class FuncBarBannerAdsManager$2 implements Runnable {
    final FuncBarBannerAdsManager manager;

    FuncBarBannerAdsManager$2(FuncBarBannerAdsManager manager) {
        this.manager = manager;
    }

    public void run() {
        if (this.manager.functionBar == null || this.manager.functionBar.isHadesAdShowing()) {
            if (this.manager.pendingMaterials != null && !this.manager.pendingMaterials.isEmpty()) {
                this.manager.showMaterial((IEmbeddedMaterial) this.manager.pendingMaterials.removeFirst());
                this.manager.handler.postDelayed(this.manager.refreshAdTask, this.manager.autoRefreshInterval);
            } else {
                MaterialManager.getMediationManager().requestMaterial(this.manager.adSpace, new FuncBarBannerAdsManager$2$1(this));
            }
        }
    }
}
