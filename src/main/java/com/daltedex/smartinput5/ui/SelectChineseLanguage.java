package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Opens the screen where the user picks the Chinese input languages of this keyboard. */
public class SelectChineseLanguage {
    private final Context context;

    public SelectChineseLanguage(Context context) {
        this.context = context;
    }

    /** Opens the screen, in a new task when asked (from the keyboard, which has no activity). */
    public void open(boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, inputMethodId());
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String inputMethodId() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            for (InputMethodInfo info : imm.getInputMethodList()) {
                if (info.getPackageName().equals(context.getPackageName())) {
                    return info.getId();
                }
            }
        }
        return context.getPackageName();
    }
}
