package com.daltedex.smartinput5.engine;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.func.voice.GVoiceManager;
import com.daltedex.smartinput5.ui.DialogManager;
import com.daltedex.smartinput5.ui.WidgetManager;
import com.daltedex.smartinput5.ui.WindowLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keyboard's engine: it exists while the input method service runs, which creates it with
 * initialize and ends it with destroy.
 */
public class Engine {
    private static Engine sInstance;

    private final Context context;
    private final Editor editor = new Editor();
    private final DialogManager dialogManager = new DialogManager();
    private KeyboardService ims;
    private WidgetManager widgetManager;
    private WindowLayoutManager windowLayoutManager;
    private final GVoiceManager gVoiceManager = new GVoiceManager();
    private final CandidateManager candidateManager = new CandidateManager();
    private final ClipboardManager clipboardManager = new ClipboardManager();
    private String currentLanguageId = DEFAULT_LANGUAGE_ID;
    private final List<String> typingCalls = Collections.synchronizedList(new ArrayList<String>());

    /** The language the keyboard types in until the language settings choose another. */
    public static final String DEFAULT_LANGUAGE_ID = "english";

    private Engine(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new Engine(context.getApplicationContext());
        }
        // The input method service itself starts the engine: its widgets and window are its own.
        if (context instanceof KeyboardService && sInstance.ims == null) {
            sInstance.ims = (KeyboardService) context;
            sInstance.widgetManager = new WidgetManager(context);
            sInstance.windowLayoutManager = new WindowLayoutManager(context);
        }
    }

    public static synchronized void destroy() {
        if (sInstance != null && sInstance.widgetManager != null) {
            sInstance.widgetManager.release();
        }
        if (sInstance != null) {
            sInstance.gVoiceManager.stop();
        }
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

    /** The running input method service, or null when the engine was started without it. */
    public KeyboardService getIms() {
        return ims;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public WidgetManager getWidgetManager() {
        return widgetManager;
    }

    public WindowLayoutManager getWindowLayoutManager() {
        return windowLayoutManager;
    }

    /** Whether a hardware keyboard is attached and open: then only the candidate strip shows. */
    public boolean isHardKeyMode() {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        return config.keyboard == android.content.res.Configuration.KEYBOARD_QWERTY
                && config.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public GVoiceManager getGVoiceManager() {
        return gVoiceManager;
    }

    public String getCurrentLanguageId() {
        return currentLanguageId;
    }

    /**
     * The typing engine's script call. The typing engine is native and not part of this app's
     * code: the call is recorded (see getTypingCalls) and has no other effect.
     */
    public void fireLuaCallOperation(String operation) {
        typingCalls.add(operation);
    }

    /** Hands the pending script calls to the typing engine: recorded as "processEvent". */
    public void processEvent() {
        typingCalls.add("processEvent");
    }

    /** The calls handed to the typing engine, oldest first. */
    public List<String> getTypingCalls() {
        return new ArrayList<String>(typingCalls);
    }

    public ClipboardManager getClipboardManager() {
        return clipboardManager;
    }

    public CandidateManager getCandidateManager() {
        return candidateManager;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Input starts (or, with restarting, starts again) in the field that info describes. */
    public void onStartInput(EditorInfo info, boolean restarting) {
        editor.setEditorInfo(info);
    }
}
