/*
 * Forwards an account login result to the VIP login page. A true flag calls the page's success
 * handler and a false flag calls its failure handler.
 */
package com.daltedex.smartinput5.func.vip;

import com.daltedex.smartinput5.func.TAccountManager;

class AccountLoginCallback implements TAccountManager.LoginCallback {
    final VipLoginPage owner;

    AccountLoginCallback(VipLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(boolean loggedOn) {
        if (loggedOn) {
            owner.onLoginSucceeded();
        } else {
            owner.onLoginFailed();
        }
    }
}
