package com.daltedex.smartinput5.func;

import android.content.Context;

import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.permission.PermissionManager;

/**
 * The app's feature managers, shared by the screens that use them. Each screen calls init when it
 * starts and release when it ends; the managers live while at least one screen holds them.
 */
public class FuncManager {
    private static FuncManager sInstance;
    private static int sUsers;

    private final Context context;
    private IPCManager ipcManager;
    private PermissionManager permissionManager;
    private SkinManager skinManager;

    private FuncManager(Context context) {
        this.context = context;
        Settings.getInstance();
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new FuncManager(context.getApplicationContext());
        }
        sUsers++;
    }

    public static synchronized void release() {
        if (sUsers > 0 && --sUsers == 0) {
            if (sInstance.ipcManager != null) {
                sInstance.ipcManager.destroy();
            }
            sInstance = null;
        }
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized FuncManager getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /** The id this app is known by to the app's servers. */
    public String getAppId() {
        return context.getPackageName();
    }

    public synchronized IPCManager getIPCManager() {
        if (ipcManager == null) {
            ipcManager = new IPCManager();
        }
        return ipcManager;
    }

    public synchronized SkinManager getSkinManager() {
        if (skinManager == null) {
            skinManager = new SkinManager(context);
        }
        return skinManager;
    }

    public synchronized PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager(context);
        }
        return permissionManager;
    }
}
