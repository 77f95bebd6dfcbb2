package com.daltedex.smartinput5.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The settings messages between the app's parts that the skin page relies on. */
@RunWith(RobolectricTestRunner.class)
public class IPCManagerTest {

    @Test
    public void settingsChangeIsStoredAndReachesOtherClients() throws Exception {
        final List<Message> received = new ArrayList<Message>();
        IPCManager page = new IPCManager();
        page.bindService();
        Message register = Message.obtain(null, IPCManager.MSG_REGISTER_CLIENT);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        });
        page.sendMessage(register);

        IPCManager keyboard = new IPCManager();
        try {
            keyboard.sendMessage(Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED));
            throw new AssertionError("an unbound manager sent a message");
        } catch (RemoteException expected) {
        }
        keyboard.bindService();
        Message change = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
        Bundle data = new Bundle();
        data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_LONG);
        data.putInt(IPCManager.SETTING_KEY, 368);
        data.putLong(IPCManager.SETTING_VALUE, 42L);
        data.putInt(IPCManager.SETTING_CATEGORY_TYPE, 32);
        data.putString(IPCManager.SETTING_CATEGORY_VALUE, "custom_skin_1");
        change.setData(data);
        keyboard.sendMessage(change);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(42L, Settings.getInstance().getLongSetting(368, 32, "custom_skin_1", null));
        assertEquals(0L, Settings.getInstance().getLongSetting(368));
        assertEquals(1, received.size());
        assertEquals(368, received.get(0).getData().getInt(IPCManager.SETTING_KEY));

        // A destroyed page hears nothing more.
        page.destroy();
        keyboard.notifyOtherProcesses(Message.obtain(null, 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
