package com.daltedex.smartinput5.func.adsplugin.functionads;

import android.view.View;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.usage.UserDataCollect;

class FuncBarBannerAdsManager$5 implements View.OnClickListener {
    final FuncBarBannerAdsManager manager;

    FuncBarBannerAdsManager$5(FuncBarBannerAdsManager manager) {
        this.manager = manager;
    }

    /**
     * Closing stops the refresh loop and stores the close time in 696. tryShowPendingAd waits
     * interval from that time.
     */
    public void onClick(View view) {
        if (this.manager.functionBar != null) {
            this.manager.handler.removeCallbacks(this.manager.refreshAdTask);
            this.manager.functionBar.setContentVisible(false);
            Settings.getInstance().setLongSetting(696, System.currentTimeMillis());
        }

        // The stat and the promo run even when functionBar is null.
        UserDataCollect.getInstance(this.manager.context).setItem("close", 1, "/STATISTIC/FUNC_BAR_ADS/");
        this.manager.showRemoveAdsPromo();
    }
}
