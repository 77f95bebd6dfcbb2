package com.daltedex.tark.sp;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A call closes the lock page and keeps it away (SPService checks phoneCallActive) until it ends. */
public class PhoneStateHandler extends PhoneStateListener {
    private final SPService service;

    public PhoneStateHandler(SPService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        service.phoneCallActive = state != TelephonyManager.CALL_STATE_IDLE;
        if (service.phoneCallActive) {
            service.sendBroadcast(new Intent(SPReceiver.ACTION_FINISH_BOOST_ACTIVITY));
        }
    }
}
