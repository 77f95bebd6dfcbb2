package com.daltedex.smartinput5.func.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Shares a text and a picture with another app, or through the system's chooser. */
public class ShareUtils {
    public static void share(Context context, String title, String subject, String text, Uri stream,
                             String packageName, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType != null ? mimeType : stream != null ? "image/*" : "text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
