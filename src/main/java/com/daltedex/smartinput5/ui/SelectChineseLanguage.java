package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the screen where the user picks the Chinese input languages of this keyboard. */
public class SelectChineseLanguage {
    private final Context context;

    public SelectChineseLanguage(Context context) {
        this.context = context;
    }

    /** Opens the screen, in a new task when asked (from the keyboard, which has no activity). */
    public void d(boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, context.getPackageName());
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
