package com.daltedex.smallvideo.reward;

/** The warehouse: one box per full crystal, full at 5. */
public interface WarehouseView extends Incremental {

    void reset();

    int getGrade();

    void save();

    void reload();

    boolean isFull();
}
