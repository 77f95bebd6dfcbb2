package com.daltedex.smallvideo.main;

import android.app.Activity;
import android.os.Bundle;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.ui.FeedsListView;
import com.daltedex.smallvideo.util.FeedsConst;
import com.google.gson.Gson;

/**
 * The immersive video list (feed type 75 of channel 345). The banner's full-screen button and the
 * popup player open it with the video they were playing (extra FEEDS_BASE_ITEM, as JSON), which
 * heads the list and goes on from where it was.
 */
public class VideoListImmersionActivity extends Activity {

    private FeedsListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.init(this);
        String json = getIntent().getStringExtra(FeedsListView.FEEDS_BASE_ITEM_KEY);
        NewsVideoItem item = json == null ? null : new Gson().fromJson(json, NewsVideoItem.class);
        listView = new FeedsListView(this, FeedsConst.CODE_345, FeedsConst.CODE_345, 0, 75, item, true);
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        listView.onResume();
    }

    @Override
    protected void onPause() {
        listView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        listView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        listView.releasePlayers();
        super.onDestroy();
    }
}
