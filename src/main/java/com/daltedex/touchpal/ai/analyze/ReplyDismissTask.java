package com.daltedex.touchpal.ai.analyze;

import com.google.gson.Gson;

/** A reply was hidden without a tap. Records the reply's request. */
public class ReplyDismissTask implements Runnable {
    private final ReplyAnalyzeRequest request;

    public ReplyDismissTask(ReplyAnalyzeRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AnalyticsReporter.recordEventWithParam("reply_dismiss", "request", new Gson().toJson(request));
    }
}
