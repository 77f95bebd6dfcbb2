package com.daltedex.touchpal.ai.analyze;

import com.daltedex.touchpal.ai.utils.AiThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the assistant's reply records one after another, off the main thread. */
public class AiAnalyzeDispatcher {
    private static AiAnalyzeDispatcher sInstance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new AiThreadFactory("ai-analyze"));

    public static synchronized AiAnalyzeDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new AiAnalyzeDispatcher();
        }
        return sInstance;
    }

    public void dispatch(Runnable task) {
        executor.execute(task);
    }
}
