package com.daltedex.tark.privacy;

/** Callbacks of the privacy screens. */
public interface PrivacyPolicyInterface {

    /** The user's answer to the privacy dialog. */
    interface OnPrivacyGuideListener {
        void onCancel();

        void onAccept();

        void onClickLink();
    }

    /** A choice from a list: its title and its value. */
    interface OnSelectListener {
        void onSelect(String title, String value);
    }
}
