package com.daltedex.rnstore;

/** The entry screen's start work off the main thread; then the React UI, or the plain store. */
class InitRunnable implements Runnable {
    final StoreEntryActivity activity;

    InitRunnable(StoreEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loaded = activity.doInitNonUIWork();
        if (!activity.destroyed) {
            activity.uiHandler.sendEmptyMessage(loaded ? StoreEntryActivity.StoreEntryHandler.MSG_INIT_UI
                    : StoreEntryActivity.StoreEntryHandler.MSG_LAUNCH_V3);
        }
    }
}
