package com.daltedex.smartinput5.func;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.usage.UserDataCollect;
import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.daltedex.tark.privacy.PrivacyPolicyInterface;

/** The privacy policy dialog that asks the user to accept the policy. */
public class PrivacyPolicyUtils {

    /**
     * Accepting records the consent; declining and reading the policy are handed to the listener.
     * source names the screen that asked, for the usage record.
     */
    public static AlertDialog showPrivacyDialog(final Activity activity, final String source,
            final PrivacyPolicyInterface.OnPrivacyGuideListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrivacyPolicyHelper.getInstance(activity).setAccepted();
                        UserDataCollect.getInstance(activity).setItem("PRIVACY_ACCEPT", source, "/UI/");
                        listener.onAccept();
                    }
                })
                .setNegativeButton(R.string.privacy_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setNeutralButton(R.string.guide_privacy_link, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.openPrivacyPolicy(activity);
                        listener.onClickLink();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
