package com.daltedex.smartinput5.func.iab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The dialog that tells the user the membership state a purchase left. */
public class PurchaseHelper {
    public interface DialogOptions {
        boolean isMember();

        String getTitle();

        String getMessage();

        DialogInterface.OnCancelListener getCancelListener();
    }

    public static AlertDialog showPermissionDialog(Context context, DialogOptions options) {
        String message = options.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = context.getString(options.isMember() ? R.string.vip_status_member : R.string.vip_status_nonmember);
        }
        return new AlertDialog.Builder(context)
                .setTitle(options.getTitle())
                .setMessage(message)
                .setOnCancelListener(options.getCancelListener())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
