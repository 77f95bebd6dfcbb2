package com.daltedex.smallvideo.service;

import android.os.Message;

import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

import java.util.ArrayList;

/** Fetches the popup's next videos off the main thread and posts the result to its handler. */
class FetchVideosTask implements Runnable {

    static final int FETCH_SUCCESS = 1;
    static final int FETCH_FAIL = 2;

    private final PopupVideoService service;
    private final FeedsRequest request;

    FetchVideosTask(PopupVideoService service, FeedsRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        ArrayList<FeedsBaseItem> items = service.mFetchManager.fetch(request);
        Message message = service.mHandler.obtainMessage(items != null ? FETCH_SUCCESS : FETCH_FAIL,
                service.new PendingFetch(request, items));
        message.sendToTarget();
    }
}
