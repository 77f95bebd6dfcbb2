package com.daltedex.smartinput5.ui.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.usage.UsageCollector;

/** Shows the privacy policy popup a screen asks for, recording which screen asked. */
public class PopupRequester {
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
}
