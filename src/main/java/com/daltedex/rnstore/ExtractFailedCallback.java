package com.daltedex.rnstore;

import com.daltedex.smartinput5.usage.recorder.UsageRecorder;

/** The entry screen could not extract the store's data: once that is recorded, it closes. */
class ExtractFailedCallback implements UsageRecorder.RecordCallback {
    final StoreEntryActivity activity;

    ExtractFailedCallback(StoreEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecorded() {
        activity.finish();
    }
}
