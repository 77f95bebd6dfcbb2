package com.daltedex.tark.sp;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A call closes the lock page; when it ends the page comes back if it still may. */
public class PhoneStateHandler extends PhoneStateListener {
    private final SPService service;

    public PhoneStateHandler(SPService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        boolean active = state != TelephonyManager.CALL_STATE_IDLE;
        boolean ended = service.phoneCallActive && !active;
        service.phoneCallActive = active;
        if (active) {
            service.sendBroadcast(new Intent(SPReceiver.ACTION_FINISH_BOOST_ACTIVITY));
        } else if (ended) {
            service.scheduleRetry();
        }
    }
}
