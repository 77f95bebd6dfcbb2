package com.daltedex.smartinput5.devconsole;

/** Tags of the developer log. */
public enum DevLogTag {
    perf
}
