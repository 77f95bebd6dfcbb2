package com.daltedex.ezalter;

import java.util.HashMap;

/**
 * A change to one experiment that ModificationHandler writes to the database.
 */
class ChangedExpMeta {
    enum ChangeType {
        NEW, STATE_CHANGE, PARAM_CHANGE, DELETE
    }

    /** How the experiment was delivered: prefetched or triggered by a diversion. */
    enum ExpAttribute {
        PREFETCH, TRIGGER
    }

    static class ExpMeta {
        String expName;
        ExpAttribute expAttribute;
        ExpState expState;
        String diversionName;
        HashMap<String, String> params = new HashMap<>();
    }

    ExpMeta expMeta;
    ChangeType changeType;

    ChangedExpMeta(ExpMeta expMeta, ChangeType changeType) {
        this.expMeta = expMeta;
        this.changeType = changeType;
    }
}
