package com.daltedex.ezalter;

/**
 * A change to one default parameter value that ModificationHandler writes to the database.
 */
class ChangedDefaultParam {
    enum ChangeType {
        ADD, MODIFY, DELETE
    }

    ChangeType changeType;
    String paramValue;

    ChangedDefaultParam(ChangeType changeType, String paramValue) {
        this.changeType = changeType;
        this.paramValue = paramValue;
    }
}
