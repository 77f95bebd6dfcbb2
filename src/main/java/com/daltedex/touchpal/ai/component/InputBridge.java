package com.daltedex.touchpal.ai.component;

import android.content.Context;
import android.view.inputmethod.InputConnection;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.inputconnection.AdvancedInputConnection;

/** The assistant's way into the keyboard: the field typed into and the clipboard. */
public class InputBridge {

    /** A copy shows the paste bar while the keyboard runs. */
    public boolean shouldShowOnCopy() {
        return Engine.isInitialized() && Engine.getInstance().getIms() != null;
    }

    /** Types the text into the field. */
    public void commitText(String text) {
        InputConnection connection = Engine.isInitialized() && Engine.getInstance().getIms() != null
                ? Engine.getInstance().getIms().getCurrentInputConnection() : null;
        if (connection != null) {
            connection.commitText(text, 1);
        }
    }

    /** The context to read the clipboard with. */
    public Context getClipboardSource() {
        return com.daltedex.TPApplication.getAppContext();
    }

    /** The text around the cursor of the field, or null without a field. */
    public String getEditorText() {
        if (!Engine.isInitialized() || Engine.getInstance().getIms() == null) {
            return null;
        }
        AdvancedInputConnection connection = Engine.getInstance().getIms().getAdvancedInputConnection();
        String before = connection.getTextBeforeCursor(1000);
        String after = connection.getTextAfterCursor(1000);
        return before == null && after == null ? null : (before == null ? "" : before) + (after == null ? "" : after);
    }
}
