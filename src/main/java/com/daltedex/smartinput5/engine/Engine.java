package com.daltedex.smartinput5.engine;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

/**
 * The keyboard's engine: it exists while the input method service runs, which creates it with
 * initialize and ends it with destroy.
 */
public class Engine {
    private static Engine sInstance;

    private final Context context;
    private final Editor editor = new Editor();

    private Engine(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new Engine(context.getApplicationContext());
        }
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized Engine getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Input starts (or, with restarting, starts again) in the field that info describes. */
    public void onStartInput(EditorInfo info, boolean restarting) {
        editor.setEditorInfo(info);
    }
}
