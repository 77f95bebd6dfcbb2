package com.daltedex.scorpio.net.bean;

/**
 * A section title between groups of rows.
 */
public class PartitionItem {
    public String name;
}
