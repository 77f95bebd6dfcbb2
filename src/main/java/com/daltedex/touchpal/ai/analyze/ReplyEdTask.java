package com.daltedex.touchpal.ai.analyze;

import com.google.gson.Gson;

/** A reply was shown to the user. Records the reply's request. */
public class ReplyEdTask implements Runnable {
    private final ReplyAnalyzeRequest request;

    public ReplyEdTask(ReplyAnalyzeRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AnalyticsReporter.recordEventWithParam("reply_ed", "request", new Gson().toJson(request));
    }
}
