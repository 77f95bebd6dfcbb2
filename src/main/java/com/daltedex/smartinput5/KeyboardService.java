package com.daltedex.smartinput5;

import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.engine.WindowLayoutConfig;
import com.daltedex.smartinput5.engine.inputconnection.AdvancedInputConnection;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.smartinput5.ui.control.WindowLayoutKeyboardController;
import com.daltedex.smartinput5.ui.layout.WindowLayoutParameters;

/**
 * The keyboard: the input method service the system binds. It starts the engine and the app's
 * shared functions, and shows the input view: the function bar above the key area.
 */
public class KeyboardService extends InputMethodService {
    private final AdvancedInputConnection advancedInputConnection = new AdvancedInputConnection(this);

    public AdvancedInputConnection getAdvancedInputConnection() {
        return advancedInputConnection;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FuncManager.init(this);
        // The emoji item's guide record starts empty.
        if (TextUtils.isEmpty(Settings.getInstance().getStringSetting(678))) {
            Settings.getInstance().setStringSetting(678, "{}");
        }
        Engine.initialize(this);
        AiEngine.getInstance().start(this);
    }

    @Override
    public View onCreateInputView() {
        return Engine.getInstance().getWindowLayoutManager().createInputView();
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        Engine.getInstance().onStartInput(info, restarting);
        // The assistant hears that the keyboard shows (2): the paste bar may show again.
        AiEngine.getInstance().sendMessage(Message.obtain(null, 2));
        WindowLayoutConfig.getCurrentWindowLayoutConfig().setInputMethodWindowBg(this);
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        if (bar != null) {
            bar.refreshFunctionBar();
            bar.onRefreshRequested();
            bar.updatePluginButtons();
            bar.onShow();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        if (bar != null) {
            bar.onKeyboardHidden();
            bar.onHide();
        }
        // The smiley pad closes with the keyboard, so its shown page stops (the AR page's camera).
        Engine.getInstance().getWidgetManager().getSmileyPadManager().updateCandidate(true);
        super.onFinishInputView(finishingInput);
    }

    /** The field's text or cursor moved: the assistant checks whether its paste bar still fits (106). */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        AiEngine.getInstance().sendMessage(Message.obtain(null, 106));
    }

    /** Back while the AI panel shows goes to the panel (to its half view, or closes it). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && Engine.isInitialized()) {
            AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
            if (panel.isShowing() && panel.canHandleBackClicked()) {
                panel.handleBackClicked();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The window's insets follow the layout (docked, undocked, hardware keyboard) it is in. */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        WindowLayoutParameters parameters = WindowLayoutParameters.getWindowLayoutParameters(
                WindowLayoutKeyboardController.getMode(), isFullscreenMode(), Engine.getInstance().isHardKeyMode());
        if (parameters != null) {
            parameters.onComputeLayoutParams(this,
                    Engine.getInstance().getWidgetManager().getKeyboardZoomController(), null, null);
            parameters.onComputeInsets(Engine.getInstance().getWindowLayoutManager(), outInsets,
                    Engine.getInstance().getWindowLayoutManager().getTouchableRegionProvider());
        }
    }

    /** Types text into the field at the cursor. */
    public void commitText(CharSequence text) {
        InputConnection connection = getCurrentInputConnection();
        if (connection != null) {
            connection.commitText(text, 1);
        }
    }

    @Override
    public void onDestroy() {
        Engine.destroy();
        FuncManager.release();
        super.onDestroy();
    }
}
