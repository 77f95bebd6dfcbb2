package com.daltedex.noah.ararat;

/**
 * Moves a data name to its newest version (update) or back to its default (reset); handed in by
 * the host's AraratData subclass.
 */
public interface DataVersionManager {
    void update();

    void reset();
}
