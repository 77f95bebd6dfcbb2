package com.daltedex.smartinput5.func;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners when other apps' packages (plugins) are installed or removed. */
public class ExternalPackageManager {
    private static ExternalPackageManager sInstance;
    private final List<IPackageListener> listeners = new ArrayList<IPackageListener>();

    public interface IPackageListener {
        void onPackageChanged(String packageName);
    }

    public static synchronized ExternalPackageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExternalPackageManager();
        }
        return sInstance;
    }

    public void addListener(IPackageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IPackageListener listener) {
        listeners.remove(listener);
    }
}
