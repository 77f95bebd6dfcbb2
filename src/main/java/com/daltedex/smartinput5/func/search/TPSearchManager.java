package com.daltedex.smartinput5.func.search;

/** The web search page opened from the keyboard: whether it is open, and with the user's text. */
public class TPSearchManager {
    private boolean searchOpen;
    private boolean withUserWord;

    /** Whether the search page is open. */
    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** The search about to open takes the user's text (or not). */
    public void setWithUserWord(boolean withUserWord) {
        this.withUserWord = withUserWord;
    }

    void setSearchOpen(boolean open) {
        searchOpen = open;
    }
}
