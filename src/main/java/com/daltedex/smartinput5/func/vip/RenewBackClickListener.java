/*
 * Back-button handler for the renew screen. It logs a back-button statistic when a recorder
 * exists, then finishes the activity.
 */
package com.daltedex.smartinput5.func.vip;

import android.view.View;

class RenewBackClickListener implements View.OnClickListener {
    final VipRenewActivity activity;

    RenewBackClickListener(VipRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usageRecorder != null) {
            activity.usageRecorder.record("STATISTIC_BUTTON/", "STATISTIC_BACK", "/COMMERCIAL/");
        }
        activity.finish();
    }
}
