package com.daltedex.tool.perf;

/** What the performance data are collected for. */
public class PerfDataConfig {
    public enum PerfDataCase {
        EMOJI
    }
}
