/*
 * Feed-list video player built on VideoPlayer that adds a thumbnail cover, a mute control,
 * progress and time display, a rotated fullscreen mode and watched-time reporting. The base class
 * delivers playback callbacks (onInfo, onPrepared, onCompletion, onError, setProgressAndTime) and
 * state changes through setUiWithStateAndScreen, which this class maps onto updateStateUi to pick
 * the play-state icon and control visibility. Callers give the video's metadata through
 * setVideoItem and the Object varargs of setUp before playback starts. A pause asked for before
 * playback allows it is held in bgRunning and carried out later from onInfo. Watched time is
 * summed across plays of the same videoId in PlayTimeRecorder and checked against a share of the
 * duration in onProgressChanged and onCompletion, with events passed to an optional
 * PlayerListener.
 */
package com.daltedex.smallvideo.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsInit;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.PreferenceHelper;

public class ListVideoPlayer extends VideoPlayer {

    /**
     * Optional; every callback to it is guarded by a null check, so no listener simply means no
     * notifications.
     */
    protected PlayerListener playerListener;

    /**
     * Set true only in onInfo and cleared by setUiWithStateAndScreen for states 0, 6 and 7;
     * pausePlay does a real pause only while this is true.
     */
    protected boolean allowPause;
    /**
     * Marks a pause that pausePlay could not do yet; onInfo reads it and calls pausePlay again
     * once allowPause becomes true.
     */
    protected boolean bgRunning;

    protected String videoId;
    protected String shareUrl;
    /**
     * Seconds, from setUp objects[0]; startPlayVideo multiplies it by 1000 for the listener.
     */
    protected int duration;
    /**
     * Stays -1 until a setUp call supplies objects[1]; passed as the index or position to every
     * PlayerListener callback.
     */
    protected int videoIndex = -1;

    protected String thumbUrl;
    /**
     * Null unless setVideoItem saw layout 5, 10 or 11; passed to analytics and to the app-wide
     * played listener.
     */
    protected String layoutType;

    /**
     * Preference key for the one-time mute tip; read with a default of true in onPlayStarted.
     */
    protected String muteTipKey = "need_mute_tip";
    /**
     * Preference key for the remembered mute choice, written by toggleMute and read in onPrepared.
     */
    protected String muteStateKey = "current_mute_state";

    protected NewsVideoItem videoItem;
    protected TextView totalTimeView;
    protected TextView playedTimeView;
    protected TextView muteTipView;
    /**
     * Glide target for the cover image, set by setUp only when a thumbnail URL is known.
     */
    protected Target thumbRequest;
    /**
     * Cover request paused in onPlayStarted while still running; onCompletion restarts it with
     * begin().
     */
    protected Request pendingRequest;
    public ImageView playStateIcon;
    protected ImageView muteButton;
    protected ImageView thumbView;
    protected ImageView fullscreenSwitch;
    protected ImageView fullscreenBackButton;
    protected ImageView shareButton;
    protected SeekBar progressBar;
    protected ViewGroup surfaceContainer;

    /**
     * Milliseconds: a restore point from setUp objects[5], then overwritten by every
     * setProgressAndTime call, and seeked to and cleared in onPrepared.
     */
    protected int playedPosition;

    /**
     * Layout code from setUp objects[4]; the value 10 changes the placeholder colour, skips the
     * pause icon and forces sound on.
     */
    private int layoutStyle;


    protected Animation loadingAnimation;
    protected int progress;
    /**
     * Set by exitFullScreen when progress was above 0.9 and passed to onFullScreenExit.
     */
    protected boolean nearlyFinished;

    protected View bottomGradientView;
    protected View loadingView;
    protected View rootLayout;
    protected View controlsOverlay;

    /**
     * After 4000 ms in the playing state the controls are hidden by hideControlsTask.
     */
    public static final int CONTROLS_HIDE_DELAY_MS = 4 * 1000;
    /**
     * The mute tip is hidden 2000 ms after it is scheduled in updateStateUi.
     */
    public static final int TIP_HIDE_DELAY_MS = 2 * 1000;


    private Context context;
    /**
     * Parent and layout params saved by enterFullScreen so exitFullScreen can put the view back
     * where it was.
     */
    protected ViewGroup parentContainer;
    protected FrameLayout.LayoutParams originalLayoutParams;

    protected AnalyticsTracker playbackReporter;

    public ListVideoPlayer(Context context) {
        super(context);

        this.context = context;
        playbackReporter = new AnalyticsTracker();
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        playbackReporter = new AnalyticsTracker();
    }


    public ImageView getThumbView() {
        return thumbView;
    }

    /**
     * Must run before onPlayStateClick, because clickTracker is assigned only here. Example: a
     * news item with layout 10 gives layoutType "immersive"; any layout other than 5, 10 or 11
     * keeps the previous string. The tracker gets the raw int layout, not the string.
     */
    public void setVideoItem(NewsVideoItem videoItem) {
        this.videoItem = videoItem;
        int layoutType = videoItem.getNewsItem().getLayout();
        if (layoutType == 5) {
            this.layoutType = "normal";
        } else if (layoutType == 10) {
            this.layoutType = "immersive";
        } else if (layoutType == 11) {
            this.layoutType = "trending";
        }
        clickTracker = new AnalyticsInit(videoItem.getTu(),videoItem.getFtu(),layoutType);
    }

    @Override
    public void pausePlay() {
        // Does nothing in state 5, the state that setUiWithStateAndScreen shows with the stop
        // icon.
        if (currentState != 5) {
            Logger.info(getClass().getSimpleName(), "pausePlay() mCurrentState = [%s], mAllowPause =[%s]", currentState, allowPause);
            // Pauses for real only in state 1 or 2 and after onInfo has set allowPause; otherwise
            // the request is remembered in bgRunning for onInfo to finish.
            if ((currentState == 2 || currentState == 1) && allowPause) {
                Logger.debug(TAG, "truly to pause");
                super.pausePlay();
                pausedByUser = false;
                bgRunning = false;
                setThumbVisible(false);
                if (playerListener != null) {
                    playerListener.onPause(videoIndex, currentScreen, getDuration());
                }
            } else {
                bgRunning = true;
            }
        }
    }

    @Override
    public void resumePlay() {
        // Resumes only from state 5 and not after a user pause, so a pause the user made is not
        // undone by an automatic resume.
        if (!pausedByUser && currentState == 5) {
            super.resumePlay();
            if (playerListener != null) {
                playerListener.onResume(videoIndex, currentScreen, getDuration());
            }
        }
    }

    /**
     * setUp sets thumbRequest only when a thumb URL was given; without one there is no cover
     * load to pause. The mute tip is shown once per install: the flag defaults to true and is written false before the tip
     * appears.
     */
    protected void onPlayStarted() {
        // Reached from onInfo only when no deferred pause is pending; it hides the cover, pauses
        // the cover download and shows the mute tip.
        if (playerListener != null) {
            playerListener.onPrepare(videoIndex, currentScreen, getDuration());
        }

        setThumbVisible(false);

        // A still-running cover load is paused and kept in pendingRequest so it does not compete
        // with playback; onCompletion starts it again.
        if (thumbRequest != null && thumbRequest.getRequest().isRunning()) {
            pendingRequest = thumbRequest.getRequest();
            pendingRequest.pause();
        }

        if (PreferenceHelper.getInstance().getBoolean(muteTipKey, true)) {
            PreferenceHelper.getInstance().putBoolean(muteTipKey, false);
            muteTipView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.debug(TAG, "onInfo " + what + " " + extra + ", mAllowPause=" + allowPause
                + ", mBgRunning=" + bgRunning);

        // The first branch sets allowPause before checking bgRunning, so the pausePlay call that
        // follows can actually pause instead of re-deferring.
        if (what == 3) {
            allowPause = true;
            if (bgRunning) {
                pausePlay();
                return;
            }
            onPlayStarted();
        }

        // Second chance to carry out a pause deferred in bgRunning, again unlocking allowPause
        // first.
        if (what == 702 && bgRunning) {
            allowPause = true;
            pausePlay();
        }

    }

    protected void setThumbVisible(boolean thumbVisible) {
        // Showing the cover cancels the pending hide task and hides every control except the
        // fullscreen switch.
        if (thumbVisible) {
            playStateIcon.removeCallbacks(hideControlsTask);
            setControlsVisible(false, false, false, false, true);
        }
        // The mute button becomes INVISIBLE and keeps its space, while the cover and gradient
        // become GONE when hidden.
        muteButton.setVisibility(thumbVisible ? View.INVISIBLE : View.VISIBLE);
        thumbView.setVisibility(thumbVisible ? View.VISIBLE : View.GONE);
        bottomGradientView.setVisibility(thumbVisible ? View.VISIBLE : View.GONE);
    }

    private String TAG = getClass().getSimpleName();

    @Override
    @android.support.annotation.NonNull
    public ViewGroup getTextureViewContainer() {
        // Surface container found in init, so this is null until init has run.
        return surfaceContainer;
    }


    @Override
    public void init(Context context) {
        // Looks up every child view of the layout from getLayoutId and wires its listeners; the
        // other methods use these fields without null checks, so they rely on init having run.
        super.init(context);
        this.context = context;


        rootLayout = findViewById(R.id.video_layout_root);
        thumbView = (ImageView) findViewById(R.id.thumb);
        muteButton = (ImageView) findViewById(R.id.bottom_mute);
        muteButton.setOnClickListener(this);
        muteTipView = (TextView) findViewById(R.id.bottom_mute_tip);
        bottomGradientView = findViewById(R.id.video_list_bottom_grident_view);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        playedTimeView = (TextView) findViewById(R.id.played_time);
        progressBar = (SeekBar) findViewById(R.id.bottom_progressbar);
        progressBar.setOnSeekBarChangeListener(this);
        playStateIcon = (ImageView) findViewById(R.id.play_state_icon);
        playStateIcon.setOnClickListener(this);
        fullscreenSwitch = (ImageView) findViewById(R.id.fullscreen_switch);
        // The fullscreen switch reacts through a touch listener, not onClick, so it never reaches
        // the id checks in onClick.
        fullscreenSwitch.setOnTouchListener(new FullscreenSwitchTouchListener(this));
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.biu_load_waiting);

        surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);

        fullscreenBackButton = (ImageView) findViewById(R.id.list_player_fullscreen_back);
        fullscreenBackButton.setOnClickListener(new FullscreenBackClickListener(this));

        shareButton = (ImageView) findViewById(R.id.list_player_fullscreen_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public void resetProgress() {
        resetProgressAndTime();
    }

    @Override
    protected void resetProgressAndTime() {
        // Besides the base reset, zeroes both the main and secondary progress of the bar;
        // setProgressAndTime skips zero values, so this is the path that clears the bar.
        super.resetProgressAndTime();
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    /**
     * Layout of objects: [0] duration in seconds, [1] index, [2] videoId, [3] share URL, [4]
     * layoutStyle, [5] restored position in ms, [6] thumbnail URL. Null or missing entries keep
     * the previous values.
     */
    @Override
    public boolean setUp(String serialId, String videoUrl, String currentUrl, int index, Object... objects) {
        // Fields are updated only when the base setUp returns true; each entry is checked for
        // length and null separately, so a short array updates just its leading fields.
        boolean ret = super.setUp(serialId, videoUrl, currentUrl, index, objects);
        if (ret) {
            if (objects.length > 0 && objects[0] != null) {
                duration = (Integer) objects[0];
                // The total time label is filled from the seconds value here, before the player
                // reports its own duration.
                totalTimeView.setText(TimeFormatter.formatSeconds((Integer) objects[0]));
            }
            if (objects.length > 1 && objects[1] != null) {
                videoIndex = (Integer) objects[1];
            }
            if (objects.length > 2 && objects[2] != null) {
                videoId = (String) objects[2];
            }
            if (objects.length > 3 && objects[3] != null) {
                shareUrl = (String) objects[3];
            }
            if (objects != null && objects.length >= 5 && objects[4] != null) {
                layoutStyle = (Integer) objects[4];
            }
            if (objects != null && objects.length >= 6 && objects[5] != null) {
                playedPosition = (Integer) objects[5];
            }

            if (objects.length > 6 && objects[6] != null) {
                thumbUrl = (String) objects[6];
            }
            // thumbUrl survives from earlier calls, so the cover is reloaded even when this call
            // had no objects[6]; layoutStyle is already updated above, so a layout 10 in this same
            // call selects the alternate placeholder colour.
            if (thumbUrl != null) {
                int bgColor = getContext().getResources().getColor(R.color.biu_video_player_loading_bg);
                if (layoutStyle == 10) {
                    bgColor = getContext().getResources().getColor(R.color.biu_immersion_video_item_bg);
                }
                thumbRequest = Glide.with(context)
                        .load(thumbUrl)
                        .placeholder(new ColorDrawable(bgColor))
                        .listener(new ThumbLoadListener(this))
                        .into(getThumbView());
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Play icon and mute button are handled here; any other view id falls through to the base
        // class.
        int id = v.getId();

        if (id == R.id.play_state_icon) {
            onPlayStateClick();
        } else if (id == R.id.bottom_mute) {
            toggleMute();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPlayStateClick() {
        // clickTracker is null until setVideoItem has run.
        clickTracker.trackClick(videoItem);
        // A completed video (state 6) is first reset to state 0 so the base start button starts it
        // over.
        if (currentState == 6) {
            setUiWithStateAndScreen(0);
        }
        startButton.performClick();
    }

    private void setFullscreenBackVisible(boolean visible) {
        if (visible) {
            fullscreenBackButton.setVisibility(VISIBLE);
        } else {
            fullscreenBackButton.setVisibility(GONE);
        }
    }

    private void setShareVisible(boolean visible) {
        if (visible) {
            shareButton.setVisibility(VISIBLE);
        } else {
            shareButton.setVisibility(GONE);
        }
    }

    /**
     * Requires the context to be an Activity, because of the cast below, and the current layout
     * params to be FrameLayout params.
     */
    final void enterFullScreen() {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentScreen = 1;

        setFullscreenBackVisible(true);
        setShareVisible(true);

        // The view leaves its list parent and is attached to the window decor view, then turned 90
        // degrees instead of changing the activity orientation.
        ViewGroup decor = (ViewGroup) TimeFormatter.scanForActivity(getContext()).getWindow().getDecorView();
        parentContainer = (ViewGroup) getParent();
        originalLayoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        parentContainer.removeView(this);
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // the player is rotated by 90 degrees, so width and height are swapped
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
        // Margins recentre the rotated view. Example: a 1080x1920 screen gives params 1920 wide
        // and 1080 tall and (width - height) / 2 = -420, so the normal case uses left -420 and top
        // 420, putting the centre at (540, 960) before setRotation turns it.
        if (isReverseLandscape()) {
            params.setMargins(0, -(width - height) / 2, (width - height) / 2, 0);
        } else {
            params.setMargins((width - height) / 2, -(width - height) / 2, 0, 0);
        }
        decor.addView(this, params);

        fullscreenSwitch.setImageResource(R.drawable.biu_icon_zoom);
        setRotation(90f);

        // States 0, 6 and 7 are started on entry; in state 2 the hide task runs at once so the
        // fullscreen view opens without controls.
        if (currentState == 0 || currentState == 7 || currentState == 6) {
            startPlayVideo();
        }

        if (currentState == 2) {
            post(hideControlsTask);
        }
    }


    /**
     * Requires a prior enterFullScreen, since it re-adds the view into parentContainer at index 0
     * with the saved params.
     */
    private void exitFullScreen() {
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup decor = (ViewGroup) TimeFormatter.scanForActivity(getContext()).getWindow().getDecorView();
        decor.removeView(this);
        parentContainer.addView(this, 0, originalLayoutParams);

        fullscreenSwitch.setImageResource(R.drawable.biu_icon_plus);
        setRotation(0);

        setFullscreenBackVisible(false);
        setShareVisible(false);
        // currentScreen goes back to 0 before the listener call, so onFullScreenExit always
        // receives 0.
        currentScreen = 0;
        if (playerListener != null) {
            // getProgress returns the bar fraction as text, e.g. "0.92" for 92 of 100, which is
            // parsed back to a double here.
            double progressFraction = Double.valueOf(getProgress());
            Logger.info(getClass().getSimpleName(), "restoreFromFullScreen() progress = [%s]", progressFraction);
            // The progress fraction is compared, e.g. 92/100 = 0.92 counts as nearly finished.
            if (progressFraction > 0.9) {
                nearlyFinished = true;
            } else {
                nearlyFinished = false;
            }
            playerListener.onFullScreenExit(videoIndex, currentScreen, nearlyFinished);
        }
    }

    @Override
    public boolean backPress() {
        Logger.debug(TAG, "backPress(mCurrentScreen = [%s])", currentScreen);
        // Returns true only when the back press was used to leave fullscreen, so the caller
        // handles it otherwise.
        boolean result = true;
        if (1 == currentScreen) {
            exitFullScreen();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void cancelPlay() {
        Logger.error(getClass().getSimpleName(), "cancelPlay() share url = [%s]", shareUrl);
        // Shows the cover and clears the progress before releasing all players; event 14 is sent
        // only when the state is not 0.
        setThumbVisible(true);
        resetProgressAndTime();
        if (currentState != 0) {
            onEvent(14, new Object[0]);
        }
        VideoPlayer.releaseAllVideos();
    }


    @Override
    public void startPlayVideo() {

        // The start time is taken before super.startPlayVideo, so the watched-time sums also count
        // loading time.
        playStartTime = System.currentTimeMillis();
        if (Logger.DEBUG) {
            Log.e("reward", videoId + "======startPlayVideo===" + playStartTime);
        }

        super.startPlayVideo();
        bottomGradientView.setVisibility(GONE);

        if (playerListener != null) {
            // duration is in seconds from setUp, so 15 becomes 15000 here.
            playerListener.onPlayStart(videoIndex, duration * 1000);
        }
    }

    public void toggleMute() {
        // The new choice is written to muteStateKey, so onPrepared applies it to the next video
        // too.
        if (!MediaPlayerManager.getInstance().isMuted()) {
            playbackReporter.trackMute(true);
            PreferenceHelper.getInstance().putBoolean(muteStateKey, true);
            muteButton.setImageResource(R.drawable.biu_short_video_vol_mute);
            MediaPlayerManager.getInstance().mute();
        } else {
            playbackReporter.trackMute(false);
            PreferenceHelper.getInstance().putBoolean(muteStateKey, false);
            muteButton.setImageResource(R.drawable.biu_short_video_vol_noisy);
            MediaPlayerManager.getInstance().unmute();
        }
    }

    /**
     * Stops the loading spin so the icon can show a static image.
     */
    private void resetLoading() {
        loadingAnimation.reset();
        playStateIcon.clearAnimation();
    }

    private void showLoading() {
        playStateIcon.setImageResource(R.drawable.biu_icon_loading);
        playStateIcon.startAnimation(loadingAnimation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    // While seeking by gesture, the bar is set from the seek target. Example:
                    // seekTimePosition 30000 with duration 120000 gives 30000 * 100 / 120000 = 25;
                    // a duration of 0 is replaced by 1 to avoid dividing by zero.
                    if (changingPosition) {
                        int duration = getDuration();
                        int progress = seekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        progressBar.setProgress(progress);
                    }
                    break;
            }
        } else if (id == R.id.bottom_progressbar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    break;
            }
        }
        return super.onTouch(v, event);
    }

    /**
     * Hidden controls become INVISIBLE, not GONE, so the layout keeps its size; in fullscreen the
     * back and share buttons follow progressVisible.
     */
    final void setControlsVisible(
            boolean gradientLayoutVisible,
            boolean playedTimeVisible,
            boolean totalTimeVisible,
            boolean progressVisible,
            boolean zoomLayoutVisible) {
        bottomGradientView.setVisibility(gradientLayoutVisible ? VISIBLE : INVISIBLE);
        playedTimeView.setVisibility(playedTimeVisible ? VISIBLE : INVISIBLE);
        totalTimeView.setVisibility(totalTimeVisible ? VISIBLE : INVISIBLE);
        progressBar.setVisibility(progressVisible ? VISIBLE : INVISIBLE);
        fullscreenSwitch.setVisibility(zoomLayoutVisible ? VISIBLE : INVISIBLE);
        if (1 == currentScreen) {
            shareButton.setVisibility(progressVisible ? VISIBLE : INVISIBLE);
        }

        if (currentScreen == 1) {
            setFullscreenBackVisible(progressVisible);
            setShareVisible(progressVisible);
        }
    }

    @Override
    protected void updateStateUi(boolean loadingState, boolean pauseState, boolean playingState, boolean stopState, boolean completedState) {
        // Callers may pass at most one true flag; all false is the playing-with-hidden-controls
        // case used for state 2.
        int stateCount = (loadingState ? 1 : 0)
                + (pauseState ? 1 : 0)
                + (playingState ? 1 : 0)
                + (stopState ? 1 : 0)
                + (completedState ? 1 : 0);
        if (stateCount > 1) {
            throw new IllegalArgumentException("At most 1 true.");
        }

        boolean anyState = loadingState || pauseState || playingState || stopState || completedState;
        // progressLocked keeps the icon hidden whatever the state.
        playStateIcon.setVisibility(anyState && !progressLocked ? VISIBLE : INVISIBLE);
        resetLoading();
        if (anyState) {
            // With layoutStyle 10 a pause sets no icon image and falls through the other branches,
            // which all need their own flag.
            if (pauseState && layoutStyle != 10) {
                playStateIcon.setImageResource(R.drawable.biu_icon_play);
            } else if (loadingState) {
                showLoading();
            } else if (playingState) {
                // Playing shows every control, then schedules a single hide after
                // CONTROLS_HIDE_DELAY_MS, removing any earlier pending hide first.
                setControlsVisible(true, true, true, true, true);
                playStateIcon.setImageResource(R.drawable.biu_icon_pause);
                playStateIcon.removeCallbacks(hideControlsTask);
                playStateIcon.postDelayed(hideControlsTask, CONTROLS_HIDE_DELAY_MS);
            } else if (stopState) {
                playStateIcon.setImageResource(R.drawable.biu_icon_play);
                playStateIcon.removeCallbacks(hideControlsTask);
            } else if (completedState) {
                playStateIcon.setImageResource(R.drawable.biu_icon_replay);
            }
        } else {
            // With no state flag set, the controls hide after 4000 ms and the mute tip shown by
            // onPlayStarted after 2000 ms.
            playStateIcon.postDelayed(hideControlsTask, CONTROLS_HIDE_DELAY_MS);
            muteTipView.postDelayed(new HideMuteTipRunnable(this), TIP_HIDE_DELAY_MS);
        }
    }

    @Override
    public void setUiWithStateAndScreen(int state) {
        // The state is stored before the UI update so updateStateUi and setControlsVisible read
        // the new value; the base class gets the same state afterwards.
        currentState = state;
        switch (currentState) {
            case 0:
                // States 0, 6 and 7 clear allowPause and bgRunning, so a pause deferred for an
                // earlier play does not fire on the next one.
                allowPause = false;
                bgRunning = false;
                updateStateUi(false, true, false, false, false);
                break;
            case 1:
                updateStateUi(true, false, false, false, false);
                break;
            case 2:
                updateStateUi(false, false, false, false, false);
                break;
            case 5:
                updateStateUi(false, false, false, true, false);
                break;
            case 6:
                allowPause = false;
                bgRunning = false;
                updateStateUi(false, false, false, false, true);
                break;
            case 7:
                allowPause = false;
                bgRunning = false;
                updateStateUi(false, false, false, false, true);
                break;
            default:
                break;
        }

        super.setUiWithStateAndScreen(state);
    }

    @Override
    public void onPrepared() {

        // The listener hears about the load before the mute state and restore seek are applied.
        if (playerListener != null) {
            playerListener.onVideoLoaded(videoIndex, currentScreen, getDuration());
        }

        resetProgressAndTime();

        // With no stored choice the default is muted; layoutStyle 10 is always unmuted, whatever
        // is stored.
        if (PreferenceHelper.getInstance().getBoolean(muteStateKey, true) && layoutStyle != 10) {
            muteButton.setImageResource(R.drawable.biu_short_video_vol_mute);
            MediaPlayerManager.getInstance().mute();
        } else {
            muteButton.setImageResource(R.drawable.biu_short_video_vol_noisy);
            MediaPlayerManager.getInstance().unmute();
        }

        super.onPrepared();
        Log.d(TAG, "prepare play pos:" + videoIndex);
        bottomGradientView.setVisibility(GONE);
        // Restores the position only once: the finally block clears playedPosition even when
        // seekTo throws IllegalStateException.
        if (playedPosition > 0) {
			/* starts from restored position */
            try {
                Log.d(TAG, "mPlayedPosition = " + playedPosition);
                MediaPlayerManager.getInstance().mediaPlayer.seekTo(playedPosition);
            } catch (IllegalStateException e) {
                if (Logger.DEBUG) {
                    e.printStackTrace();
                }
            } finally {
                playedPosition = 0;

            }
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (playerListener != null) {
            playerListener.onSeekProgress(progress, getDuration());
        }

        // The watched check runs only when progress is exactly 75 or 85. Time spent in an open
        // pause (pauseStartTime > 0) is added to pauseDuration before it is subtracted from the
        // time since start.
        if ((progress == 75 || progress == 85)) {
            long totalplaytime = System.currentTimeMillis() - playStartTime;
            if (pauseStartTime > 0) {
                pauseDuration += (System.currentTimeMillis() - pauseStartTime);
            }
            long realplaytime = totalplaytime - pauseDuration;
            long sumplaytime = realplaytime;
            // Time stored for this videoId by an earlier incomplete play is added, so separate
            // views of the same video count together.
            if (PlayTimeRecorder.getInstance().contains(videoId)) {
                sumplaytime += PlayTimeRecorder.getInstance().getPlayTime(videoId);
            }
            if (Logger.DEBUG) {
                Log.e("reward", "****onProgressChanged: " + progress + "****");
                Log.e("reward", "newStartPausePoint " + pauseStartTime);
                Log.e("reward", videoId + " sumPlayTime: " + sumplaytime);
                Log.e("reward", videoId + " allPlayTime: " + totalplaytime);
                Log.e("reward", videoId + "————realPlayTime: " + realplaytime);
                Log.e("reward", videoId + "————realPauseTime: " + pauseDuration);
            }

            int videoDuration = getDuration();
            // share of the duration that counts as watched; lower in debug builds
            double duration_ratio = Logger.DEBUG ? 0.3 : 0.75;

            // Example: getDuration() 60000 with ratio 0.75 gives a threshold of 45000; 30000
            // watched now plus 20000 stored gives 50000, so the stored entry is removed and
            // onVideoPlayed is called. A duration of 0 never counts.
            if (videoDuration > 0 && sumplaytime >= videoDuration * duration_ratio) {
                if (Logger.DEBUG) {
                    Log.e("reward", "!!!!!onVideoPlayed!!!!!  [" + sumplaytime + "] > [" + duration_ratio * videoDuration + "]");
                }
                if (PlayTimeRecorder.getInstance().contains(videoId)) {
                    PlayTimeRecorder.getInstance().remove(videoId);
                }
                if (App.getVideoPlayedListener() != null) {
                    App.getVideoPlayedListener().onVideoPlayed(videoId, layoutType);
                }
            }
        }
    }

    @Override
    public void onCompletion() {
        if (playerListener != null) {
            playerListener.onComplete(videoIndex, currentScreen, getDuration());
        }

        // Keeps state 6 as it is; any other state is set to 0 before the base completion runs.
        if (currentState != 6) {
            setUiWithStateAndScreen(0);
        }

        super.onCompletion();
        resetProgress();

        // Restarts the cover download that onPlayStarted paused, so the cover can show again.
        if (pendingRequest != null) {
            pendingRequest.begin();
        }

        setThumbVisible(true);
        playedPosition = 0;
        // Same watched-time sum as in onProgressChanged, done again at the end of playback.
        long totalplaytime = System.currentTimeMillis() - playStartTime;
        if (pauseStartTime > 0) {
            pauseDuration += (System.currentTimeMillis() - pauseStartTime);
        }
        long realplaytime = totalplaytime - pauseDuration;
        long sumplaytime = realplaytime;
        if (PlayTimeRecorder.getInstance().contains(videoId)) {
            sumplaytime = sumplaytime + PlayTimeRecorder.getInstance().getPlayTime(videoId);
        }
        if (Logger.DEBUG) {
            Log.e("reward", "newStartPausePoint " + pauseStartTime);
            Log.e("reward", videoId + " sumPlayTime: " + sumplaytime);
            Log.e("reward", videoId + " allPlayTime: " + totalplaytime);
            Log.e("reward", videoId + "————realPlayTime: " + realplaytime);
            Log.e("reward", videoId + "————realPauseTime: " + pauseDuration);
            Log.e("reward", videoId + "======onCompletion===");
        }

        int videoDuration = getDuration();
        // share of the duration that counts as watched; lower in debug builds
        double duration_ratio = Logger.DEBUG ? 0.3 : 0.75;

        // Reaching the threshold also reports the play to playbackReporter; otherwise the sum is
        // saved under videoId so the next play of it adds on.
        if (videoDuration > 0 && sumplaytime >= videoDuration * duration_ratio) {
            if (Logger.DEBUG) {
                Log.e("reward", "!!!!!onVideoPlayed!!!!!  [" + sumplaytime + "] > [" + duration_ratio * videoDuration + "]");
            }
            if (PlayTimeRecorder.getInstance().contains(videoId)) {
                PlayTimeRecorder.getInstance().remove(videoId);
            }
            if (App.getVideoPlayedListener() != null) {
                App.getVideoPlayedListener().onVideoPlayed(videoId, layoutType);
            }

            playbackReporter.trackPlayed(videoId, layoutType, sumplaytime, realplaytime, videoDuration);

        } else {
            PlayTimeRecorder.getInstance().savePlayTime(videoId, sumplaytime);
        }

        // All timing fields are zeroed so the next startPlayVideo measures from scratch.
        pauseStartTime = 0;
        pauseEndTime = 0;
        playStartTime = 0;
        pauseDuration = 0;
    }

    @Override
    public void onReplay() {
        if (playerListener != null) {
            playerListener.onReplay(videoIndex, currentScreen, getDuration());
        }

        super.onReplay();
    }

    @Override
    public void onError(int what, int extra) {
        // The listener and the tracker are told before the base class handles the error.
        if (playerListener != null) {
            playerListener.onPlayError(videoIndex, currentScreen, getDuration());
        }
        String error = "playError:what=" + what + ",extra=" + extra;
        playbackReporter.trackError(videoId, layoutType, error);
        super.onError(what, extra);
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // The progress and position are stored even while progressLocked, so the restore point
        // stays current when the display is frozen.
        this.progress = progress;
        playedPosition = currentTime;
        if (progressLocked) {
            return;
        }
        playedTimeView.setText(TimeFormatter.formatMillis(currentTime));
        // Zero values leave the bar as it is; resetProgressAndTime is what sets it back to zero.
        if (progress != 0) {
            progressBar.setProgress(progress);
        }
        if (secProgress != 0) {
            progressBar.setSecondaryProgress(secProgress);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biu_layout_video_player_list;
    }

    private AnalyticsInit clickTracker;

    /**
     * Shared hide task; it is posted and removed on playStateIcon, so only a pending copy there
     * can be cancelled.
     */
    protected Runnable hideControlsTask = new HideControlsRunnable(this);

    /**
     * Fraction of the bar as text, e.g. 92 of 100 gives "0.92"; returns an empty string before
     * init has found the bar.
     */
    public String getProgress() {
        return progressBar != null ? String.valueOf((double) progressBar.getProgress() / progressBar.getMax()) : "";
    }

    /**
     * When true, setProgressAndTime leaves the bar and time label alone and updateStateUi keeps
     * the play icon hidden.
     */
    protected boolean progressLocked = false;

    protected final boolean enableMuteTip = true;

    protected final boolean keepMuteState = true;

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Callbacks for the list that hosts the player; index and position are videoIndex from setUp,
     * and currentScreen is 1 in fullscreen and 0 otherwise.
     */
    public interface PlayerListener {
        void onPlayStart(int position, int duration);

        void onFullScreenExit(int position, int currentScreen, boolean isNearFinished);

        void onVideoLoaded(int position, int currentScreen, int duration);

        void onError(int what, int extra);

        void onPrepare(int position, int currentScreen, int duration);

        void onSeekProgress(int progress, int duration);

        void onResume(int index, int currentScreen, int duration);

        void onPause(int index, int currentScreen, int duration);

        void onReplay(int index, int currentScreen, int duration);

        void onComplete(int index, int currentScreen, int duration);

        void onPlayError(int index, int currentScreen, int duration);

    }

}
