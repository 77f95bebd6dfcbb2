package com.daltedex.smallvideo.reward;

/** Decides whether stored progress still counts, and clears it when it does not. */
public interface Checker {

    boolean isValid();

    void reset();
}
