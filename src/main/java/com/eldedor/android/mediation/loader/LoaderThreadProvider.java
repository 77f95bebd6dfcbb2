package com.eldedor.android.mediation.loader;

import android.os.HandlerThread;

import com.eldedor.android.mediation.sdk.IAdsLoaderType;

import java.util.HashMap;

/**
 * One started thread per loader kind, shared by that kind's loaders.
 */
public class LoaderThreadProvider {
    private static final HashMap<String, HandlerThread> sThreads = new HashMap<>();

    public static synchronized HandlerThread getLoaderThread(IAdsLoaderType type) {
        HandlerThread thread = sThreads.get(type.getName());
        if (thread == null) {
            thread = new HandlerThread("ads-" + type.getName());
            thread.start();
            sThreads.put(type.getName(), thread);
        }
        return thread;
    }
}
