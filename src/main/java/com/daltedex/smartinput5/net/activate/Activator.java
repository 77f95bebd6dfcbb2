package com.daltedex.smartinput5.net.activate;

/** Activation of this install. */
public class Activator {
    /** How an activation request is checked before it is made. */
    public enum ActivateChecker {
        DIRECTLY
    }
}
