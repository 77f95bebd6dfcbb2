/*
 * Runnable wrapper that asks the invite screen to reload its invite information whenever it runs.
 */
package com.daltedex.smartinput5.func.vip;

class InviteActivityRefresher implements Runnable {
    final InviteGetVipActivity activity;

    InviteActivityRefresher(InviteGetVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshInviteInfo();
    }
}
