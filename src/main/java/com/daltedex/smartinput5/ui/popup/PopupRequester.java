package com.daltedex.smartinput5.ui.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.PrivacyPolicyUtils;
import com.daltedex.smartinput5.ui.dialog.PrivacyGuideDialog;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.daltedex.tark.privacy.PrivacyPolicyInterface;

/** Shows the privacy policy popup a screen asks for, recording which screen asked. */
public class PopupRequester {
    /** Told whether the user accepted the popup a request showed (or needed none). */
    public interface RequestCallback {
        void onResult(boolean accepted);
    }

    public static void requestPopup(Context context, String source) {
        UsageCollector.getInstance(context).record("PRIVACY_POPUP_REQUESTED", source, "/UI/POPUP/");
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.privacy_dialog_title)
                    .setMessage(R.string.privacy_dialog_content)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Asks for a popup (type 2: the privacy guide, the only one) before a feature that sends the
     * user's data: the popup is shown when forced or while the user's region still needs consent,
     * and the callback gets the answer. A popup due where no screen can show it counts as declined.
     */
    public static void request(Context context, int type, String source, boolean force,
            final RequestCallback callback) {
        UsageCollector.getInstance(context).record("PRIVACY_POPUP_REQUESTED", source, "/UI/POPUP/");
        if (!force && !PrivacyPolicyHelper.getInstance(context).needsConsent()) {
            callback.onResult(true);
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            callback.onResult(false);
            return;
        }
        PrivacyPolicyUtils.showPrivacyDialog((Activity) context, source,
                new PrivacyPolicyInterface.OnPrivacyGuideListener() {
                    @Override
                    public void onCancel() {
                        callback.onResult(false);
                    }

                    @Override
                    public void onAccept() {
                        callback.onResult(true);
                    }

                    @Override
                    public void onClickLink() {
                        // the dialog closes to show the policy: no answer was given
                        callback.onResult(false);
                    }
                });
    }

    /** Whether the privacy popup of the kind is due: while the policy still needs consent. */
    public static boolean shouldShow(int kind, boolean force) {
        return force || PrivacyPolicyHelper.getInstance(TPApplication.getAppContext()).needsConsent();
    }

    /**
     * Asks for consent from an activity and tells the listener when it is given; elsewhere (the
     * keyboard) the request is only recorded.
     */
    public static void show(Context context, int kind, String source, boolean cancelable,
            final PrivacyGuideDialog.OnConfirmListener listener) {
        request(context, kind, source, true, accepted -> {
            if (accepted) {
                listener.onConfirm();
            }
        });
    }
}
