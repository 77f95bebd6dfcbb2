package com.daltedex.smartinput5.engine;

import android.content.ClipData;
import android.content.Context;

/** The system clipboard as the keyboard writes to it. */
public class ClipboardManager {

    public void setText(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
