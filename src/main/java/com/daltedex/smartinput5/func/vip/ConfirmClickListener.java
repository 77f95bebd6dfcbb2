/*
 * Handles the dialog's confirm button by marking the host as confirmed and then telling it the
 * dialog closed.
 */
package com.daltedex.smartinput5.func.vip;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final VipDialogController owner;

    ConfirmClickListener(VipDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set first so that the dismiss listener skips its own close report.
        owner.host.dialogConfirmed = true;
        owner.host.onDialogClosed();
    }
}
