package com.daltedex.rnstore;

import android.os.Process;

import com.daltedex.smartinput5.usage.recorder.UsageRecorder;

/** The store service could not extract its assets: once that is recorded, the process ends. */
class KillProcessCallback implements UsageRecorder.RecordCallback {
    final StoreService service;

    KillProcessCallback(StoreService service) {
        this.service = service;
    }

    @Override
    public void onRecorded() {
        service.stopSelf();
        Process.killProcess(Process.myPid());
    }
}
