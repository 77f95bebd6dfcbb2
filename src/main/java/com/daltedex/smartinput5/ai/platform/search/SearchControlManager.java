/*
 * Holds the shared state of a search feature: an animation status, a mode number, the current
 * keyword, a result count and an enabled flag, each with plain accessors. One eagerly created
 * instance is reached through getInstance, but the constructor is public, so any other instance
 * keeps separate state. Only animation status changes are pushed out, and only to a single
 * registered listener.
 */
package com.daltedex.smartinput5.ai.platform.search;

public class SearchControlManager {

    private static SearchControlManager instance = new SearchControlManager();

    /**
     * Starts in ASSIST status, mode 2, with an empty keyword, zero results and enabled.
     */
    public SearchControlManager() {
        animStatus = SearchAnimStatus.ASSIST;
        searchMode = 2;
        keyword = "";
        resultCount = 0;
        enabled = true;
    }

    public static SearchControlManager getInstance() {
        return instance;
    }

    public interface StatusListener {

        void onAnimStatusChanged(SearchAnimStatus oldStatus, SearchAnimStatus newStatus);

    }

    public enum SearchAnimStatus {
        ASSIST(0),
        SEARCH(1);

        private int code;

        SearchAnimStatus(int code) {
            this.code = code;
        }

    }


    /**
     * Single listener slot: setting a new one replaces the previous one, and null turns
     * notification off.
     */
    private StatusListener statusListener;
    private SearchAnimStatus animStatus;
    private int searchMode;
    private String keyword;
    private int resultCount;
    private boolean enabled;

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * The listener runs before the field is updated, so getAnimStatus inside the callback still
     * returns the old status. It fires even when the old and new values are equal.
     */
    public void setAnimStatus(SearchAnimStatus animStatus) {
        if (statusListener != null)
            statusListener.onAnimStatusChanged(this.animStatus, animStatus);
        this.animStatus = animStatus;
    }

    public SearchAnimStatus getAnimStatus() {
        return animStatus;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
