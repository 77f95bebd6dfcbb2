package com.daltedex.smartinput5.engine.inputconnection;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.daltedex.smartinput5.engine.cursor.CursorAction;

/** Reads the text around the cursor of the field the keyboard types in. */
public class AdvancedInputConnection {
    private final InputMethodService ims;

    public AdvancedInputConnection(InputMethodService ims) {
        this.ims = ims;
    }

    /** Up to length chars before the cursor; null when no field is connected. */
    public String getTextBeforeCursor(int length) {
        InputConnection connection = ims.getCurrentInputConnection();
        return connection == null ? null : toString(connection.getTextBeforeCursor(length, 0));
    }

    /** Up to length chars after the cursor; null when no field is connected. */
    public String getTextAfterCursor(int length) {
        InputConnection connection = ims.getCurrentInputConnection();
        return connection == null ? null : toString(connection.getTextAfterCursor(length, 0));
    }

    /** The field's whole text with its selection; null when no field is connected. */
    public ExtractedText getExtractedText() {
        InputConnection connection = ims.getCurrentInputConnection();
        return connection == null ? null : connection.getExtractedText(new ExtractedTextRequest(), 0);
    }

    /** Applies a pending cursor move: RESET keeps the cursor and commits the composing text. */
    public void consumeMoveAction(CursorAction action) {
        InputConnection connection = ims.getCurrentInputConnection();
        if (connection != null && action == CursorAction.RESET) {
            connection.finishComposingText();
        }
    }

    private static String toString(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
