package com.daltedex.touchpal.ai.model;

import android.view.inputmethod.EditorInfo;

import com.daltedex.smartinput5.engine.Engine;

import java.io.Serializable;

/** The field the keyboard types into when an event is recorded: its app and input type. */
public class EditTextInfo implements Serializable {
    private final String packageName;
    private final int inputType;

    private EditTextInfo(String packageName, int inputType) {
        this.packageName = packageName;
        this.inputType = inputType;
    }

    /** The current field; an empty one while the keyboard is not running. */
    public static EditTextInfo createCurrent() {
        EditorInfo info = Engine.isInitialized() ? Engine.getInstance().getEditor().getEditorInfo() : null;
        return info == null ? new EditTextInfo("", 0) : new EditTextInfo(info.packageName, info.inputType);
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInputType() {
        return inputType;
    }
}
