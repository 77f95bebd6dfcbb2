package com.daltedex.touchpal.ai.model;

import java.util.ArrayList;

/** The copied text's pieces, for the card view: the text is the ORIGIN piece. */
public class SchemaClipboard extends SchemaBase {
    private final String id;
    private final EditTextInfo editTextInfo;
    private final ArrayList<WordItem> words;

    public SchemaClipboard(String id, EditTextInfo editTextInfo, ArrayList<WordItem> words) {
        super("clipboard");
        this.id = id;
        this.editTextInfo = editTextInfo;
        this.words = words == null ? new ArrayList<WordItem>() : words;
    }

    public String getOriginText() {
        for (WordItem word : words) {
            if (word.getType() == WordItem.TYPE.ORIGIN) {
                return word.getText();
            }
        }
        return null;
    }

    public ArrayList<WordItem> getWords() {
        return words;
    }

    public EditTextInfo getEditTextInfo() {
        return editTextInfo;
    }
}
