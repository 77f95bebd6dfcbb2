package com.daltedex.smartinput5.engine;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/** The text field the keyboard currently types into. */
public class Editor {
    private EditorInfo editorInfo;

    /** Called as the keyboard starts input in a field. */
    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public String getEditorPackageName() {
        return editorInfo == null ? null : editorInfo.packageName;
    }

    /** A password or other field whose text the keyboard must not learn or suggest from. */
    public boolean isSpecialMode() {
        if (editorInfo == null) {
            return false;
        }
        int variation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || (editorInfo.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
