package com.daltedex.touchpal.ai.model;

import java.util.ArrayList;

/** The paste bar's pieces as cards: the copied text and its pieces in the order to show. */
public class SchemaSwiftPaste extends SchemaBase {
    private final String originText;
    private final EditTextInfo editTextInfo;
    private final ArrayList<WordItem> words;

    public SchemaSwiftPaste(String originText, EditTextInfo editTextInfo, ArrayList<WordItem> words) {
        super("swift_paste");
        this.originText = originText;
        this.editTextInfo = editTextInfo;
        this.words = words;
    }

    public String getOriginText() {
        return originText;
    }

    public ArrayList<WordItem> getWords() {
        return words;
    }
}
