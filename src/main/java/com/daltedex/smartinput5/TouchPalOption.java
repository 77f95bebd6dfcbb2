package com.daltedex.smartinput5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The keyboard's options: links they open. */
public class TouchPalOption {
    /** An intent that opens the link in the user's browser, from any context. */
    public static Intent createLinkIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
