/*
 * Reacts to an account login result for the purchase screen by refreshing its views each time a
 * result arrives.
 */
package com.daltedex.smartinput5.func.vip;

import com.daltedex.smartinput5.func.TAccountManager;

class AccountStatusCallback implements TAccountManager.LoginCallback {
    final PurchaseVipActivity.PurchaseAccountHelper owner;

    AccountStatusCallback(PurchaseVipActivity.PurchaseAccountHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(boolean loggedOn) {
        owner.activity.refreshViews();
        // The login state comes from the account manager, not from the callback flag, before the
        // activity is told about it.
        if (TAccountManager.getInstance().isLoggedIn()) {
            owner.activity.onAccountLoggedIn();
        }
    }
}
