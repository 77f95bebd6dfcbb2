package com.daltedex.touchpal.talia.assist.utils;

import android.graphics.drawable.Drawable;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;

import java.util.ArrayList;
import java.util.List;

/** The assistant's icon in the bar; listeners hear when it is loaded. */
public class TaliaIconManager {
    private static TaliaIconManager sInstance;
    private final List<IIconLoadListener> listeners = new ArrayList<IIconLoadListener>();

    public interface IIconLoadListener {
        void onIconLoaded(boolean complete);
    }

    public static synchronized TaliaIconManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaliaIconManager();
        }
        return sInstance;
    }

    public void addListener(IIconLoadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IIconLoadListener listener) {
        listeners.remove(listener);
    }

    /** The icon: the app's own. */
    public Drawable getIcon() {
        return FuncManager.getInstance().getSkinManager().getDrawable(R.drawable.ic_ai_assistant);
    }
}
