package com.daltedex.smartinput5.func.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Sharing (with another app, or through the system's chooser) and rating from the app's screens. */
public class ShareUtils {
    private static final String STORE = "share_utils";
    private static final String KEY_RATED = "rated";
    /** The user has opened the app's rating page. */
    public static final String CONDITION_RATED = "RATED";

    private static Context sContext;

    /** Forgets the context of an earlier screen. */
    public static synchronized void initialize() {
        sContext = null;
    }

    /** Shares start from the given screen's application. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    private static Intent rateIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the app's page in the app store and remembers that the user went to rate it. */
    public static void showRateUs(Context context) {
        try {
            context.startActivity(rateIntent(context));
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATED, true).apply();
        } catch (ActivityNotFoundException e) {
            // no app store to rate in
        }
    }

    /** The conditions, now met, under which the store shows no rating dialog. */
    public static List<String> getRateDialogConditions(Context context) {
        List<String> conditions = new ArrayList<>();
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        if (store.getBoolean(KEY_RATED, false)) {
            conditions.add(CONDITION_RATED);
        }
        return conditions;
    }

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
