package com.daltedex.presentation.service.toast;

/** A promotion the presentation service shows in the function bar. */
public class ToolbarToast {
    private final String id;
    private final String tag;

    public ToolbarToast(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
