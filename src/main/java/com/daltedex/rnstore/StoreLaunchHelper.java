package com.daltedex.rnstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Opens the theme store on one of its pages. */
public class StoreLaunchHelper {
    private static final String STORE_ENTRY = "com.daltedex.rnstore.StoreEntryActivity";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_NEED_SHOW_PRIVACY_POLICY = "EXTRA_NEED_SHOW_PRIVACY_POLICY";

    /** Returns false when the store is not installed with this build. */
    public static boolean launch(Context context, String page, String source,
            boolean needShowPrivacyPolicy) {
        Intent intent = new Intent();
        intent.setClassName(context, STORE_ENTRY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_NEED_SHOW_PRIVACY_POLICY, needShowPrivacyPolicy);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
