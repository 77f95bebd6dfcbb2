package com.daltedex.smallvideo.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.util.Logger;

/**
 * Base of the video views. It holds the play state (0 normal, 1 preparing, 2 playing, 5 paused,
 * 6 played to the end, 7 error), drives the shared MediaPlayerManager for the one view that plays
 * (releaseAllVideos stops it), reports progress while playing and hands the player's events to
 * the hooks the views override.
 */
public abstract class VideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoPlayer";

    /** Progress is reported at this period while playing. */
    public static final int PROGRESS_PERIOD_MS = 300;

    /** A horizontal drag of this many pixels on the surface starts seeking. */
    private static final int SEEK_THRESHOLD_PX = 80;

    static VideoPlayer currentPlayer;

    public int currentState = 0;
    public int currentScreen = 0;
    protected View startButton;
    protected boolean changingPosition;
    protected int seekTimePosition;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected String statusText;
    /** Set when the user paused with the start button; a lifecycle resume leaves such a pause. */
    protected boolean pausedByUser;
    protected long pauseStartTime;
    protected long pauseEndTime;
    protected long playStartTime;
    protected long pauseDuration;
    protected String url;

    private int bufferPercent;
    private float downX;
    private int downPosition;
    private TextureView textureView;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == 2) {
                int position = getCurrentPositionWhenPlaying();
                int duration = getDuration();
                setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, bufferPercent, position, duration);
                handler.postDelayed(this, PROGRESS_PERIOD_MS);
            }
        }
    };

    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract ViewGroup getTextureViewContainer();

    /** Inflates the view's layout; its start button (id start) starts, pauses and resumes. */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);
    }

    /**
     * Takes the video to play: url is the third argument, screen 1 is full screen. The extras
     * are the views' own. False when there is no url or this view already plays it.
     */
    public boolean setUp(String key, String title, String url, int screen, Object... objects) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (currentPlayer == this && url.equals(this.url) && currentState != 0 && currentState != 6 && currentState != 7) {
            return false;
        }
        if (currentPlayer == this) {
            // A recycled view taking another video stops the one it was playing.
            releaseAllVideos();
        }
        this.url = url;
        currentScreen = screen;
        setUiWithStateAndScreen(0);
        return true;
    }

    public void startPlayVideo() {
        releaseAllVideos();
        currentPlayer = this;
        addTextureView();
        setUiWithStateAndScreen(1);
        onPreparing();
        MediaPlayerManager.getInstance().prepare(url, this);
    }

    public void onPreparing() {
    }

    public void onPrepared() {
        if (currentState != 1 || MediaPlayerManager.getInstance().mediaPlayer == null) {
            return;
        }
        MediaPlayerManager.getInstance().mediaPlayer.start();
        setUiWithStateAndScreen(2);
    }

    public void onInfo(int what, int extra) {
        Logger.debug(TAG, "onInfo %d %d", what, extra);
    }

    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    public void pausePlay() {
        if (MediaPlayerManager.getInstance().mediaPlayer != null) {
            MediaPlayerManager.getInstance().mediaPlayer.pause();
        }
        pauseStartTime = System.currentTimeMillis();
        setUiWithStateAndScreen(5);
    }

    public void resumePlay() {
        if (MediaPlayerManager.getInstance().mediaPlayer == null) {
            return;
        }
        MediaPlayerManager.getInstance().mediaPlayer.start();
        if (pauseStartTime > 0) {
            pauseEndTime = System.currentTimeMillis();
            pauseDuration += pauseEndTime - pauseStartTime;
            pauseStartTime = 0;
        }
        setUiWithStateAndScreen(2);
    }

    public void onReplay() {
        startPlayVideo();
    }

    /** The video played to its end: state 6, then the player is let go as on any stop. */
    public void onAutoCompletion() {
        setUiWithStateAndScreen(6);
        onCompletion();
    }

    /** Playback stops: progress reports end, and the player is released if this view held it. */
    public void onCompletion() {
        handler.removeCallbacks(progressTask);
        if (currentPlayer == this) {
            currentPlayer = null;
            releaseMediaPlayer();
        }
        removeTextureView();
    }

    public void onError(int what, int extra) {
        Logger.error(TAG, "onError %d %d", what, extra);
        setUiWithStateAndScreen(7);
        if (currentPlayer == this) {
            currentPlayer = null;
            releaseMediaPlayer();
        }
        removeTextureView();
    }

    public void releaseMediaPlayer() {
        MediaPlayerManager.getInstance().release();
    }

    public void cancelPlay() {
        releaseAllVideos();
    }

    public boolean backPress() {
        return false;
    }

    public void onVisibilityLost() {
        if (currentPlayer == this) {
            cancelPlay();
        }
    }

    public void onPlayStateClick() {
        startButton.performClick();
    }

    public void onEvent(int type, Object... objects) {
        Logger.debug(TAG, "onEvent %d, state %d", type, currentState);
    }

    public void setUiWithStateAndScreen(int state) {
        currentState = state;
        handler.removeCallbacks(progressTask);
        if (state == 2) {
            handler.postDelayed(progressTask, PROGRESS_PERIOD_MS);
        }
    }

    protected void updateStateUi(boolean loadingState, boolean pauseState, boolean playingState, boolean stopState, boolean completedState) {
    }

    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    protected void resetProgressAndTime() {
        seekTimePosition = 0;
        bufferPercent = 0;
    }

    public boolean isPlaying() {
        return currentPlayer == this && currentState == 2;
    }

    public boolean isInFullScreen() {
        return currentScreen == 1;
    }

    public boolean isReverseLandscape() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    public int getDuration() {
        if (currentPlayer != this || MediaPlayerManager.getInstance().mediaPlayer == null) {
            return 0;
        }
        try {
            return (int) MediaPlayerManager.getInstance().mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (currentPlayer != this || MediaPlayerManager.getInstance().mediaPlayer == null
                || (currentState != 2 && currentState != 5)) {
            return 0;
        }
        try {
            return (int) MediaPlayerManager.getInstance().mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Stops whichever view plays and lets the shared player go. */
    public static void releaseAllVideos() {
        VideoPlayer player = currentPlayer;
        if (player != null) {
            player.onCompletion();
        }
        currentPlayer = null;
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        if (v != startButton) {
            return;
        }
        if (currentState == 0 || currentState == 7) {
            startPlayVideo();
        } else if (currentState == 6) {
            onReplay();
        } else if (currentState == 1 || currentState == 2) {
            pausePlay();
            pausedByUser = true;
        } else if (currentState == 5) {
            pausedByUser = false;
            resumePlay();
        }
    }

    /** A horizontal drag on the surface seeks by the share of the view's width dragged. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                changingPosition = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!changingPosition && currentState == 2 && Math.abs(dx) > SEEK_THRESHOLD_PX) {
                    changingPosition = true;
                    downPosition = getCurrentPositionWhenPlaying();
                }
                if (changingPosition && getWidth() > 0) {
                    int position = downPosition + (int) (dx * getDuration() / getWidth());
                    seekTimePosition = Math.max(0, Math.min(getDuration(), position));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (changingPosition && MediaPlayerManager.getInstance().mediaPlayer != null) {
                    MediaPlayerManager.getInstance().mediaPlayer.seekTo(seekTimePosition);
                }
                changingPosition = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ((currentState == 2 || currentState == 5) && MediaPlayerManager.getInstance().mediaPlayer != null) {
            MediaPlayerManager.getInstance().mediaPlayer.seekTo(seekBar.getProgress() * (long) getDuration() / 100);
        }
        if (currentState == 2) {
            handler.postDelayed(progressTask, PROGRESS_PERIOD_MS);
        }
    }

    private void addTextureView() {
        removeTextureView();
        ViewGroup container = getTextureViewContainer();
        if (container == null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeTextureView() {
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        MediaPlayerManager.getInstance().setSurface(new Surface(surface));
        onSurfaceCreated();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        MediaPlayerManager.getInstance().setSurface(null);
        onSurfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
