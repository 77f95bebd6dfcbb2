package com.daltedex.rnstore.nativemodule;

import android.os.Bundle;
import android.os.Message;

import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.popup.PopupRequester;
import com.facebook.react.bridge.Callback;

/**
 * Settles the JS side's cloud-sync switch once the privacy popup is answered: accepted, the switch
 * (setting 264) is stored and passed on over IPC; declined, the request is rejected.
 */
class CloudSyncCallback implements PopupRequester.RequestCallback {
    private final boolean value;
    private final Callback resolve;
    private final Callback reject;

    CloudSyncCallback(RCTNativeUtils module, boolean value, Callback resolve, Callback reject) {
        this.value = value;
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void onResult(boolean accepted) {
        if (!accepted) {
            reject.invoke("Privacy policy not accepted.");
            return;
        }
        try {
            Settings.getInstance().setBoolSetting(264, value);
            Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
            Bundle data = new Bundle();
            data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_BOOL);
            data.putInt(IPCManager.SETTING_KEY, 264);
            data.putBoolean(IPCManager.SETTING_VALUE, value);
            msg.setData(data);
            FuncManager.getInstance().getIPCManager().sendMessage(msg);
            resolve.invoke();
        } catch (Exception e) {
            reject.invoke(e.toString());
        }
    }
}
