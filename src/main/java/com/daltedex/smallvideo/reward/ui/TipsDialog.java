package com.daltedex.smallvideo.reward.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.daltedex.smallvideo.R;

/** Explains how the boxes fill, shown on a tap on an empty panel. */
class TipsDialog {

    TipsDialog(Context context, TipsCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.biu_reward_tips_watch)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(callback);
        dialog.show();
    }
}
