package com.daltedex.smartinput5.ui.dialog;

/** The privacy guide a feature shows before it first runs. */
public class PrivacyGuideDialog {
    /** Told when the user accepts the privacy guide. */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
