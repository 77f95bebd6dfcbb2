package com.daltedex.tark.sp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltedex.tark.sp.util.LogUtil;

/** Keeps SPService running while the lock page lives. */
public class ActivityServiceConnection implements ServiceConnection {
    private static final String TAG = ActivityServiceConnection.class.getSimpleName();
    private final SPActivity activity;

    public ActivityServiceConnection(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.log(TAG, "service connected to " + activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.log(TAG, "service disconnected from " + activity);
    }
}
