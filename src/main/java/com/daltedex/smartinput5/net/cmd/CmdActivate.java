package com.daltedex.smartinput5.net.cmd;

/** The activation command. */
public class CmdActivate {
    /** Where in the app an activation was asked for. */
    public enum ActivatePoint {
        GUIDE
    }
}
