/*
 * Feed video player built on the base VideoPlayer that adds a thumbnail cover, a loading view and
 * a no-network panel, and reports prepared, error and completion events to an optional listener.
 * setUp stores the URL and position from its extras and shows the preparing state. The
 * rendering-start info in onInfo marks the first frame, hides the cover and allows real pauses. A
 * pause requested before that point is deferred through backgroundRunning and carried out at
 * rendering start. Load and play times come from startTime and firstFrameTime, go to the tracker
 * on completion, and both are then reset.
 */
package com.daltedex.smallvideo.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.media.VideoPlayer;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.daltedex.smallvideo.util.ViewAnimator;

public class SmallVideoPlayer extends VideoPlayer {
    View loadingView;
    ViewGroup noNetworkView;
    public ViewGroup surfaceContainer;
    private String tag = "SmallVideoPlayer";
    private int position;
    private Context context;
    private ImageView thumb;
    /**
     * Records that a pause came in before rendering started, so onInfo can pause once the first
     * frame is drawn.
     */
    private boolean backgroundRunning;
    /**
     * Stays false until the first rendering-start info; states 0, 6 and 7 set it back to false.
     */
    private boolean allowPause;
    /**
     * Set only while it is 0, so preparing again keeps the earliest start until a completion
     * resets it.
     */
    private long startTime;
    private String videoUrl;
    private AnalyticsTracker statsCollector;
    /**
     * A value of 0 means no frame has rendered yet, and the completion handlers then skip the
     * play-time stat.
     */
    private long firstFrameTime;
    private int playPosition;
    private int progress;
    public SmallVideoPlayer(Context context) {
        super(context);
        this.context = context;
        statsCollector = new AnalyticsTracker();
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        statsCollector = new AnalyticsTracker();
    }


    public void setVideoPlayerStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Optional listener; every call site checks it for null first.
     */
    private PlayerStateListener stateListener;


    @Override
    @NonNull
    public ViewGroup getTextureViewContainer() {
        return surfaceContainer;
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public boolean setUp(String videoType, String videoTitle, String videoUrl, int videoMode, Object... objects) {
        // An empty extras array returns false before base setup runs. Every other path returns
        // true, even when base setup fails.
        if (0 == objects.length)
            return false;
        statusText = "";
        if (super.setUp(videoType, videoTitle, videoUrl, videoMode, objects)) {
            // objects[0] is cast to String and objects[1] to Integer, so extras of other types
            // throw ClassCastException.
            if (objects.length > 0 && null != objects[0])
                this.videoUrl = (String) objects[0];
            if (objects.length > 1 && null != objects[1])
                this.position = (Integer) objects[1];
            showPreparedState();
        } else {
            // When base setup fails, state 7 shows the no-network panel and reports the error to
            // the listener.
            setUiWithStateAndScreen(7);
        }
        return true;
    }

    /**
     * The context is cast to Activity to set fullscreen, so this view must be created with an
     * Activity context or this throws.
     */
    final void showPreparedState() {
        // Reapplies the persisted mute choice that setMute and setUnMute store.
        if (PreferenceHelper.getInstance().getBoolean("NEED_MUTE_ONPREPARED", false))
            MediaPlayerManager.getInstance().mute();
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            ViewAnimator.animateLoading(loadingView);
        }
        if (startTime == 0)
            startTime = System.currentTimeMillis();
        onPreparing();
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void pausePlay() {
        // Only states 1 and 2 can pause; calls in any other state are ignored.
        if (currentState == 2 || currentState == 1) {
            if (allowPause) {
                Logger.d(tag, "truly to pause");
                // If the player throws, the stack trace is printed and the state is left
                // unchanged.
                try {
                    MediaPlayerManager.getInstance().mediaPlayer.pause();
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    return;
                }
                setUiWithStateAndScreen(5);
            } else {
                Logger.d(tag, "delay to pause till video which is running background buffers okay");
                // The actual pause is carried out later by onInfo, once allowPause becomes true.
                backgroundRunning = true;
            }
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceDestroyed() {

    }


    @Override
    public void resumePlay() {
        // Resumes only from state 5, which is the state a successful pause sets.
        if (currentState == 5) {
            try {
                MediaPlayerManager.getInstance().mediaPlayer.start();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return;
            }
            setUiWithStateAndScreen(2);
        }
    }

    @Override
    public void setUiWithStateAndScreen(int state) {
        // The state is stored first so the switch and the base call both see the new value. Cases
        // 0 and 7 use noNetworkView and thumb without null checks, so init must have run before
        // this.
        currentState = state;
        switch (currentState) {
            case 0:
                allowPause = false;
                backgroundRunning = false;
                noNetworkView.setVisibility(INVISIBLE);
                thumb.setVisibility(VISIBLE);
                break;
            case 1:
                thumb.setVisibility(VISIBLE);
                break;
            case 6:
                allowPause = false;
                backgroundRunning = false;
                thumb.setVisibility(View.VISIBLE);
                break;
            case 7:
                allowPause = false;
                backgroundRunning = false;
                thumb.setVisibility(VISIBLE);
                noNetworkView.setVisibility(VISIBLE);
                if (stateListener != null) {
                    // The listener receives what 7 and extra -1 here, whereas onError passes the
                    // player's own codes.
                    stateListener.onVideoError(7, -1);
                }
                hideLoadingDelayed();
                break;
        }
        super.setUiWithStateAndScreen(state);
    }

    @Override
    public void onAutoCompletion() {
        // For example, with startTime 1000, firstFrameTime 1500 and the current time 9500,
        // loadTime is 500 ms and playTime is 8000 ms. Resetting firstFrameTime to 0 means a second
        // completion callback records nothing.
        if (firstFrameTime > 0) {
            long loadTime = firstFrameTime - startTime;
            long playTime = System.currentTimeMillis() - firstFrameTime;
            statsCollector.trackPlayTime(videoUrl, "small", loadTime, playTime, getDuration(), "onAutoCompletion");
            firstFrameTime = 0;
            startTime = 0;
        }
        super.onAutoCompletion();
        if (stateListener != null) {
            stateListener.onVideoCompletion();
        }
    }

    @Override
    public void onCompletion() {
        thumb.setVisibility(VISIBLE);

        if (firstFrameTime > 0) {
            long loadTime = firstFrameTime - startTime;
            long playTime = System.currentTimeMillis() - firstFrameTime;
            statsCollector.trackPlayTime(videoUrl, "small", loadTime, playTime, getDuration(), "onCompletion");
            firstFrameTime = 0;
            startTime = 0;
        }
        super.onCompletion();
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // Only records the values and does not call the base method, so no progress UI is updated
        // here.
        this.progress = progress;
        playPosition = currentTime;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // An error clears the stored play position before the listener and the tracker are told.
        playPosition = 0;
        if (stateListener != null) {
            stateListener.onVideoError(what, extra);
        }
        String errorLog = "playError:what=" + what + ",extra=" + extra;
        statsCollector.trackError(videoUrl, "small", errorLog);
        hideLoadingDelayed();
    }

    @Override
    public void onEvent(int eventCode, Object... extras) {
        super.onEvent(eventCode, extras);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);
        thumb = (ImageView) findViewById(R.id.thumb);
        noNetworkView = (ViewGroup) findViewById(R.id.no_network_dlg);
        noNetworkView.setOnClickListener(new NoNetworkClickListener(this));
        loadingView = findViewById(R.id.view_video_loading);
    }

    @Override
    public void releaseMediaPlayer() {
        super.releaseMediaPlayer();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (stateListener != null) {
            stateListener.onVideoPrepared();
        }
        // The mute preference is applied again after preparation as well as in showPreparedState.
        if (PreferenceHelper.getInstance().getBoolean("NEED_MUTE_ONPREPARED", false))
            MediaPlayerManager.getInstance().mute();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        Logger.d(tag, "onBufferingUpdate " + percent);
    }

    private void markFirstFrame() {
        firstFrameTime = System.currentTimeMillis();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.d(tag, "onInfo " + what + " " + extra + ", mAllowPause=" + allowPause + ", mBgRunning=" + backgroundRunning);

        // Rendering start is the point where a real pause becomes allowed. A deferred pause is
        // carried out here, and the first frame is still marked and the thumb and loading view
        // hidden, so a later resume plays the video uncovered and sends its play stat.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // This is set before pausePlay runs so the deferred call takes the real-pause branch
            // instead of deferring again.
            allowPause = true;
            // 在背景期间视频已经缓存完毕，可以压暂停
            if (backgroundRunning) {
                pausePlay();
            }
            markFirstFrame();
            thumb.setVisibility(View.INVISIBLE);
            hideLoadingDelayed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biu_smallvideo_videoplayer;
    }

    /**
     * The choice is persisted so that later preparations mute again.
     */
    public void setMute() {
        MediaPlayerManager.getInstance().mute();
        PreferenceHelper.getInstance().putBoolean("NEED_MUTE_ONPREPARED", true);
    }

    public void setUnMute() {
        MediaPlayerManager.getInstance().unmute();
        PreferenceHelper.getInstance().putBoolean("NEED_MUTE_ONPREPARED", false);
    }

    /**
     * The hide is queued on the handler rather than run inline, and is skipped when the layout has
     * no loading view.
     */
    private void hideLoadingDelayed() {
        if (null != loadingView) {
            handler.post(new HideLoadingTask(this));
        }
    }

    /**
     * onVideoError receives either the player's codes from onError or 7 and -1 from the state-7
     * branch.
     */
    public interface PlayerStateListener {
        void onVideoPrepared();

        void onVideoError(int what, int extra);

        void onVideoCompletion();
    }
}
