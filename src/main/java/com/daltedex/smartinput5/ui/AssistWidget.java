package com.daltedex.smartinput5.ui;

/** The assistant's widget over the keys; while it is open the bar shows its back item. */
public class AssistWidget {
    private boolean open;

    /** Whether the widget is open. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
