package com.daltedex.smartinput5.func;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltedex.smartinput5.ui.RendingColorPosition;

/** Pictures for the keyboard's views in the current theme: the app's own. */
public class DrawableProvider {
    private final Context context;

    public DrawableProvider(Context context) {
        this.context = context;
    }

    public Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }

    /** The picture in the skin's colour for the place it shows in. */
    public Drawable getDrawable(int id, RendingColorPosition position) {
        return FuncManager.getInstance().getSkinManager().getDrawable(id, position);
    }
}
