/*
 * Cancel listener tied to the purchase account helper. Cancelling the dialog performs no action
 * here.
 */
package com.daltedex.smartinput5.func.vip;

import android.content.DialogInterface;

class PurchaseCancelListener implements DialogInterface.OnCancelListener {
    final PurchaseVipActivity.PurchaseAccountHelper owner;

    PurchaseCancelListener(PurchaseVipActivity.PurchaseAccountHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
