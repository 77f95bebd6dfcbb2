/*
 * A video ad view that picks one of several IPlayer implementations from the ad's VAST config and
 * places a media controller above it. setData stores the ad, then buildUI creates the controller,
 * picks the player type and sets up the volume. bindVideoContainer adds the player view to a
 * container and sizes it to the video's aspect ratio. attachToFullscreen and
 * onFullScreenActivityFinish move it between fullscreen and the inline container. Two inner
 * listeners share the mPlayState flag. The player listener turns playback events into VAST
 * tracking requests and passes them on to the outside listeners, and the controller listener turns
 * user play, pause and volume actions into player calls and tracking.
 */
package com.garsalix.sdk.mobileads.widget.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsalix.sdk.mobileads.exception.AdError;
import com.garsalix.sdk.mobileads.model.VastConfig;
import com.garsalix.sdk.mobileads.model.bean.Ad;
import com.garsalix.sdk.mobileads.model.bean.VideoProperty;
import com.garsalix.sdk.mobileads.player.IMediaController;
import com.garsalix.sdk.mobileads.player.IPlayer;
import com.garsalix.sdk.mobileads.player.impl.DefaultPlayer;
import com.garsalix.sdk.mobileads.player.impl.H5Player;
import com.garsalix.sdk.mobileads.player.impl.H5VastPlayer;
import com.garsalix.sdk.mobileads.player.impl.NativePlayer;
import com.garsalix.sdk.mobileads.player.impl.VPaidPlayer;
import com.garsalix.sdk.mobileads.report.AdReporter;
import com.garsalix.sdk.mobileads.utils.LoggerUtils;
import com.garsalix.sdk.mobileads.utils.TrackingUtils;
import com.garsalix.sdk.mobileads.widget.MediaControllerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoView extends AdView<Ad> {

    private static final String TAG = "VideoView";

    /**
     * The inline container this view returns to when fullscreen ends.
     */
    VideoContainerView mVideoContainerView;
    private View mPlayerView;
    IPlayer mPlayer;
    IMediaController mMediaController;
    Activity mFullscreenActivity;
    /**
     * Playback mode from the ad property. 0 means no autoplay and muted, 1 means autoplay with
     * sound, and 2 means autoplay muted when the server controls volume.
     */
    int mAutoPlay;
    VideoProperty mProperty;
    VastConfig mVastConfig;

    public static final int FIRST_SIZE = 0;

    int mWidth, mHeight;
    Ad mCurrentAd;
    private int mCurrentVisible = VISIBLE;
    /**
     * When true, the volume follows mAutoPlay. When false, sound is always enabled (see
     * checkVolume).
     */
    boolean mControlByServer = true;
    private int mLastHeight = -1;//记录上一次View的高度，以判断高度是否变化
    boolean mIsFullScreen = false;
    /**
     * True while the video is counted as playing. Both inner listeners read it, and a visibility
     * change keeps it true during an automatic pause so playback can resume.
     */
    boolean mPlayState = false;

    Set<String> mVideoEventSet = new HashSet<>();

    /**
     * A single container kept in a static field, shared by every VideoView, so a fullscreen screen
     * can pick up the video container that was stored before it opened.
     */
    private static VideoContainerView sVideoContainerView;

    public static void storeFullscreenVideoView(VideoContainerView videoView) {
        sVideoContainerView = videoView;
    }

    public static VideoContainerView getStoredVideoView() {
        return sVideoContainerView;
    }

    List<IPlayer.IPlayerListener> mOutsetPlayerListeners = new ArrayList<>();


    public void addPlayerListener(IPlayer.IPlayerListener listener) {
        // Ignores null and duplicate listeners, so each outside listener gets each event once.
        if (listener != null && !mOutsetPlayerListeners.contains(listener)) {
            mOutsetPlayerListeners.add(listener);
        }
    }

    private IPlayer.IPlayerListener mPlayerListener = new IPlayer.IPlayerListener() {
        @Override
        public void onPlayerReady() {
            LoggerUtils.d(TAG, "onPlayerReady");
            // Any nonzero mode starts playback as soon as the player is ready, before outside
            // listeners are told.
            if (mAutoPlay != 0) {
                mPlayer.start();
            }

            for (IPlayer.IPlayerListener listener : mOutsetPlayerListeners) {
                if (listener != null) {
                    listener.onPlayerReady();
                }
            }
        }

        @Override
        public void onPlayEvent(String event) {
            // Events arriving before setData are dropped, and outside listeners do not receive
            // them either.
            if (mCurrentAd == null) {
                return;
            }
            LoggerUtils.d(TAG, "onPlayEvent " + event);

            if (IPlayer.START.equals(event)) {
                tracking(mVastConfig.startTrackings);
            }
            if (IPlayer.FIRST_QUARTILE.equals(event)) {
                tracking(mVastConfig.firstQuartileTrackings);
            }
            if (IPlayer.MID_POINT.equals(event)) {
                tracking(mVastConfig.midpointTrackings);
            }
            if (IPlayer.THIRD_QUARTILE.equals(event)) {
                tracking(mVastConfig.thirdQuartileTrackings);
            }
            if (IPlayer.COMPLETED.equals(event)) {
                tracking(mVastConfig.completeTrackings);
                // Completion clears the play state before going through onPlayStateChange(false).
                // Because mPlayState is already false, no pause tracking fires, but autoplay is
                // turned off and the player is paused.
                mPlayState = false;
                mMediaControllerListener.onPlayStateChange(false);
            }
            if (IPlayer.PAUSE.equals(event)) {
                tracking(mVastConfig.pauseTrackings);
            }
            if (IPlayer.RESUME.equals(event)) {
                tracking(mVastConfig.resumeTrackings);
            }
            if (IPlayer.MUTE.equals(event)) {
                tracking(mVastConfig.muteTrackings);
            }
            if (IPlayer.UNMUTE.equals(event)) {
                tracking(mVastConfig.unmuteTrackings);
            }
            if (IPlayer.FULLSCREEN.equals(event)) {
                tracking(mVastConfig.fullscreenTrackings);
            }
            if (IPlayer.REVERT_FULLSCREEN.equals(event)) {
                tracking(mVastConfig.exitFullscreenTrackings);
            }
            if (IPlayer.CLOSE_LINEAR.equals(event)) {
                tracking(mVastConfig.closeLinearTrackings);
            }
            if (IPlayer.SKIP.equals(event)) {
                tracking(mVastConfig.skipTrackings);
            }
            // An error event is a string that contains "900" followed by a comma and an error
            // code. The part after the first comma is taken as the code.
            if (event.contains(VIDEO_PLAY_ERROR)) {
                String errorCode = event.split(",")[1];

                //country code不展示广告，不上报
                if (TextUtils.equals(errorCode, AdError.VIDEO_COUNTRY_LIMIT)) {
                    // A country-limit error returns here. Nothing is reported, and outside
                    // listeners never see this event.
                    return;
                }

                // The code is parsed as an integer, reported to the view listener as an AdError
                // and sent to AdReporter with the ad.
                int code = Integer.valueOf(errorCode).intValue();
                notifyViewLoadError(AdError.getError(code));
                AdReporter.getInstance().reportPlayError(mAd, String.valueOf(code));
            }

            for (IPlayer.IPlayerListener listener : mOutsetPlayerListeners) {
                if (listener != null) {
                    listener.onPlayEvent(event);
                }
            }
        }

        @Override
        public void onViewClick() {
            if (mMediaController == null) {
                return;
            }
            LoggerUtils.d(TAG, "onViewClick");
            // A first tap on a hidden controller only shows it. A later tap restarts playback if
            // the video is not playing.
            if (mMediaController.isHidden()) {
                mMediaController.hidden(false);
            } else {
                /**
                 * 视频未播放时，点击View重新播放
                 * */
                if (mPlayState != true) {
                    mPlayer.start();
                }
            }

            for (IPlayer.IPlayerListener listener : mOutsetPlayerListeners) {
                if (listener != null) {
                    listener.onViewClick();
                }
            }
        }

        @Override
        public void onShowTime(int serialNum) {
            if (mMediaController == null || mCurrentAd == null) {
                return;
            }
            int max = mVastConfig.maxProgress;
            // 由定时器更新进度条时，下面不执行
            if (!mVastConfig.updateProgressByTimer) {
                int currentSeek = serialNum;
                // Negative ticks are clamped to 0, so a tick of -1 draws an empty bar out of
                // maxProgress.
                if (currentSeek < 0) {
                    currentSeek = 0;
                }
                mMediaController.updateProgress(currentSeek, max);
            }
            for (IPlayer.IPlayerListener listener : mOutsetPlayerListeners) {
                if (listener != null) {
                    listener.onShowTime(serialNum);
                }
            }
        }
    };


    /**
     * Sends a request for each URL in the list. A null list sends nothing.
     */
    final void tracking(List<String> videoTrackings) {
        if (videoTrackings == null) {
            return;
        }
        for (String url : videoTrackings) {
            TrackingUtils.track(url, null);
        }
    }

    @Override
    public void setData(Ad ad) {
        // The ad must carry a property and a creative with a VAST config, because each is read
        // here without a null check.
        this.mAd = this.mCurrentAd = ad;
        this.mProperty = mCurrentAd.property;
        this.mVastConfig = mCurrentAd.creative.vastConfig;
        mAutoPlay = ad.property.autoPlay;
        buildUI();
    }

    public VideoView(@NonNull Context context) {
        super(context);
        // A default player is set here so mPlayer is never null before initPlayer replaces it.
        mPlayer = new DefaultPlayer(getContext());
    }

    @Override
    protected void render() {

    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }

    }

    public void setVolumeEnable(boolean enable) {
        if (mPlayer != null) {
            mPlayer.setVolumeEnable(enable);
        }

    }


    public LayoutParams layoutParams(boolean isFullScreen) {
        // Records the fullscreen state that updateSize reads later.
        this.mIsFullScreen = isFullScreen;
        LayoutParams layoutParams;
        if (!isFullScreen) {
            // Inline, the height starts at 0 and updateSize later sets it from the video's aspect
            // ratio.
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, VideoView.FIRST_SIZE);
        } else {
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    final void updateSize() {
        // Posted so it runs after the view has been laid out and getMeasuredWidth has a value.
        post(new Runnable() {
            @Override
            public void run() {
                if (mIsFullScreen) {
                    LoggerUtils.d(TAG, VideoView.this + " bindVideoContainer light up " + mWidth + "," + mHeight);
                    requestLayout();
                } else {
                    LoggerUtils.d(TAG, VideoView.this + " bindVideoContainer light up not FullScreen " + mWidth + "," + mHeight + ", fix to " + mWidth + "," + mHeight);
                    // If the width is not known yet, or the video width is 0, it only asks for a
                    // layout, which also avoids dividing by zero.
                    if ((getMeasuredWidth() == 0 || mWidth == 0)) {
                        requestLayout();
                    } else {
                        // The height keeps the video's aspect ratio. For a measured width of 1080
                        // and a 640x360 video, 1080*360/640 is 607 after integer division.
                        getLayoutParams().height = getMeasuredWidth() * mHeight / mWidth;
                        requestLayout();
                    }
                }
            }
        });
    }

    public void bindVideoContainer(VideoContainerView videoContainerView) {
        // Detaches from any current parent first, because a view can have only one parent.
        removeFromParent();
        // Passing 0 (FIRST_SIZE) makes appendVideoView use the VAST duration in milliseconds as
        // the progress range.
        appendVideoView(0);

        this.mVideoContainerView = videoContainerView;
        videoContainerView.addView(this, layoutParams(false));
        updateSize();
        if (mMediaController != null) {
            mMediaController.updateFullscreenState(false);
        }
    }

    public void attachToFullscreen(Activity activity) {
        mIsFullScreen = true;
        mFullscreenActivity = activity;
        // Needs mMediaController, which buildUI creates, so setData must have run first.
        mMediaController.updateFullscreenState(true);
    }

    public void onFullScreenActivityFinish() {
        mFullscreenActivity = null;
        // Returns to the container it was bound to before going fullscreen.
        bindVideoContainer(mVideoContainerView);
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void setFullscreenEnable(boolean enable) {
        mMediaControllerListener.onFullscreenStateChange(enable);
    }

    public static final String VIDEO_PLAY_ERROR = "900";
    private IMediaController.MediaControllerListener mMediaControllerListener = new IMediaController
            .MediaControllerListener() {
        @Override
        public void onPlayStateChange(boolean play) {
            // For a pause, the pause tracking fires only if the video was playing, so a repeated
            // pause does not report twice.
            if (!play) {
                //播放过程中点击暂停事件，触发Pause事件上报
                if (mPlayState) {
                    tracking(mVastConfig.pauseTrackings);
                }
                mPlayState = play;
                // A pause chosen by the user turns player autoplay off so playback does not
                // restart on its own. A play turns it back on.
                mPlayer.autoPlay(false);     // 用户手动点击暂停,下次进入页面后不继续播放
            } else {
                tracking(mVastConfig.resumeTrackings);
                mPlayer.autoPlay(true);      //手动触发播放代表用户的播播放选择(自动播/手动播)
                mPlayState = play;
            }
            if (!play) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        }

        @Override
        public void onSvipSlotShow() {
            if (mMediaController == null) {
                return;
            }
            // Control buttons stay disabled unless the ad's exposure config allows redirects.
            if (mAd == null || mAd.exposureConfig == null || !mAd.exposureConfig.redirectEnabled) {
                //如果没能获取到广告信息，或者没有开通跳转,就屏蔽点击事件
                mMediaController.setControllButtonDisabled(true);
            } else {
                mMediaController.setControllButtonDisabled(false);
            }
        }

        @Override
        public void onFullscreenStateChange(boolean isFullscreen) {
            mMediaController.setControlViewSize(isFullscreen);

            // 视频处于全屏状态
            if (isFullscreen) {
                mMediaController.updateFullscreenState(true);
            } else {
                mMediaController.updateFullscreenState(false);
            }
        }

        @Override
        public void onVolumeButtonLongClick() {

        }

        @Override
        public void onTimelineChanged(int currentTime) {
            /**
             * 视频开始播放后,隐藏预估进度条,实时展示真实视频时间
             * 视频暂停时,仍采用预估进度条方法实时计算,如果视频卡在开始状态,显示进度条仍在更新
             * 视频播放中,进度条不主动更新
             */

            if (mVastConfig.estimateProgress && !(mPlayState)) {
                // /1000是因为这里currentTime是毫秒
                int mvTime = (int) (mVastConfig.progressStep * (currentTime / 1000));
                mMediaController.updateProgress(mvTime, mVastConfig.maxProgress);
            }
        }

        @Override
        public void onVolumeChange(boolean isVolumeEnable) {
            LoggerUtils.d(TAG, "onVolumeChange isVolumeEnable " + isVolumeEnable);
            mPlayer.setVolumeEnable(isVolumeEnable);

            if (isVolumeEnable) {
                tracking(mVastConfig.unmuteTrackings);
            } else {
                tracking(mVastConfig.muteTrackings);
            }
        }
    };

    public void initPlayer(int playerType) {

        // Starts as the default player, so an unsupported type still gets the volume setting and
        // the listener below after its error is reported.
        IPlayer player = new DefaultPlayer(getContext());
        switch (playerType) {
            case 1:
                player = new NativePlayer(getContext());
                // Any nonzero autoplay mode counts as autoplay. Native and H5 players show the
                // controller, while VPAID and H5 VAST players hide it.
                player.setProperty(mVastConfig.mediaUrl, mAutoPlay == 0 ? false : true, "");
                mMediaController.hidden(false);

                break;
            case 2:
                player = new H5Player(getContext());
                player.setProperty(mVastConfig.mediaUrl, mAutoPlay == 0 ? false : true, "");
                mMediaController.hidden(false);

                break;
            case 3:
                player = new VPaidPlayer(getContext());
                // Only VPAID receives the VAST adParameters as its extra argument.
                player.setProperty(mVastConfig.mediaUrl, mAutoPlay == 0 ? false : true, mVastConfig.adParameters);
                mMediaController.hidden(true);
                break;
            case 4:
                player = new H5VastPlayer(getContext());
                // The H5 VAST player receives the whole VAST content and a JSON config. For mode 1
                // this is autoplay true and muted true, and for mode 2 it is autoplay true and
                // muted false.
                String config = "{ \"autoplay\": " + (mAutoPlay != 0) + ", \"muted\": " + (mAutoPlay == 1) + " }";

                player.setProperty(mCurrentAd.creative.vastContent, mAutoPlay == 0 ? false : true, config);
                mMediaController.hidden(true);
                break;
            default:
                notifyViewLoadError(AdError.ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER);
                break;
        }
        checkVolume(player, mAutoPlay);
        player.setPlayerListener(mPlayerListener);
        mPlayer = player;
    }

    final void appendVideoView(int coverSize) {
        if (coverSize == FIRST_SIZE) {
            // For example, a 15-second VAST duration gives 15000.
            coverSize = mVastConfig.duration * 1000;
        }

        // The player view and controller are added only once. If the player returns no view, the
        // next bindVideoContainer tries again.
        if (mPlayerView == null) {
            mPlayerView = mPlayer.getPlayerView();// 返回 playerView
            if (mPlayerView != null) {
                // 使用VideoView的MATCH_PARENT布局
                addView(mPlayerView,
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The controller is added after the player view, so it is drawn on top of it, at
                // full size.
                addView((View) mMediaController,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mMediaController.updateProgress(0, coverSize); //视频所有show控制
            }
        }
    }

    private void initMediaController() {
        // A controller supplied earlier through setMediaController is kept and not replaced.
        if (mMediaController != null) {
            return;
        }
        mMediaController = new MediaControllerView(getContext());
        mMediaController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不做任何处理,透传事件给下层
            }
        });
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        mMediaController.hidden(true);
    }

    public void setMediaController(IMediaController mediaController) {
        this.mMediaController = mediaController;
    }

    void buildUI() {

        // Must run before initPlayer, because initPlayer and checkVolume call the controller
        // without a null check.
        initMediaController();

        mWidth = mVastConfig.videoWidth;
        mHeight = mVastConfig.videoHeight;

        // 使用广告自带尺寸，并改用H5 VAST播放器
        if (mProperty.useH5VastPlayer) {
            mWidth = mProperty.width;
            mHeight = mProperty.height;
            mVastConfig.playerType = 4;
        }

        try {
            initPlayer(mVastConfig.playerType);
        } catch (Exception e) {
            // An exception while creating the player is mapped to an error for that type. Type 4
            // and unknown types both report the unsupported-player error.
            switch (mVastConfig.playerType) {
                case 1:
                    notifyViewLoadError(AdError.ERROR_RENDER_VIDEO_NATIVE_UI_ERROR);
                    break;
                case 2:
                    notifyViewLoadError(AdError.ERROR_RENDER_VIDEO_H5_UI_ERROR);
                    break;
                case 3:
                    notifyViewLoadError(AdError.ERROR_RENDER_VIDEO_VPAID_UI_ERROR);
                    break;
                default:
                    notifyViewLoadError(AdError.ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER);
                    break;
            }
        }
    }

    public void setControlByServer(boolean isControlByServer) {
        this.mControlByServer = isControlByServer;
    }

    private void checkVolume(IPlayer player, int autoPlay) {
        if (mControlByServer) {
            // Under server control, modes 0 and 2 start muted. Only mode 1 turns sound on and
            // updates the volume button.
            if (autoPlay == 0) {
                player.setVolumeEnable(false);
            }
            if (autoPlay == 1) {
                player.setVolumeEnable(true);
                mMediaController.updateVolumeButtonState(true);
            }
            if (autoPlay == 2) {
                player.setVolumeEnable(false);
            }
        } else {
            player.setVolumeEnable(true);
            mMediaController.updateVolumeButtonState(true);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE is treated as GONE, so only two states are compared and a switch between the
        // two hidden states does nothing.
        if (visibility == GONE || visibility == INVISIBLE) {
            visibility = GONE;
        }

        if (visibility == mCurrentVisible || mPlayer == null) {
            return;
        }
        mCurrentVisible = visibility;
        if (mCurrentVisible == VISIBLE) {
            if (mPlayState) {
                mPlayer.start();
            }
        } else {
            // The pause is caused by the window, so mPlayState is kept true and playback resumes
            // when the window becomes visible again.
            if (mPlayState) {
                mPlayer.pause();
                mPlayState = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentHeight = getMeasuredHeight();
        // The player is resized only when the height changes. mLastHeight is set only once a
        // player exists, so an early measure is tried again later.
        if (currentHeight == mLastHeight) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.setSize(getMeasuredWidth(), getMeasuredHeight());
            mLastHeight = currentHeight;
        }

    }

    @Override
    public void destroy() {
        // Releases the player and clears it. Afterwards pause, start, setVolumeEnable,
        // onWindowVisibilityChanged and onMeasure all do nothing, because each checks mPlayer for
        // null.
        if (mPlayer != null) {
            try {
                mPlayer.destroy();
            } catch (Throwable throwable) {
                LoggerUtils.printstacktrace(throwable);
            }
            mPlayer = null;
        }
    }

}
