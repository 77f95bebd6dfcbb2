package com.daltedex.smartinput5.ui.assist.adapter;

import android.graphics.drawable.Drawable;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;

/** The icons of the assistant's panels, from the current skin. */
public class AssistAdapterConfig {
    private static AssistAdapterConfig sInstance;

    public static synchronized AssistAdapterConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AssistAdapterConfig();
        }
        return sInstance;
    }

    private Drawable get(int id) {
        return FuncManager.getInstance().getDrawableProvider().getDrawable(id);
    }

    public Drawable getCloseIcon() {
        return get(R.drawable.ic_close_white_24dp);
    }

    public Drawable getSendDrawable() {
        return get(R.drawable.ai_panel_send);
    }

    public Drawable getUpwardArrowDrawable() {
        return get(R.drawable.ai_panel_upward_arrow);
    }

    public Drawable getBackDrawable() {
        return get(R.drawable.ic_ai_back_icon);
    }

    public Drawable getVoiceDrawable() {
        return get(R.drawable.ai_panel_voice);
    }
}
