/*
 * Shows a video inside a floating popup window run by PopupVideoService and drives its playback
 * UI. init finds the views and binds to the service. The binder it gets back lets taps return to
 * the immersive player or skip to the next video, and lets drags move the window by rewriting the
 * service's layout params. Player callbacks (onPrepared, onInfo, onCompletion, onAutoCompletion,
 * onError) update the play-state icon through setUiWithStateAndScreen and updateStateUi, report
 * play time and errors to analytics, and notify an optional PlayerListener. The cover image is
 * loaded with Glide in setUp, hidden and its request paused once the first frame renders, then
 * resumed and shown again on completion.
 */
package com.daltedex.smallvideo.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsInit;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.service.PopupVideoService;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

/**
 * Acts as its own ServiceConnection, so the same instance is passed to bindService in init and
 * onAttachedToWindow and to unbindService on detach.
 */
public class PopupVideoPlayer extends VideoPlayer implements ServiceConnection {
  private String tag = getClass().getSimpleName();

  private Context context;

  public static final int HIDE_DELAY_MILLIS = 2000;
  public static final int TIP_DELAY_MILLIS = 2000;
  private final boolean needMuteTip = true;
  private String muteTipKey = "need_mute_tip";
  /**
   * Constant true, so toggleMute persists every change under muteStateKey.
   */
  private final boolean muteStateSaved = true;
  private String muteStateKey = "current_mute_state";

  public ViewGroup surfaceContainer;
  private ViewGroup containerView;
  private FrameLayout.LayoutParams containerParams;
  private ImageView thumbView;
  private SeekBar bottomProgressBar;
  private TextView totalTimeView;
  private TextView playedTimeView;
  private Animation loadingAnimation;
  public ImageView playStateIcon;
  private ImageView fullscreenBackView;
  private ImageView muteIcon;
  private ImageView placeholderView;
  private Target thumbRequestBuilder;
  private Request thumbRequest;
  private View gradientView;

  private String videoId, shareUrl, coverUrl;

  private int videoDuration;
  private int currentProgress;
  private int seekPosition;

  /**
   * Set when the first frame renders; zero means no play is being timed, which lets each
   * completion path report play time only once.
   */
  private long playStartMillis;
  /**
   * Set on onResumeTrack or onVisibilityLost; its gap to playStartMillis is reported as the time
   * before play.
   */
  private long lastTouchMillis;

  private int layoutId;

  private long pausedAtMillis;
  /**
   * False until the first rendered frame; while false, pausePlay only records the request in
   * bgRunning.
   */
  private boolean allowPause;
  private boolean bgRunning;
  private NewsVideoItem videoItem;

  private final Runnable hideTipRunnable = new HideControlsRunnable(this);

  LongPressRunnable longPressRunnable = new LongPressRunnable();

  // Counts taps; once the delay passes, a pending tap count is forwarded to the handler.
  private class LongPressRunnable implements Runnable{

    /**
     * Taps released since the timer was posted; 99 marks a gesture already handled on ACTION_UP,
     * which PlayerHandler then ignores.
     */
    private int pressCount = 0;
    /**
     * Set when the delay ends with the finger still down; the next ACTION_UP then only resets the
     * counters.
     */
    private boolean longPressTriggered = false;

    @Override
    public void run() {
      Message msg = new Message();
      // pressCount is zero only if no ACTION_UP came within the 400 ms posted in onTouch, so the
      // touch counts as a hold. Otherwise the count is sent and reset: 1 returns to the immersive
      // player, 2 plays the next video, and 99 or any other count is dropped by PlayerHandler.
      if(pressCount == 0){
        longPressTriggered = true;
      }else{
        msg.arg1 = pressCount;
        PopupVideoPlayer.this.handler.sendMessage(msg);
        pressCount = 0;
      }
    }
  }

  PlayerHandler handler = new PlayerHandler(this);

  /**
   * Holds the player weakly so a queued tap message doesn't keep a detached view alive; messages
   * arriving after collection, or before the service binds, do nothing.
   */
  private static class PlayerHandler extends Handler{

    private final WeakReference<PopupVideoPlayer> playerRef ;

    private PlayerHandler(PopupVideoPlayer player) {
      this.playerRef = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
      PopupVideoPlayer player = playerRef.get();
      switch (msg.arg1){
        case 1:
          if(player != null && player.serviceBinder != null){
            // Hands the current playback position to the service.
            player.serviceBinder.returnToImmersive(player.getCurrentPositionWhenPlaying());
          }
          break;
        case 2:
          if(player != null && player.serviceBinder != null){
            player.serviceBinder.playNext();
          }
          break;
        default:
            break;
      }
    }
  }

  /**
   * This class invokes every callback with -1 as its argument.
   */
  public interface PlayerListener {
    void onPrepared(int extra);

    void onAutoCompleted(int extra);

    void onCompleted(int extra);

    void onClosed(int extra);

    void onError(int extra);
  }

  private PlayerListener listener;
  private PopupVideoService.PopupBinder serviceBinder;
  private PopupVideoService service = null;
  private boolean serviceBound = false;
  // No initializer: init, run from the superclass constructor, sets it before this class's initializers would run.
  private boolean bindRequested;
  private AnalyticsTracker analytics;
  private AnalyticsInit progressTracker;

  public PopupVideoPlayer(Context context) {
    super(context);
    this.context = context;
    analytics = new AnalyticsTracker();
    progressTracker = new AnalyticsInit(0, 344, 120);
  }

  public PopupVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    analytics = new AnalyticsTracker();
    progressTracker = new AnalyticsInit(0, 344, 120);
  }

  public ImageView getThumbView() {
    return thumbView;
  }

  public void setVideoItem(NewsVideoItem videoItem) {
    this.videoItem = videoItem;
  }

  @Override
  public void pausePlay() {
    // Only states 1 and 2 can pause. Before the first frame renders the pause is deferred:
    // bgRunning is set, and onInfo pauses once rendering starts.
    if (currentState == 2 || currentState == 1) {
      if (allowPause) {
        Log.v(tag, "truly to pause");
        MediaPlayerManager.getInstance().mediaPlayer.pause();
        setUiWithStateAndScreen(5);
      } else {
        Log.v(tag, "delay to pause till video which is running background buffers okay");
        bgRunning = true;
      }
    }
  }

  @Override
  public void resumePlay() {
    // Only state 5, which pausePlay enters, can resume.
    if (currentState == 5) {
      MediaPlayerManager.getInstance().mediaPlayer.start();
      setUiWithStateAndScreen(2);
    }
  }

  /**
   * Runs on the first rendered frame: it starts the play timer, hides the cover and pauses a cover
   * load still in flight, keeping the request so onCompletion can begin it again.
   */
  private void resumeThumbLoad() {
    playStartMillis = System.currentTimeMillis();
    setThumbVisible(false);
    if (thumbRequestBuilder != null && thumbRequestBuilder.getRequest().isRunning()) {
      thumbRequest = thumbRequestBuilder.getRequest();
      thumbRequest.pause();
    }
  }

  @Override
  public void onInfo(int what, int extra) {
    super.onInfo(what, extra);
    Log.v(tag, "onInfo " + what + " " + extra + ", mAllowPause=" + allowPause + ", mBgRunning=" + bgRunning);
    // The first rendered frame is when pausing becomes allowed; a pause requested earlier is
    // applied now instead of hiding the cover.
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      allowPause = true;
      if (bgRunning) {
        pausePlay();
      } else {
        resumeThumbLoad();
      }
    }
  }

  private void setThumbVisible(boolean visible) {
    if (visible) {
      // Showing the cover cancels the pending hide task and hides the bottom gradient, because
      // setBottomBarVisible reads only its first flag.
      playStateIcon.removeCallbacks(hideTipRunnable);
      setBottomBarVisible(false, false, false, false, true);
    }
    thumbView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  @android.support.annotation.NonNull
  public ViewGroup getTextureViewContainer() {
    return surfaceContainer;
  }

  @Override
  public void init(Context context) {
    super.init(context);
    this.context = context;
    thumbView = (ImageView) findViewById(R.id.thumb);
    muteIcon = (ImageView) findViewById(R.id.bottom_mute);
    gradientView = findViewById(R.id.video_list_bottom_grident_view);
    totalTimeView = (TextView) findViewById(R.id.total_time);
    playedTimeView = (TextView) findViewById(R.id.played_time);
    bottomProgressBar = (SeekBar) findViewById(R.id.bottom_progressbar);
    playStateIcon = (ImageView) findViewById(R.id.play_state_icon);

    playStateIcon.setOnTouchListener(this);

    loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.biu_load_waiting);
    surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);
    surfaceContainer.setOnTouchListener(this);

    fullscreenBackView = (ImageView) findViewById(R.id.list_player_fullscreen_back);
    fullscreenBackView.setOnClickListener(new PopupBackClickListener(this));

    Intent serviceIntent = new Intent(this.context, PopupVideoService.class);
    // bindService returns false when the bind can't be started; onAttachedToWindow then tries
    // again.
    bindRequested = this.context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!bindRequested && context != null) {
      bindRequested = context.bindService(new Intent(context, PopupVideoService.class), this, Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unbinds only if a bind was requested, and clears the flags so a later attach binds again.
    if (bindRequested) {
      context.unbindService(this);
      bindRequested = false;
      serviceBound = false;
    }
    super.onDetachedFromWindow();
  }

  public void clearPlayback() {
    resetProgressAndTime();
  }


  @Override
  public boolean setUp(String key, String sourceId, String sectionId, int adapterPosition, Object... objs) {
    // Fields are filled only when the superclass accepts the setup. The extras are read by
    // position: 0 total seconds, 1 duration, 2 video id, 3 share URL, 4 layout id, 5 seek
    // position, 6 cover URL. Missing extras leave their fields unchanged, so a setUp without index
    // 6 still loads the previous cover.
    if (super.setUp(key, sourceId, sectionId, adapterPosition, objs)) {
      if (objs.length > 0 && objs[0] != null) {
        totalTimeView.setText(TimeFormatter.formatSeconds((int) objs[0]));
      }
      if (objs.length > 1 && objs[1] != null) {
        videoDuration = (int) objs[1];
      }
      if (objs.length > 2 && objs[2] != null) {
        videoId = (String) objs[2];
      }
      if (objs.length > 3 && objs[3] != null) {
        shareUrl = (String) objs[3];
      }
      if (objs.length >= 5) {
        layoutId = (int) objs[4];
        logLayoutId(layoutId);
        clearProgressState();
      }
      if (objs.length >= 6) {
        seekPosition = (int) objs[5];
      }
      if (objs.length >= 7) {
        coverUrl = (String) objs[6];
      }
      getThumbView().setBackgroundColor(getContext().getResources().getColor(R.color.biu_immersion_video_item_bg));
      if (coverUrl != null) {
        // The returned target is kept so that resumeThumbLoad can reach its request and pause it.
        thumbRequestBuilder = Glide.with(context).load(coverUrl).listener(new ThumbLoadListener(this)).into(getThumbView());
      }
      return true;
    }
    return false;
  }

  private void logLayoutId(int layoutId) {
    Logger.info(getClass().getSimpleName(), "layoutid = [%s]", layoutId);
  }

  private void setBackVisible(boolean visible) {
    fullscreenBackView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isInFullScreen() {
    return false;
  }

  @Override
  public void cancelPlay() {
    Logger.debug(getClass().getSimpleName(), "cancelPlay() share url = [%s]", shareUrl);
    setThumbVisible(true);
    resetProgressAndTime();
    if (currentState != 0) {
      onEvent(14, new Object[0]);
    }

    VideoPlayer.releaseAllVideos();
    clearProgressState();
  }

  @Override
  public void onPreparing() {

  }

  @Override
  public void onVisibilityLost() {
    // Marks when playback left view; a later completion reports the gap between this and the next
    // play start.
    lastTouchMillis = System.currentTimeMillis();
    super.onVisibilityLost();
  }

  /**
   * Restarts the progress tracker for the current item by finishing and then starting it. When the
   * play icon is showing, state 0 or 6 is first reset to idle, and then the start button is
   * clicked to play.
   */
  public void onResumeTrack(){
    lastTouchMillis = System.currentTimeMillis();
    if(videoItem != null){
      progressTracker.finishTrack(videoItem);
      progressTracker.startTrack(videoItem);
    }
    if(playStateIcon.getVisibility() == VISIBLE){
      if(currentState == 0 || currentState == 6){
        setUiWithStateAndScreen(0);
      }
      startButton.performClick();
    }
  }

  public void toggleMute() {
    // Flips the manager's current mute state, stores the new state and swaps the icon; onPrepared
    // unmutes again whatever value is stored.
    if (!MediaPlayerManager.getInstance().isMuted()) {
      analytics.trackMute(true);
      if (muteStateSaved) {
        PreferenceHelper.getInstance().putBoolean(muteStateKey, true);
      }
      muteIcon.setImageResource(R.drawable.biu_short_video_vol_mute);
      MediaPlayerManager.getInstance().mute();
    } else {
      analytics.trackMute(false);
      if (muteStateSaved) {
        PreferenceHelper.getInstance().putBoolean(muteStateKey, false);
      }
      muteIcon.setImageResource(R.drawable.biu_short_video_vol_noisy);
      MediaPlayerManager.getInstance().unmute();
    }
  }

  private void stopLoadingAnimation() {
    loadingAnimation.reset();
    playStateIcon.clearAnimation();
  }

  private void startLoadingAnimation() {
    playStateIcon.setImageResource(R.drawable.biu_icon_loading);
    playStateIcon.startAnimation(loadingAnimation);
  }

  /**
   * Raw screen coordinates at ACTION_DOWN and the popup's layout position at that moment;
   * ACTION_MOVE measures from both.
   */
  int touchDownX, touchDownY, startParamX, startParamY;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int id = v.getId();
    boolean handled;
    // Touches on the surface and the play icon are consumed here and never reach the superclass
    // handler.
    if (id == R.id.surface_container || id == R.id.play_state_icon) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
            if(service != null && service.params != null){
              startParamX = service.params.x;
              startParamY = service.params.y;
            }
          // Only the first touch of a sequence posts the timer; later taps within the 400 ms only
          // add to pressCount.
          if(longPressRunnable.pressCount == 0){
            postDelayed(longPressRunnable,400);
          }
          break;

        case MotionEvent.ACTION_UP:
          longPressRunnable.pressCount++;
          // A release after a hold resets the counters and does nothing else.
          if(longPressRunnable.longPressTriggered){
            longPressRunnable.pressCount = 0;
            longPressRunnable.longPressTriggered = false;
            break;
          }
          int dx = Math.abs((int) event.getRawX() - touchDownX);
          int dy = Math.abs((int) event.getRawY() - touchDownY);

          // Movement under 15 pixels on both axes counts as a tap. For example, two taps on the
          // surface within 400 ms make the timer send 2, which plays the next video, while a
          // single tap sends 1 and returns to the immersive player.
          if(dx < 15 && dy < 15){
            if(id == R.id.play_state_icon){
              // A tap on the icon is handled right here, so pressCount 99 makes the pending timer
              // message a no-op.
              longPressRunnable.pressCount = 99;
              longPressRunnable.longPressTriggered = false;
              Logger.debug(tag,"current state is: " + currentState);
              if(currentState == 5){
                startButton.performClick();
              }else{
                if(serviceBinder != null){
                  serviceBinder.returnToImmersive(0);
                }
              }
            }
          }else{
            // A drag is not a tap; 99 keeps the timer from acting on it.
            longPressRunnable.pressCount = 99;
            longPressRunnable.longPressTriggered = false;
          }

          break;

        case MotionEvent.ACTION_MOVE:
          // Drag the popup window along with the finger.
          dx = (int) event.getRawX() - touchDownX;
          dy = (int) event.getRawY() - touchDownY;
          if(service != null && service.params != null){
            if(service.popupLayout != null && service.windowManager != null){
              // The new position is the origin captured at ACTION_DOWN minus the finger's
              // displacement, so each move is measured from the start of the drag and does not
              // build up.
              service.params.x = startParamX - dx;
              service.params.y = startParamY - dy;
              service.windowManager.updateViewLayout(service.popupLayout,service.params);
            }
          }
          break;
      }
      handled = true;
    } else {
      handled = super.onTouch(v, event);
    }
    return handled;
  }


  /**
   * Only the first flag is read: it makes the bottom gradient visible or invisible.
   */
  final void setBottomBarVisible(boolean loading, boolean idle, boolean playing, boolean paused, boolean completed) {
    gradientView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected void updateStateUi(boolean loading, boolean idle, boolean playing, boolean paused, boolean completed) {
    // Counts the true flags; for example, paused and completed together throw.
    if ((loading ? 1 : 0) + (idle ? 1 : 0) + (playing ? 1 : 0) + (paused ? 1 : 0) + (completed ? 1 : 0) > 1) {
      throw new IllegalArgumentException("At most 1 true.");
    }

    // When all flags are false, the icon is hidden and the hide task is scheduled; state 2 takes
    // this path.
    boolean visible = loading || idle || playing || paused || completed;

    playStateIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

    // Stops any loading spin before a new icon is set.
    stopLoadingAnimation();
    if (visible) {
      if (idle) {
        playStateIcon.setImageResource(R.drawable.biu_icon_play);
      } else if (loading) {
        startLoadingAnimation();
      } else if (playing) {

        setBottomBarVisible(true, true, true, true, true);
        playStateIcon.setImageResource(R.drawable.biu_icon_pause);
        playStateIcon.removeCallbacks(hideTipRunnable);
        // Removing the task first leaves a single pending hide task and restarts the 2-second
        // delay.
        playStateIcon.postDelayed(hideTipRunnable, HIDE_DELAY_MILLIS);
      } else if (paused) {
        playStateIcon.setImageResource(R.drawable.biu_icon_play);
        // Paused keeps the icon shown, so the pending hide task is dropped.
        playStateIcon.removeCallbacks(hideTipRunnable);
      } else if (completed) {
        playStateIcon.setImageResource(R.drawable.biu_icon_replay);

      }
    } else {
      playStateIcon.postDelayed(hideTipRunnable, HIDE_DELAY_MILLIS);
    }
  }


  @Override
  public void setUiWithStateAndScreen(int state) {
    // pausedAtMillis records when playback moved from state 2 to 5 and is cleared on the way back.
    if (this.currentState == 2 && state == 5) {
      pausedAtMillis = System.currentTimeMillis();
    } else if (this.currentState == 5 && state == 2) {
      pausedAtMillis = 0;
    }
    this.currentState = state;
    switch (this.currentState) {
      // States 0, 6 and 7 reset the deferred-pause flags, so the next video waits for its own
      // first frame.
      case 0:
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
    }
    super.setUiWithStateAndScreen(state);
  }

  @Override
  public void onPrepared() {
    if (listener != null) {
      listener.onPrepared(-1);
    }
    resetProgressAndTime();
    // Every newly prepared video starts unmuted, with the matching icon.
    MediaPlayerManager.getInstance().unmute();
    muteIcon.setImageResource(R.drawable.biu_short_video_vol_noisy);
    super.onPrepared();
    try {
      // Seeks to the position given in setUp or last reported by setProgressAndTime; an
      // IllegalStateException from the seek is caught and printed only in debug builds.
      MediaPlayerManager.getInstance().mediaPlayer.seekTo(seekPosition);
    } catch (IllegalStateException e) {
      if (Logger.DEBUG) {
        ThrowableExtension.printStackTrace(e);
      }
    } finally {
      // Set to -1 whether or not the seek succeeded, so the same position is not applied on the
      // next prepare unless it is set again.
      seekPosition = -1;
    }
  }

  @Override
  public void onCompletion() {
    Logger.debug(tag, "onCompletion");
    if (listener != null) {
      listener.onCompleted(-1);
    }
    // State 6 keeps its completed UI; any other state returns to idle.
    if(currentState != 6){
      setUiWithStateAndScreen(0);
    }
    if (playStartMillis > 0) {
      // Example: a last touch at 10,000 ms and a first frame at 10,600 ms report 600 ms before
      // play. The timer fields are then zeroed so the report is sent only once.
      long posBeforePlay = playStartMillis - lastTouchMillis;
      long playTime = System.currentTimeMillis() - playStartMillis;
      analytics.trackPlayTime(videoId, "popup", posBeforePlay, playTime, getDuration(), "onCompletion");
      playStartMillis = 0;
      lastTouchMillis = 0;
    }
    super.onCompletion();
    clearPlayback();
    // Restarts the cover load that resumeThumbLoad paused, then shows the cover.
    if (thumbRequest != null) {
      thumbRequest.begin();
    }
    setThumbVisible(true);
    clearProgressState();
  }

  @Override
  public void onAutoCompletion() {
    Logger.debug(tag, "onAutoCompletion");
    if (listener != null) {
      listener.onAutoCompleted(-1);
    }
    if (playStartMillis > 0) {
      long posBeforePlay = playStartMillis - lastTouchMillis;
      long playTime = System.currentTimeMillis() - playStartMillis;
      analytics.trackPlayTime(videoId, "popup", posBeforePlay, playTime, getDuration(), "onAutoCompletion");
      playStartMillis = 0;
      lastTouchMillis = 0;
    }
    super.onAutoCompletion();
    // Auto completion moves straight on to the next video through the service, once it is bound.
    if(serviceBinder != null){
      Logger.debug(tag,"playNextVideo");
      serviceBinder.playNext();
    }
  }

  @Override
  public void onError(int what, int extra) {
    if (listener != null) {
      listener.onError(-1);
    }
    String error_info = "playError:what=" + what + ",extra=" + extra;
    // The codes are sent as one string; what=1 and extra=-1004 give playError:what=1,extra=-1004.
    analytics.trackError(videoId, "popup", error_info);
    super.onError(what, extra);
    clearProgressState();

  }

  @Override
  public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    currentProgress = progress;
    // The latest position is kept in seekPosition so a later onPrepared can seek back to it.
    seekPosition = currentTime;
    playedTimeView.setText(TimeFormatter.formatMillis(currentTime));

    // Zero values leave the bar unchanged instead of resetting it.
    if (progress != 0) {
      bottomProgressBar.setProgress(progress);
    }
    if (secProgress != 0) {
      bottomProgressBar.setSecondaryProgress(secProgress);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.biu_popup_video_container_layout;
  }

  public String getProgress() {
    if (bottomProgressBar != null) {
      // Returns progress as a fraction of max, so 30 of 100 gives "0.3". A max of 0 gives NaN or
      // Infinity through double division, and before init the result is an empty string.
      double step = bottomProgressBar.getProgress();
      double max = bottomProgressBar.getMax();
      return String.valueOf(step / max);
    }
    return "";
  }

  private void clearProgressState() {
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        serviceBound = true;
        // Casts the binder to PopupBinder; the service it returns supplies the window params,
        // layout and window manager that onTouch moves.
        serviceBinder = (PopupVideoService.PopupBinder) iBinder;
        service = serviceBinder.getService();
        Logger.info(tag,"onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the bound flag changes here; serviceBinder and service keep their references.
        serviceBound = false;
        Logger.info(tag,"onServiceDisconnected");

    }

    public void stopPopupService() {
        // Asks the service to close its window; does nothing before the service connects.
        if(serviceBinder != null){
            serviceBinder.closeWindow();
        }
    }
}
