package com.daltedex.smartinput5.func.adsplugin.keyword;

/** A keyword ad of the toolbar: the text shown and the url its click opens. */
public class KeyWord {
    public final String text;
    public final String url;

    public KeyWord(String text, String url) {
        this.text = text;
        this.url = url;
    }
}
