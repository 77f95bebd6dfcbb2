/*
 * Contract for a bounded counter that steps once per call and reports OK or FULL.
 */
package com.daltedex.smallvideo.reward;

public interface Incremental {
    enum IncrementalResult {
        OK, FULL
    }

    IncrementalResult increment(boolean force);
}
