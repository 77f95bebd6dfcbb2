package com.daltedex.rnstore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltedex.TPApplication;

/** Starts the store service again, running the store app, once the restart message arrives. */
class StoreRestartHandler extends Handler {
    StoreRestartHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = TPApplication.getAppContext();
        Intent intent = new Intent(context, StoreService.class);
        intent.putExtra(StoreStateReceiver.START_TYPE_KEY, StoreStateReceiver.START_TYPE_RESTART);
        context.startService(intent);
    }
}
