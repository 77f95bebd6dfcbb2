/*
 * A banner video view that plays through the shared MediaPlayerManager player, maps integer
 * playback states to its play-state icon and controls, and reports playback to analytics and to an
 * optional ProgressListener. setVideoItem picks the analytics layout name, and setUp reads
 * positional extras and starts the thumbnail load. startPlayVideo stamps the load start,
 * onPrepared restores the saved mute choice and resume position, and the first rendered frame in
 * onInfo enables pausing and hides the thumbnail. For fullscreen the view detaches from its
 * parent, joins the window's decor view rotated 90 degrees, and is put back on exit. The view
 * references looked up in init are used by every later call, so init must run first.
 */
package com.daltedex.smallvideo.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsInit;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BannerVideoPlayer extends VideoPlayer {
    private String TAG = "BannerVideoPlayer";
    private Context context;

    public static final int HIDE_DELAY_MS = 2 * 1000;
    public static final int DEFAULT_DELAY_MS = 2 * 1000;
    protected final boolean autoPlayEnabled = true;
    /**
     * Resume point in milliseconds, taken from extra[5] in setUp and updated on each progress
     * tick; onPrepared seeks to it and then zeroes it.
     */
    protected int playedPosition;
    protected ViewGroup surfaceContainer;
    protected ImageView fullscreenBackButton;
    protected String sourceId;
    //for share
    protected String shareUrl;
    protected String thumbUrl;
    protected TextView totalTimeView, playedTimeView;
    protected SeekBar progressBar;
    protected View bottomGradientView;
    private LinearLayout toolsContainer;
    protected ImageView thumbView;
    protected ImageView fullscreenSwitch;
    /**
     * Preference flag, true when absent, so the mute tip shows on the first playback only;
     * onFirstPlay then stores false.
     */
    protected String MUTE_TIP_KEY = "need_mute_tip";
    protected TextView muteTipView;
    protected ImageView mPlusButton;
    protected View rootView;
    protected ImageView muteButton;
    protected final boolean muteOnStart = true;
    /**
     * Persisted mute choice, written by toggleMute and read by onPrepared, where it defaults to
     * muted when absent.
     */
    protected String MUTE_STATE_KEY = "current_mute_state";
    /**
     * Posted on playStateIcon with HIDE_DELAY_MS; it is removed before the thumbnail or the paused
     * icon is shown so it cannot hide those controls later.
     */
    private Runnable hideControlsTask = new HideControlsRunnable(this);
    /**
     * Length in seconds from extra[0]; it is also the second argument of onStart.
     */
    protected int totalTime;
    /**
     * Glide target for the thumbnail; onFirstPlay pauses its running request into thumbRequest,
     * and onCompletion restarts that request.
     */
    protected Target thumbLoader;
    protected Request thumbRequest;
    /**
     * Stamped in startPlayVideo; playStartTime minus this is the reported load time, e.g. 1000 and
     * 1800 give 800 ms.
     */
    protected long startTime;
    private AnalyticsInit playEvent;
    /**
     * Records a pause that came before pausing was allowed, so onInfo can pause once rendering or
     * buffering allows it.
     */
    protected boolean backgroundRunning;
    /**
     * False until the first frame renders or buffering ends; states 0, 6 and 7 clear it again.
     */
    protected boolean allowPause;
    /**
     * Set on a move from state 2 to 5 and cleared on the move back.
     */
    protected long pauseStartTime;
    /**
     * Set at the first rendered frame; a value above zero is what makes the completion callbacks
     * report play time.
     */
    protected long playStartTime;
    /**
     * Only layout codes 5, 10, 11 and 12 assign it; any other code keeps the previous value, which
     * starts as null.
     */
    protected String layoutName;
    protected int currentPosition;
    protected boolean isLooping;
    /**
     * Set by exitFullScreen when the progress fraction is above 0.9.
     */
    protected boolean almostFinished;
    protected int itemPosition;
    protected Animation loadingAnimation;
    /**
     * From extra[4]; the value 10 makes onPrepared play with sound whatever the saved mute choice.
     */
    private int sourceLayout;
    protected NewsVideoItem videoItem;
    protected BannerVideoPlayer.ProgressListener playerListener;
    public ImageView playStateIcon;

    /**
     * Saved by enterFullScreen and used by exitFullScreen to put the view back, so an exit must
     * follow an enter.
     */
    protected ViewGroup originalParent;
    protected FrameLayout.LayoutParams originalLayoutParams;
    protected AnalyticsTracker analytics;

    public BannerVideoPlayer(Context context) {
        super(context);
        this.context = context;
        analytics = new AnalyticsTracker();
    }

    public BannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        analytics = new AnalyticsTracker();
    }

    public ImageView getThumbView() {
        return thumbView;
    }

    /**
     * The item must be non-null, as its news item's layout is read at once; the analytics event
     * built here uses that same layout code.
     */
    public void setVideoItem(NewsVideoItem videoItem) {
        this.videoItem = videoItem;
        int layout = this.videoItem.getNewsItem().getLayout();
        if (layout == 5) {
            layoutName = "normal";
        } else if (layout == 10) {
            layoutName = "immersive";
        } else if (layout == 11) {
            layoutName = "trending";
        } else if (layout == 12) {
            layoutName = "banner";
        }
        this.playEvent = new AnalyticsInit(videoItem.getTu(), videoItem.getFtu(), layout);
    }

    /**
     * Every callback gets itemPosition and currentScreen, 0 inline and 1 fullscreen; the int third
     * argument is getDuration(), and onStart gets totalTime instead.
     */
    public interface ProgressListener {
        void onStart(int position, int saveProgress);

        void onPrepared(int position, int screen, int progress);

        void onFullScreenExit(int position, int screen, boolean almostFinished);

        void onAutoComplete(int position, int screen, int progress);

        void onComplete(int position, int screen, int progress);

        void onError(int position, int screen, int progress);
    }

    /**
     * Pauses only in state 1 or 2 once allowPause is set; otherwise it just records
     * backgroundRunning so onInfo pauses later. An exception from the shared player is swallowed
     * and the state is left as it was.
     */
    @Override public void pausePlay() {
        // 5: paused
        if (currentState == 5) return;
        Logger.info(TAG, "pausePlay() mCurrentState = [%s], mAllowPause =[%s]", currentState, allowPause);
        if ((currentState == 2 || currentState == 1) && allowPause) {
            try {
                Logger.debug(TAG, "truly to pause");
                MediaPlayerManager.getInstance().mediaPlayer.pause();
                setUiWithStateAndScreen(5);
            } catch (Exception e) {
                if (Logger.DEBUG) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {
            backgroundRunning = true;
        }
    }

    /**
     * Only leaves state 5; moving to state 2 also clears pauseStartTime.
     */
    @Override public void resumePlay() {
        if (currentState != 5) return;
        MediaPlayerManager.getInstance().mediaPlayer.start();
        setUiWithStateAndScreen(2);
    }

    /**
     * Runs at the first rendered frame: it stamps the play start used by the completion timing,
     * hides the thumbnail and pauses any thumbnail load still running.
     */
    protected void onFirstPlay() {
        playStartTime = System.currentTimeMillis();
        updateThumbVisibility(false);
        if (thumbLoader != null && thumbLoader.getRequest().isRunning()) {
            thumbRequest = thumbLoader.getRequest();
            thumbRequest.pause();
        }
        if (PreferenceHelper.getInstance().getBoolean(MUTE_TIP_KEY, true)) {
            PreferenceHelper.getInstance().putBoolean(MUTE_TIP_KEY, false);
            muteTipView.setVisibility(VISIBLE);
        }
    }

    /**
     * When the first frame renders it enables pausing, honours any pause requested earlier, and
     * then runs the first-play UI.
     */
    @Override public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.debug(TAG, "onInfo " + what + " " + extra + ", mAllowPause=" + allowPause + ", mBgRunning=" + backgroundRunning);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            allowPause = true;
            // The view was sent to the background before the first frame, so it pauses now; the
            // first-play UI still runs, so a later resume shows the video without its thumbnail.
            if (backgroundRunning) {
                pausePlay();
            }
            onFirstPlay();
        }
        // A buffering end while a pause is pending also enables pausing and applies that pause.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && backgroundRunning) {
            //缓冲过能pause一次
            allowPause = true;
            pausePlay();
        }
    }

    /**
     * True cancels the pending auto-hide and hides the gradient, tools, mute and plus buttons
     * behind the thumbnail; false removes the thumbnail with GONE and shows both buttons.
     */
    protected void updateThumbVisibility(boolean show) {
        if (show) {
            playStateIcon.removeCallbacks(hideControlsTask);
            setControlsVisible(false, false, false, false, true);
        }
        muteButton.setVisibility(show ? INVISIBLE : VISIBLE);
        thumbView.setVisibility(show ? VISIBLE : GONE);
        mPlusButton.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    @Override @android.support.annotation.NonNull public ViewGroup getTextureViewContainer() {
        return surfaceContainer;
    }

    /**
     * Looks up the widgets of the layout from getLayoutId; clicks on mute and the play icon go to
     * onClick, while the fullscreen switch and back button get their own listeners holding this
     * view.
     */
    @Override public void init(Context context) {
        super.init(context);
        this.context = context;
        rootView = findViewById(R.id.video_layout_root);
        thumbView = (ImageView) findViewById(R.id.thumb);
        muteButton = (ImageView) findViewById(R.id.bottom_mute);
        muteButton.setOnClickListener(this);
        muteTipView = (TextView) findViewById(R.id.bottom_mute_tip);
        toolsContainer = (LinearLayout) findViewById(R.id.biu_banner_tools_container);
        bottomGradientView = findViewById(R.id.video_list_bottom_grident_view);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        playedTimeView = (TextView) findViewById(R.id.played_time);
        progressBar = (SeekBar) findViewById(R.id.bottom_progressbar);
        playStateIcon = (ImageView) findViewById(R.id.play_state_icon);
        playStateIcon.setOnClickListener(this);
        fullscreenSwitch = (ImageView) findViewById(R.id.fullscreen_switch);
        fullscreenSwitch.setOnTouchListener(new FullscreenSwitchTouchListener(this));
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.biu_load_waiting);
        surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);
        fullscreenBackButton = (ImageView) findViewById(R.id.list_player_fullscreen_back);
        fullscreenBackButton.setOnClickListener(new FullscreenBackClickListener(this));
        mPlusButton = (ImageView) findViewById(R.id.biu_banner_plus);
    }

    public void resetUi() {
        resetProgressAndTime();
    }

    /**
     * Also empties both the primary and the secondary bar.
     */
    @Override protected void resetProgressAndTime() {
        super.resetProgressAndTime();
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    /**
     * Extras are positional: 0 length in seconds, 1 item position, 2 source id, 3 share url, 4
     * source layout, 5 resume position, 6 thumbnail url. Indexes 4 and 5 have no null check, so
     * they must hold Integers when present. A missing index keeps the field's earlier value; e.g.
     * four extras (125, 3, id, url) leave sourceLayout, playedPosition and thumbUrl from the last
     * call.
     */
    @Override
    public boolean setUp(String url, String title, String filePath, int screenMode, Object... extra) {
        Logger.debug(TAG, "setup(url = [%s])", filePath);
        if (!super.setUp(url, title, filePath, screenMode, extra)) {
            return false;
        }
        bindSurfaceTouch();
        if (extra.length > 0 && extra[0] != null) {
            totalTime = (int) extra[0];
            totalTimeView.setText(TimeFormatter.formatSeconds((int) extra[0]));
        }
        if (extra.length > 1 && extra[1] != null) {
            itemPosition = (int) extra[1];
        }
        if (extra.length > 2 && extra[2] != null) {
            sourceId = (String) extra[2];
        }
        if (extra.length > 3 && extra[3] != null) {
            shareUrl = (String) extra[3];
        }
        if (extra != null && extra.length >= 5) {
            sourceLayout = (int) extra[4];
        }
        if (extra != null && extra.length >= 6) {
            playedPosition = (int) extra[5];
        }
        if (extra.length > 6 && extra[6] != null) {
            thumbUrl = (String) extra[6];
        }
        // The background color shows while Glide loads, and the target is kept so the request can
        // be paused and resumed.
        if (thumbUrl != null) {
            int bgColor = getContext().getResources().getColor(R.color.biu_banner_video_item_bg);
            thumbLoader = Glide.with(context)
                .load(thumbUrl)
                .placeholder(new ColorDrawable(bgColor))
                .listener(new ThumbLoadListener(BannerVideoPlayer.this))
                .into(getThumbView());
        }
        return true;
    }

    private void bindSurfaceTouch() {
        if (surfaceContainer != null) {
            surfaceContainer.setOnTouchListener(new SurfaceTouchListener(this));
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.play_state_icon) {
            onPlayStateClick();
        } else if (v.getId() == R.id.bottom_mute) {
            toggleMute();
        } else {
            super.onClick(v);
        }
    }

    private void onFullScreenChanged(boolean changed) {
    }

    private void setBackButtonVisible(boolean visable) {
        fullscreenBackButton.setVisibility(visable ? VISIBLE : GONE);
    }

    /**
     * Requires the context to be an Activity. The view is sized with width and height swapped and
     * rotated 90 degrees about its centre; on a 1080 by 1920 screen it is 1920 wide and 1080 high
     * with a left margin of -420 and a top margin of 420, so its centre falls at 540, 960, the
     * screen centre. For reverse landscape the horizontal offset goes into the right margin.
     */
    final void enterFullScreen() {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 1: full screen
        currentScreen = 1;
        setBackButtonVisible(true);

        final ViewGroup decor = (ViewGroup) TimeFormatter.scanForActivity(getContext()).getWindow().getDecorView();
        originalParent = (ViewGroup) getParent();
        originalLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        originalParent.removeView(this);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final int width = windowManager.getDefaultDisplay().getWidth();
        final int height = windowManager.getDefaultDisplay().getHeight();

        FrameLayout.LayoutParams fullLp = new FrameLayout.LayoutParams(height, width);
        if (!isReverseLandscape()) {
            fullLp.setMargins((width - height) / 2, -(width - height) / 2, 0, 0);
        } else {
            fullLp.setMargins(0, -(width - height) / 2, (width - height) / 2, 0);
        }
        decor.addView(this, fullLp);
        fullscreenSwitch.setImageResource(R.drawable.biu_icon_zoom);
        setRotation(90);

        // States 0, 6 and 7 start playback on entering fullscreen, so the user does not need a
        // second tap.
        if (currentState == 0 || currentState == 7 || currentState == 6) {
            startPlayVideo();
        }
    }

    /**
     * currentScreen is set back to 0 before the listener call, so the listener sees the inline
     * screen. The progress string is parsed as a fraction; a bar at 95 of 100 gives 0.95, above
     * 0.9, so almostFinished is true.
     */
    final void exitFullScreen() {
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) TimeFormatter.scanForActivity(getContext()).getWindow().getDecorView()).removeView(this);
        originalParent.addView(this, 0, originalLayoutParams);
        fullscreenSwitch.setImageResource(R.drawable.biu_icon_plus);
        setRotation(0);
        setBackButtonVisible(false);

        onFullScreenChanged(false);
        currentScreen = 0;
        if (playerListener != null) {
            Double progress = Double.valueOf(getProgress());
            Logger.info(TAG, "restoreFromFullScreen() progress = [%s]", progress);
            if (progress > 0.9) {
                almostFinished = true;
            } else {
                almostFinished = false;
            }
            playerListener.onFullScreenExit(itemPosition, currentScreen, almostFinished);
        }
    }

    /**
     * Consumes the back press only in fullscreen, by leaving it.
     */
    @Override public boolean backPress() {
        if (1 == currentScreen) {
            exitFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Shows the thumbnail and empties the bars first, posts event 14 unless the state is 0, and
     * then releases the shared player.
     */
    @Override public void cancelPlay() {
        Logger.error(TAG, "cancelPlay() share url = [%s]", shareUrl);
        updateThumbVisibility(true);
        resetProgressAndTime();
        if (currentState != 0) {
            onEvent(14, new Object[0]);
        }
        VideoPlayer.releaseAllVideos();
    }

    /**
     * Tracks a click and a play on every tap. State 6 is set back to 0 first, so the start
     * button's click sees state 0 rather than the replay state.
     */
    @Override public void onPlayStateClick() {
        if (videoItem != null) {
            playEvent.trackClick(videoItem);
            playEvent.trackPlay(videoItem);
        }
        if (currentState == 6) {
            setUiWithStateAndScreen(0);
        }
        startButton.performClick();
    }

    @Override public void startPlayVideo() {
        // Set before super.startPlayVideo, so load time covers preparing and buffering.
        startTime = System.currentTimeMillis();
        super.startPlayVideo();
        // totalTime is the seconds value from extra[0], passed as the listener's second argument.
        if (playerListener != null) {
            playerListener.onStart(itemPosition, totalTime);
        }
    }

    /**
     * Flips the shared player's current mute state and saves it under MUTE_STATE_KEY, so the next
     * onPrepared applies the same choice.
     */
    public void toggleMute() {
        if (!MediaPlayerManager.getInstance().isMuted()) {
            analytics.trackMute(true);
            PreferenceHelper.getInstance().putBoolean(MUTE_STATE_KEY, true);
            muteButton.setImageResource(R.drawable.biu_short_video_vol_mute);
            MediaPlayerManager.getInstance().mute();
        } else {
            analytics.trackMute(false);
            PreferenceHelper.getInstance().putBoolean(MUTE_STATE_KEY, false);
            muteButton.setImageResource(R.drawable.biu_short_video_vol_noisy);
            MediaPlayerManager.getInstance().unmute();
        }
    }

    /**
     * Stops the spin before another icon is set, so a new icon does not keep rotating.
     */
    private void resetLoadingIcon() {
        loadingAnimation.reset();
        playStateIcon.clearAnimation();
    }

    private void showLoadingIcon() {
        playStateIcon.setImageResource(R.drawable.biu_icon_loading);
        playStateIcon.startAnimation(loadingAnimation);
    }

    /**
     * When a finger lifts from the surface during a seek gesture, the bar shows the seek target as
     * a percent; 30000 ms of 120000 gives 25. A zero duration is replaced by 1, and the int
     * product stays in range while the target is below about 21.4 million ms.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        final int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (changingPosition) {
                        int duration = getDuration();
                        int progress = seekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        progressBar.setProgress(progress);
                    }
                    break;
            }
        } else if (id == R.id.bottom_progressbar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        // Every event is still passed to the superclass, which handles the gesture itself.
        return super.onTouch(v, event);
    }

    /**
     * Only the first and fourth flags are read here: one drives the bottom gradient, the other the
     * tools row.
     */
    final void setControlsVisible(boolean fullScreenBar, boolean progress, boolean progress2, boolean showTools, boolean thumb) {
        bottomGradientView.setVisibility(fullScreenBar ? VISIBLE : INVISIBLE);
        toolsContainer.setVisibility(showTools ? VISIBLE : GONE);
    }

    /**
     * Throws when more than one flag is true. With none true, as in state 2, the icon and tools
     * hide and both the controls and the mute tip are hidden after HIDE_DELAY_MS.
     */
    @Override
    protected void updateStateUi(boolean loading, boolean readyPlay, boolean showPause, boolean pause, boolean replay) {
        if ((loading ? 1 : 0) + (readyPlay ? 1 : 0) + (showPause ? 1 : 0) + (pause ? 1 : 0) + (replay ? 1 : 0) > 1) {
            throw new IllegalArgumentException("At most 1 true.");
        }
        Logger.debug(TAG, "updatePlayIconState(loading = [%s], readyPlay = [%s], showPause = [%s], pause = [%s], replay = [%s])", loading, readyPlay, showPause, pause, replay);
        final boolean layoutVisible = loading || readyPlay || showPause || pause || replay;
        playStateIcon.setVisibility(layoutVisible ? VISIBLE : INVISIBLE);
        toolsContainer.setVisibility(layoutVisible ? VISIBLE : INVISIBLE);
        // Runs on every call, so a loading spin never outlives the state that started it.
        resetLoadingIcon();

        if (layoutVisible) {
            if (readyPlay) {
                playStateIcon.setImageResource(R.drawable.biu_banner_play);
            } else if (loading) {
                showLoadingIcon();
            } else if (showPause) {
                setControlsVisible(true, true, true, true, true);
                playStateIcon.setImageResource(R.drawable.biu_banner_pause);
                playStateIcon.removeCallbacks(hideControlsTask);
                // Removing first keeps one pending hide, so repeated calls do not stack them.
                playStateIcon.postDelayed(hideControlsTask, HIDE_DELAY_MS);
            } else if (pause) {
                playStateIcon.setImageResource(R.drawable.biu_banner_play);
                playStateIcon.removeCallbacks(hideControlsTask);
            } else if (replay) {
                playStateIcon.setImageResource(R.drawable.biu_icon_replay);
            }
        } else {
            //auto hide
            playStateIcon.postDelayed(hideControlsTask, HIDE_DELAY_MS);
            // A new runnable is posted on each call; earlier ones are not removed.
            muteTipView.postDelayed(new HideMuteTipRunnable(this), HIDE_DELAY_MS);
        }
    }

    /**
     * Also tracks when a pause began. States 0, 6 and 7 clear allowPause and backgroundRunning, so
     * the next playback must render a frame before it can pause. The superclass sees the state
     * only after this UI update.
     */
    @Override
    public void setUiWithStateAndScreen(int state) {
        if (currentState == 2 && state == 5) {
            pauseStartTime = System.currentTimeMillis();
        } else if (currentState == 5 && state == 2) {
            pauseStartTime = 0;
        }
        currentState = state;
        switch (currentState) {
            case 0:
                allowPause = false;
                backgroundRunning = false;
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
                backgroundRunning = false;
                updateStateUi(false, false, false, false, true);
                break;
            case 7:
                allowPause = false;
                backgroundRunning = false;
                updateStateUi(false, false, false, false, true);
                break;
            default:
                break;
        }
        super.setUiWithStateAndScreen(state);
    }

    /**
     * The listener is told first with the duration. The saved mute choice defaults to muted, and
     * layout 10 always plays with sound. After the superclass runs, the player seeks to the resume
     * point, e.g. 15000 ms; the finally block zeroes it even when seekTo throws, so that point is
     * not reused.
     */
    @Override public void onPrepared() {
        if (playerListener != null) {
            playerListener.onPrepared(itemPosition, currentScreen, getDuration());
        }
        resetProgressAndTime();
        boolean muted = PreferenceHelper.getInstance().getBoolean(MUTE_STATE_KEY, true);
        if (!muted || sourceLayout == 10) {
            muteButton.setImageResource(R.drawable.biu_short_video_vol_noisy);
            MediaPlayerManager.getInstance().unmute();
        } else {
            muteButton.setImageResource(R.drawable.biu_short_video_vol_mute);
            MediaPlayerManager.getInstance().mute();
        }
        super.onPrepared();
        try {
            Logger.warn(TAG, "mPlayedPosition = [%s]", playedPosition);
            MediaPlayerManager.getInstance().mediaPlayer.seekTo(playedPosition);
        } catch (IllegalStateException e) {
            if (Logger.DEBUG) {
                ThrowableExtension.printStackTrace(e);
            }
            return;
        } finally {
            playedPosition = 0;
        }
    }

    /**
     * Play time is reported only if a frame rendered since the last report; startTime 10000,
     * playStartTime 10600 and now 40600 give a load of 600 ms and a stay of 30000 ms. Zeroing both
     * stops a second report. After the superclass finishes, the bars are emptied, the thumbnail
     * load resumes and the thumbnail is shown.
     */
    @Override public void onCompletion() {
        if (playerListener != null) {
            playerListener.onComplete(itemPosition, currentScreen, getDuration());
        }
        if (currentState != 6) {
            setUiWithStateAndScreen(0);
        }
        if (playStartTime > 0) {
            long loadTime = playStartTime - startTime;
            long stayTime = System.currentTimeMillis() - playStartTime;
            analytics.trackPlayTime(sourceId, layoutName, loadTime, stayTime, getDuration(), "onCompletion");
            playStartTime = 0;
            startTime = 0;
        }
        super.onCompletion();
        resetUi();
        if (thumbRequest != null) {
            thumbRequest.begin();
        }
        updateThumbVisibility(true);
        playedPosition = 0;
    }

    /**
     * Reports play time the same way as onCompletion but with its own reason string, and leaves
     * the thumbnail and bars as they are.
     */
    @Override public void onAutoCompletion() {
        if (playerListener != null) {
            playerListener.onAutoComplete(itemPosition, currentScreen, getDuration());
        }
        if (playStartTime > 0) {
            long loadTime = playStartTime - startTime;
            long stayTime = System.currentTimeMillis() - playStartTime;
            analytics.trackPlayTime(sourceId, layoutName, loadTime, stayTime, getDuration(), "onAutoCompletion");
            playStartTime = 0;
            startTime = 0;
        }
        super.onAutoCompletion();
    }

    @Override public void onError(int what, int extra) {
        if (playerListener != null) {
            playerListener.onError(itemPosition, currentScreen, getDuration());
        }
        // what 1 and extra 2 give "playError:what=1,extra=2".
        String errorMsg = "playError" + ":what=" + what + ",extra=" + extra;
        analytics.trackError(sourceId, layoutName, errorMsg);
        super.onError(what, extra);
    }

    /**
     * currentTime also becomes the resume point. A secondary value above 95 is shown as 100, e.g.
     * 97 becomes 100, and zero values do not overwrite the bars.
     */
    @Override public void setProgressAndTime(int percent, int secProgress, int currentTime, int totalTime) {
        currentPosition = percent;
        playedPosition = currentTime;
        playedTimeView.setText(TimeFormatter.formatMillis(currentTime));
        if (secProgress > 95) secProgress = 100;
        if (percent != 0) progressBar.setProgress(percent);
        if (secProgress != 0) progressBar.setSecondaryProgress(secProgress);
    }

    @Override public int getLayoutId() {
        return R.layout.biu_layout_video_player_banner;
    }

    /**
     * Fraction of the bar filled, as a string; 45 of 100 gives "0.45", and a missing bar gives an
     * empty string.
     */
    public String getProgress() {
        return progressBar != null ? String.valueOf((double) progressBar.getProgress() / progressBar.getMax()) : "";
    }

    public void setPlayerListener(BannerVideoPlayer.ProgressListener playerListener) {
        this.playerListener = playerListener;
    }
}
