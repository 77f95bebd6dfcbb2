package com.daltedex.rnstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the theme store on one of its pages. */
public class StoreLaunchHelper {
    private static final String STORE_ENTRY = "com.daltedex.rnstore.StoreEntryActivity";
    /** The entry screen's default store page; the page and source go in its query. */
    private static final String STORE_PAGE_URI = "http://www.shop.example/store";

    /** Returns false when the store is not installed with this build. */
    public static boolean launch(Context context, String page, String source,
            boolean needShowPrivacyPolicy) {
        Intent intent = new Intent();
        intent.setClassName(context, STORE_ENTRY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StoreEntryActivity.EXTRA_START_PAGE_URI, Uri.parse(STORE_PAGE_URI).buildUpon()
                .appendQueryParameter("page", page).appendQueryParameter("source", source).build().toString());
        intent.putExtra(StoreEntryActivity.EXTRA_NEED_SHOW_PRIVACY_POLICY, needShowPrivacyPolicy);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
