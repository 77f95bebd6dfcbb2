package com.garsalix.sdk.mobileads.example;

import android.app.Activity;
import android.os.Bundle;

import com.garsalix.sdk.mobileads.model.bean.Ad;
import com.garsalix.sdk.mobileads.widget.ad.VideoContainerView;
import com.garsalix.sdk.mobileads.widget.ad.VideoView;
import com.google.gson.Gson;

/** The shortest host of a video ad: the ad (JSON, extra "ad") plays in a VideoView. */
public class VideoAdActivity extends Activity {

    public static final String EXTRA_AD = "ad";

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoContainerView container = new VideoContainerView(this);
        setContentView(container);
        Ad ad = new Gson().fromJson(getIntent().getStringExtra(EXTRA_AD), Ad.class);
        if (ad == null) {
            finish();
            return;
        }
        mVideoView = new VideoView(this);
        mVideoView.setData(ad);
        mVideoView.bindVideoContainer(container);
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.destroy();
        }
        super.onDestroy();
    }
}
