package com.daltedex.smallvideo.main;

import android.app.Activity;
import android.os.Bundle;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.ui.BannerVideoView;
import com.daltedex.smallvideo.ui.BannerView;
import com.daltedex.smallvideo.ui.FeedsGridView;
import com.daltedex.smallvideo.ui.FeedsListView;
import com.daltedex.smallvideo.util.FeedsConst;

/**
 * The screen of the small-video feeds. By the extra style it shows the video list feed ("list",
 * channel 344), the video banner ("banner", channel 347) or else the two-column grid of the
 * channel named by the extra channel_id. Coming back from a video's detail screen, the grid shows
 * the video last watched.
 */
public class SmallVideoFeedsActivity extends Activity {

    public static final String STYLE_KEY = "style";

    private FeedsGridView gridView;

    private FeedsListView listView;

    private BannerVideoView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.init(this);
        String style = getIntent().getStringExtra(STYLE_KEY);
        if ("list".equals(style)) {
            listView = new FeedsListView(this, FeedsConst.CODE_344, FeedsConst.CODE_344, 0, 0, null, true);
            setContentView(listView);
        } else if ("banner".equals(style)) {
            bannerView = new BannerVideoView(this);
            bannerView.setCloseListener(item -> finish());
            setContentView(bannerView);
        } else {
            int channelId = getIntent().getIntExtra(FeedsConst.CHANNEL_ID_KEY, FeedsConst.CODE_343);
            gridView = new FeedsGridView(this, channelId, channelId, 0, true);
            setContentView(gridView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gridView != null) {
            gridView.restorePlayPosition();
        }
        if (listView != null) {
            listView.onResume();
        }
        if (bannerView != null) {
            ((BannerView) bannerView.findViewById(R.id.biu_banner)).onResume();
        }
    }

    @Override
    protected void onPause() {
        if (listView != null) {
            listView.onPause();
        }
        if (bannerView != null) {
            ((BannerView) bannerView.findViewById(R.id.biu_banner)).onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (gridView != null) {
            gridView.release();
        }
        if (listView != null) {
            listView.releasePlayers();
        }
        if (bannerView != null) {
            bannerView.closeBanner();
        }
        super.onDestroy();
    }
}
