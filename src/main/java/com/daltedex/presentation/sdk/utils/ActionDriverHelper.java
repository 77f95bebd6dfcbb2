package com.daltedex.presentation.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Runs the actions of promotions: installing a downloaded app through the system's installer. */
public class ActionDriverHelper {
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
