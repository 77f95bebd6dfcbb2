package com.daltedex.abtest;

/**
 * An attribute an experiment method reads: its key in the attribute map and its value type.
 */
public class TestAttribute {
    public final String key;
    public final int type;

    public TestAttribute(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
