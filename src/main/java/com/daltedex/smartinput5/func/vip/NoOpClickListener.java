/*
 * Click handler bound to the purchase screen whose click does nothing. Because a listener is set,
 * the view still takes clicks.
 */
package com.daltedex.smartinput5.func.vip;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PurchaseVipActivity activity;

    NoOpClickListener(PurchaseVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
