package com.daltedex.touchpal.talia.assist;

/** The assistant's entrance in the keyboard. */
public class AssistManager {
    /** Told when the assist view shows or hides, with its icon state. */
    public interface AssistViewChangeListener {
        void onAssistViewChanged(boolean show, int status);
    }
}
