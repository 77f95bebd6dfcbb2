/*
 * Click handler that opens the invite-for-VIP screen from the purchase screen. It sets the
 * new-task flag on the intent for each launch.
 */
package com.daltedex.smartinput5.func.vip;

import android.content.Intent;
import android.view.View;

class InviteEntryClickListener implements View.OnClickListener {
    final PurchaseVipActivity activity;

    InviteEntryClickListener(PurchaseVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, InviteGetVipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
