package com.daltedex.smallvideo.analyze.model;

import java.util.ArrayList;

/** One exposure record: the first reported position, the count and the items shown. */
public class AnalyzeEntry {

    public final int start;

    public final int count;

    public final ArrayList items;

    public AnalyzeEntry(int start, int count, ArrayList items) {
        this.start = start;
        this.count = count;
        this.items = items;
    }
}
