package com.daltedex.touchpal.ai;

/** The assistant: whether the user has turned it off. */
public class Talia {
    private static Talia sInstance;
    private boolean disabled;

    public static synchronized Talia getInstance() {
        if (sInstance == null) {
            sInstance = new Talia();
        }
        return sInstance;
    }

    /** Whether the assistant is turned off. */
    public boolean isDisabled() {
        return disabled;
    }

    /** Turns the assistant off (true) or on, as its settings switch says. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
