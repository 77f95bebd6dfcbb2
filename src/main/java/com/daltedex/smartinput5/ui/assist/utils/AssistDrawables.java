package com.daltedex.smartinput5.ui.assist.utils;

import android.graphics.drawable.Drawable;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;

/** The assistant's animated icon: a fresh copy on each call, so each view runs its own. */
public class AssistDrawables {
    private static AssistDrawables sInstance;

    public static synchronized AssistDrawables getInstance() {
        if (sInstance == null) {
            sInstance = new AssistDrawables();
        }
        return sInstance;
    }

    public Drawable getAnimDrawable() {
        return FuncManager.getInstance().getDrawableProvider()
                .getDrawable(R.drawable.ai_assist_anim_drawable).mutate();
    }
}
