/*
 * Click handler that refreshes the renew screen on each click, with no throttling.
 */
package com.daltedex.smartinput5.func.vip;

import android.view.View;

class RenewRefreshClickListener implements View.OnClickListener {
    final VipRenewActivity activity;

    RenewRefreshClickListener(VipRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
