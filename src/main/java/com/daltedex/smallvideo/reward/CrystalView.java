package com.daltedex.smallvideo.reward;

/** The crystal meter: one step per counted interval, full at 150. */
public interface CrystalView extends Incremental {

    void reset();

    int getGrade();

    void save();

    void reload();

    boolean isFull();
}
