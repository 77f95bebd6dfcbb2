package com.daltedex.smartinput5.func;

/** The hint dot of the lottery turntable; opening another panel hides it. */
public class TurntableHint {
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
