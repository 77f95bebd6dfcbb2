/*
 * Handles a tap on the premium trial control. It starts the purchase first, then records the tap
 * for usage statistics, for the analytics event log and for the action flow.
 */
package com.daltedex.smartinput5.func.vip;

import android.view.View;

import com.facebook.appevents.AppEventsLogger;

class PremiumTrialClickListener implements View.OnClickListener {
    final PurchaseVipActivity activity;

    PremiumTrialClickListener(PurchaseVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPurchase();

        // When no usage recorder is set, only the analytics event and the action-flow step run.
        if (activity.usageRecorder != null) {
            activity.usageRecorder.record("SUBSCRIBE/", "SUBSCRIBE_CLICK", "/COMMERCIAL/VIP_PURCHASE/");
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        logger.logEvent("TP_APP_EVENT_purchase");

        com.daltedex.smartinput5.actionflow.ActionFlowManager af = com.daltedex.smartinput5.actionflow.ActionFlowManager.getInstance();
        af.handleAction("PREMIUM_FREE_TRIAL", activity);
    }
}
