package com.daltedex.tool.perf;

/** Actions whose duration is measured. */
public enum PerfActionType {
    EMOJI_ENTRANCE
}
