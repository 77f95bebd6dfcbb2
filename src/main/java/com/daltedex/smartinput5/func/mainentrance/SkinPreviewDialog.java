package com.daltedex.smartinput5.func.mainentrance;

import android.app.Dialog;
import android.content.Context;

/** The full-size preview of a skin on the skin page; the page dismisses it when it goes. */
public class SkinPreviewDialog extends Dialog {
    final SkinProvider provider;

    public SkinPreviewDialog(Context context, SkinProvider provider) {
        super(context);
        this.provider = provider;
    }
}
