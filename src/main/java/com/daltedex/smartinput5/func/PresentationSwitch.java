package com.daltedex.smartinput5.func;

/** Whether promotions in the function bar are paused (while another panel takes the bar). */
public class PresentationSwitch {
    private boolean paused;

    /** Whether promotions are paused. */
    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
