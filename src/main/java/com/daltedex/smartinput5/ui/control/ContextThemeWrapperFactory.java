package com.daltedex.smartinput5.ui.control;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** Contexts that show a view in one of the app's themes. */
public class ContextThemeWrapperFactory {
    public static Context wrap(Context context, int themeId) {
        return new ContextThemeWrapper(context, themeId);
    }
}
