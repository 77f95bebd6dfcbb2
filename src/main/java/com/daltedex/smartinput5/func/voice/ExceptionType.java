package com.daltedex.smartinput5.func.voice;

/** What failed in voice typing. */
public enum ExceptionType {
    /** The microphone could not be opened or read. */
    RECORDER,
    /** The call to the speech server failed. */
    NETWORK,
    /** The speech server answered with an error code. */
    SERVER
}
