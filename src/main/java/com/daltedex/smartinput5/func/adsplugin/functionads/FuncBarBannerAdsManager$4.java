package com.daltedex.smartinput5.func.adsplugin.functionads;

import com.eldedor.android.mediation.api.OnMaterialClickListener;

class FuncBarBannerAdsManager$4 implements OnMaterialClickListener {
    final FuncBarBannerAdsManager manager;

    FuncBarBannerAdsManager$4(FuncBarBannerAdsManager manager) {
        this.manager = manager;
    }

    /**
     * A click stops the refresh loop and calls c(false). It does nothing when functionBar is null.
     */
    public void onMaterialClick() {
        if (this.manager.functionBar != null) {
            this.manager.handler.removeCallbacks(this.manager.refreshAdTask);
            this.manager.functionBar.setContentVisible(false);
        }

    }
}
