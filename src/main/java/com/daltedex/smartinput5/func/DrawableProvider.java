package com.daltedex.smartinput5.func;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Pictures for the keyboard's views in the current theme: the app's own. */
public class DrawableProvider {
    private final Context context;

    public DrawableProvider(Context context) {
        this.context = context;
    }

    public Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
