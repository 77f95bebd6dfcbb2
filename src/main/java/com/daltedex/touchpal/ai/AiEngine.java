package com.daltedex.touchpal.ai;

import com.daltedex.touchpal.ai.network.CardSearchRequest;

/** The assistant's engine: it runs where its card search service is set (ai.cardsearch.url). */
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
        return System.getProperty(CardSearchRequest.URL_PROPERTY) != null;
    }
}
