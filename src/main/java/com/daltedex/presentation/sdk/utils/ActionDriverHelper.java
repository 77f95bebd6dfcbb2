package com.daltedex.presentation.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.daltedex.aremoji.core.ARemojiManager;

import java.io.File;

/** Runs the actions of promotions: installing a downloaded app through the system's installer. */
public class ActionDriverHelper {
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(ARemojiManager.getFileUri(context, new File(path)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
