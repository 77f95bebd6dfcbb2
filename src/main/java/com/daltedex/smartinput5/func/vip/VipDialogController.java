package com.daltedex.smartinput5.func.vip;

import android.app.AlertDialog;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The sign-in request dialog of the premium login page. */
public class VipDialogController {
    final VipLoginPage host;

    VipDialogController(VipLoginPage host) {
        this.host = host;
    }

    AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(host)
                .setTitle(R.string.vip_title)
                .setMessage(R.string.vip_invite_sign_in)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
        return dialog;
    }
}
