package com.daltedex.smartinput5.engine;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.action.ActionCollectData;
import com.daltedex.smartinput5.usage.UsageCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages between the app's screens and the keyboard's settings service. A message with what 1
 * registers its replyTo messenger as a client; what 3 carries a settings change (SETTING_TYPE,
 * SETTING_KEY, SETTING_VALUE, optional category), which is stored and passed on to every other
 * registered client; a change of the skin (85) also sends them what 1 with the new package in
 * obj. The service here lives in the app's process, so each bound manager shares one list of
 * clients.
 */
public class IPCManager {
    public static final String SETTING_TYPE = "SETTING_TYPE";
    public static final String SETTING_KEY = "SETTING_KEY";
    public static final String SETTING_VALUE = "SETTING_VALUE";
    public static final String SETTING_CATEGORY_TYPE = "SETTING_CATEGORY_TYPE";
    public static final String SETTING_CATEGORY_VALUE = "SETTING_CATEGORY_VALUE";

    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_SETTINGS_CHANGED = 3;

    /** The setting value types of SETTING_TYPE. */
    public static final int TYPE_INT = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_BOOL = 3;
    public static final int TYPE_LONG = 4;

    private static final List<Messenger> sClients = new ArrayList<Messenger>();

    private final List<Messenger> registered = new ArrayList<Messenger>();
    private boolean bound;

    public void bindService() {
        bound = true;
    }

    public void sendMessage(Message msg) throws RemoteException {
        if (!bound) {
            throw new RemoteException("service not bound");
        }
        if (msg.what == MSG_REGISTER_CLIENT && msg.replyTo != null) {
            synchronized (sClients) {
                sClients.add(msg.replyTo);
            }
            registered.add(msg.replyTo);
            return;
        }
        if (msg.what == MSG_SETTINGS_CHANGED) {
            handleSettingsChanged(msg.getData());
            if (msg.getData().getInt(SETTING_KEY, -1) == 85) {
                dispatch(Message.obtain(null, MSG_REGISTER_CLIENT,
                        msg.getData().getString(SETTING_VALUE)), msg.replyTo);
            }
        }
        dispatch(msg, msg.replyTo);
    }

    /** The service records the action; its category is the record's path. */
    public void sendMessageForParcelableAction(ActionCollectData data) throws RemoteException {
        if (!bound) {
            throw new RemoteException("service not bound");
        }
        UsageCollector.getInstance(TPApplication.getAppContext()).record(data.action,
                data.label, data.category);
    }

    /** Passes the message on to every registered client. */
    public void notifyOtherProcesses(Message msg) {
        dispatch(msg, null);
    }

    private static void dispatch(Message msg, Messenger sender) {
        List<Messenger> clients;
        synchronized (sClients) {
            clients = new ArrayList<Messenger>(sClients);
        }
        for (Messenger client : clients) {
            if (client == sender) {
                continue;
            }
            try {
                client.send(Message.obtain(msg));
            } catch (RemoteException e) {
                synchronized (sClients) {
                    sClients.remove(client);
                }
            }
        }
    }

    /** Stores the setting a change message carries. */
    public void handleSettingsChanged(Bundle data) {
        Settings settings = Settings.getInstance();
        int key = data.getInt(SETTING_KEY, -1);
        if (key < 0) {
            return;
        }
        int type = data.getInt(SETTING_TYPE);
        boolean categorized = data.containsKey(SETTING_CATEGORY_TYPE);
        switch (type) {
        case TYPE_INT:
            settings.setIntSetting(key, data.getInt(SETTING_VALUE));
            break;
        case TYPE_STRING:
            if (categorized) {
                settings.setStringSetting(key, data.getString(SETTING_VALUE),
                        data.getInt(SETTING_CATEGORY_TYPE), data.getString(SETTING_CATEGORY_VALUE),
                        null, false);
            } else {
                settings.setStringSetting(key, data.getString(SETTING_VALUE));
            }
            break;
        case TYPE_BOOL:
            if (categorized) {
                settings.setBoolSetting(key, data.getBoolean(SETTING_VALUE),
                        data.getInt(SETTING_CATEGORY_TYPE), data.getString(SETTING_CATEGORY_VALUE),
                        null, false);
            } else {
                settings.setBoolSetting(key, data.getBoolean(SETTING_VALUE));
            }
            break;
        case TYPE_LONG:
            if (categorized) {
                settings.setLongSetting(key, data.getLong(SETTING_VALUE),
                        data.getInt(SETTING_CATEGORY_TYPE), data.getString(SETTING_CATEGORY_VALUE),
                        null, false);
            } else {
                settings.setLongSetting(key, data.getLong(SETTING_VALUE));
            }
            break;
        default:
            break;
        }
    }

    /** Unregisters this manager's clients and unbinds. */
    public void destroy() {
        synchronized (sClients) {
            sClients.removeAll(registered);
        }
        registered.clear();
        bound = false;
    }
}
