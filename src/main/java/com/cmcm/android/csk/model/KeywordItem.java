package com.cmcm.android.csk.model;

/**
 * One trending keyword: its text, its search link, whether it is sponsored (shown with the icon)
 * and its place in the list, from 1.
 */
public class KeywordItem {
    private final String url;
    private final boolean hasIcon;
    private final CharSequence text;
    private final int position;

    public KeywordItem(String url, boolean hasIcon, CharSequence text, int position) {
        this.url = url;
        this.hasIcon = hasIcon;
        this.text = text;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasIcon() {
        return hasIcon;
    }

    public CharSequence getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
