package com.daltedex.smartinput5.presentations;

import com.daltedex.presentation.service.toast.ToolbarToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's link to the presentation service (server-sent promotions). The service does not
 * run here, so the client is never available and has no toast.
 */
public class PresentationClient {
    private static PresentationClient sInstance;
    private final List<OnConfigUpdatedListener> listeners = new ArrayList<OnConfigUpdatedListener>();

    /** Told when the service's configuration changes. */
    public interface OnConfigUpdatedListener {
        void a();
    }

    /** Whether the service is connected. */
    public static synchronized boolean b() {
        return sInstance != null;
    }

    public static synchronized PresentationClient c() {
        return sInstance;
    }

    public void a(OnConfigUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(OnConfigUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The toast for the function bar, or null. */
    public ToolbarToast e() {
        return null;
    }
}
