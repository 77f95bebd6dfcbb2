/*
 * Fixed set of dialog options handed to the purchase helper. The membership flag, title and cancel
 * listener are captured at construction and returned unchanged on each call.
 */
package com.daltedex.smartinput5.func.vip;

import android.content.DialogInterface;

import com.daltedex.smartinput5.func.iab.PurchaseHelper;

class PurchasePermissionCallback implements PurchaseHelper.DialogOptions {
    final PurchaseVipActivity activity;
    final boolean member;
    final String title;
    final DialogInterface.OnCancelListener cancelListener;

    PurchasePermissionCallback(PurchaseVipActivity activity, boolean member, String title, DialogInterface.OnCancelListener cancelListener) {
        this.activity = activity;
        this.member = member;
        this.title = title;
        this.cancelListener = cancelListener;
    }

    @Override
    public boolean isMember() {
        return member;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public java.lang.String getMessage() {
        // Always null, so these options never supply message text.
        return null;
    }

    @Override
    public android.content.DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }
}
