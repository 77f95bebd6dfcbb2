package com.daltedex.rnstore;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import abc.apple.emoji.theme.gif.keyboard.R;

/** Puts a shortcut to the store on the home screen. */
class ShortcutCreator {
    private final Context context;

    ShortcutCreator(Context context) {
        this.context = context;
    }

    boolean create() {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(context, StoreEntryActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "store")
                .setShortLabel(context.getString(R.string.store_title))
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_tab_skin))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
