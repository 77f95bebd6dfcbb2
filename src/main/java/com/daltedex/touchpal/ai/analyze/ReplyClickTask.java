package com.daltedex.touchpal.ai.analyze;

import com.google.gson.Gson;

/** A reply (bubble, card or paste item) was tapped. Records the reply's request. */
public class ReplyClickTask implements Runnable {
    private final ReplyAnalyzeRequest request;

    public ReplyClickTask(ReplyAnalyzeRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AnalyticsReporter.recordEventWithParam("reply_click", "request", new Gson().toJson(request));
    }
}
