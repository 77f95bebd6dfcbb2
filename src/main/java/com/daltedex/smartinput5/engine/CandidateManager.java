package com.daltedex.smartinput5.engine;

/**
 * The typing engine's candidate list. The candidates come from the native typing engine, which is
 * not part of this app's code, so the list is always empty.
 */
public class CandidateManager {
    public boolean hasCandidates() {
        return false;
    }
}
