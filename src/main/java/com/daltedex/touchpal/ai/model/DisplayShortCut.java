package com.daltedex.touchpal.ai.model;

import java.io.Serializable;

/** A shortcut tile (bubble) of the AI panel: its text and what a tap does with it. */
public class DisplayShortCut implements Serializable {
    public enum Action {
        /** Searches cards for the text. */
        SEARCH,
        GIF,
        GAME,
        VIDEO,
        EXPAND,
        LOCATION_PERMISSION
    }

    private final String content;
    private final Action action;

    public DisplayShortCut(String content, Action action) {
        this.content = content;
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public Action getAction() {
        return action;
    }
}
