package com.daltedex.smallvideo.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.util.Logger;

import java.util.ArrayList;

/** Fetched videos join the popup's queue on the main thread; a failed fetch leaves it as it is. */
class PopupHandler extends Handler {

    private final PopupVideoService service;

    PopupHandler(PopupVideoService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != FetchVideosTask.FETCH_SUCCESS) {
            Logger.warn("PopupHandler", "fetch failed");
            return;
        }
        PopupVideoService.PendingFetch fetch = (PopupVideoService.PendingFetch) msg.obj;
        if (service.mNewsVideoList == null) {
            service.mNewsVideoList = new ArrayList<>();
        }
        for (FeedsBaseItem item : fetch.items) {
            if (item instanceof NewsVideoItem && item.getUrl() != null) {
                service.mNewsVideoList.add((NewsVideoItem) item);
            }
        }
    }
}
