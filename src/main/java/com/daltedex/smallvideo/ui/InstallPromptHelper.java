package com.daltedex.smallvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.daltedex.smallvideo.R;

/** Asks the user whether to install the app a share needs. */
public class InstallPromptHelper {

    public interface PromptCallback {
        void onConfirm();
    }

    private final Activity activity;

    public InstallPromptHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(final PromptCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.biu_whatsapp_install_prompt)
                .setPositiveButton(R.string.biu_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
