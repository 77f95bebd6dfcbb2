package com.daltedex.smartinput5.ui.control;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The keyboard's size on screen: its width, which the bar and keys take. */
public class KeyboardZoomController {

    /** Told when the keyboard's size changes. */
    public interface IZoomControllerListener {
        void b();

        void c_(int height);

        void f(boolean zooming);

        void x();

        void y();
    }

    private final Context context;
    private final List<IZoomControllerListener> listeners = new ArrayList<IZoomControllerListener>();

    public KeyboardZoomController(Context context) {
        this.context = context;
    }

    public void a(IZoomControllerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The keyboard's width: the screen's. */
    public int y() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
