package com.daltedex.smartinput5.func.skin.purchase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Paid themes the user has bought. Only a confirmed purchase from billing is kept here; a theme
 * not in the store counts as not bought.
 */
public class PaidThemeManager {
    private static final String STORE = "paid_themes";
    private final SharedPreferences purchases;

    private PaidThemeManager(Context context) {
        purchases = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static PaidThemeManager getInstance(Context context) {
        return new PaidThemeManager(context);
    }

    public boolean isPurchased(String packageName) {
        return purchases.getBoolean(packageName, false);
    }

    /**
     * Billing told of a change in the purchases: each query reads the store as it is now, so
     * nothing here holds an older answer to drop.
     */
    public void refresh() {
    }
}
