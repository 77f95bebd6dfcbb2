package com.daltedex.smartinput5.ui.settings;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The mask over the keyboard while the user customizes it; its listeners place views in it. */
public class KeyboardCustomizeMask {

    public interface ICustomizeMaskListener {
        /** The mask shows: views may be added to its decor. */
        void onMaskShown(ViewGroup decor);

        /** The mask hides. */
        void onMaskHidden();
    }

    private final List<ICustomizeMaskListener> listeners = new ArrayList<ICustomizeMaskListener>();

    public void addListener(ICustomizeMaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
