/*
 * Reports a dialog dismissal to the host only when the confirm button has not already reported it.
 * This keeps a confirmed dialog from being reported closed twice.
 */
package com.daltedex.smartinput5.func.vip;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final VipDialogController owner;

    DialogDismissListener(VipDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!owner.host.dialogConfirmed) {
            owner.host.onDialogClosed();
        }
    }
}
