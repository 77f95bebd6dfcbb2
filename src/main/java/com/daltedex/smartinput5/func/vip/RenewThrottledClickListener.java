/*
 * Refreshes the renew screen on click only when the activity's isClickAllowed check, given 1000
 * ms, passes; otherwise the click is ignored.
 */
package com.daltedex.smartinput5.func.vip;

import android.view.View;

class RenewThrottledClickListener implements View.OnClickListener {
    final VipRenewActivity activity;

    RenewThrottledClickListener(VipRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isClickAllowed(1000L)) {
            activity.refresh();
        }
    }
}
