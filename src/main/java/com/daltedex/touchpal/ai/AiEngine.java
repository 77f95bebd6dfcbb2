package com.daltedex.touchpal.ai;

/** The assistant's engine. It is not part of this app's code, so it never runs here. */
public class AiEngine {
    private static AiEngine sInstance;

    public static synchronized AiEngine a() {
        if (sInstance == null) {
            sInstance = new AiEngine();
        }
        return sInstance;
    }

    /** Whether the engine runs. */
    public boolean n() {
        return false;
    }
}
