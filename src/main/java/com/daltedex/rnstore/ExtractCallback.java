package com.daltedex.rnstore;

import com.daltedex.smartinput5.func.FuncManager;

/** The store's data is extracted: the entry screen holds FuncManager and goes on. */
class ExtractCallback implements FuncManager.IExtractAssetsCallback {
    final StoreEntryActivity activity;

    ExtractCallback(StoreEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtractFinished() {
        activity.funcManagerStarted = true;
        activity.initAfterFuncManager();
    }
}
