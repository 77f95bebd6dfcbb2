package com.daltedex.smallvideo.main;

import android.app.Activity;
import android.os.Bundle;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.ui.FeedsGridView;
import com.daltedex.smallvideo.util.FeedsConst;

/**
 * The screen of the small-video feeds: the two-column grid of the channel named by the extra
 * channel_id. Coming back from a video's detail screen, the grid shows the video last watched.
 */
public class SmallVideoFeedsActivity extends Activity {

    private FeedsGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.init(this);
        int channelId = getIntent().getIntExtra(FeedsConst.CHANNEL_ID_KEY, FeedsConst.CODE_343);
        gridView = new FeedsGridView(this, channelId, channelId, 0, true);
        setContentView(gridView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridView.restorePlayPosition();
    }

    @Override
    protected void onDestroy() {
        gridView.release();
        super.onDestroy();
    }
}
