package com.daltedex.ezalter;

/**
 * Where the user stands in an experiment; syncStatus is the value stored in exp_basic_info.
 */
enum ExpState {
    NOT_JOINED(0),
    JOIN_NOT_SYNCED(1),
    JOIN_AND_SYNCED(2);

    final int syncStatus;

    ExpState(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
