/*
 * Extends the list video player with full-screen swipe gestures over the video surface for screen
 * brightness, music-stream volume and seeking. Touches on the surface reach a PlayerTouchListener,
 * and a GestureDetector with an ImmersionGestureListener calls back into the GestureCallback
 * methods here. Each gesture works from a baseline: the start brightness, start volume and seek
 * start position. It adds the whole offset between the first and the current touch event to that
 * baseline and shows the result on an overlay or the progress bar. onGestureEnd moves the
 * baselines to the values just reached, and onSeekEnd applies the seek to the shared media player.
 */
package com.daltedex.smallvideo.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.util.Logger;

public class ImmersionListVideoPlayer extends ListVideoPlayer implements GestureCallback {
    private static final String TAG = "ImmersionListVideoPlayer";
    ImmersionGestureListener gestureListener;
    GestureDetector gestureDetector;
    private AudioManager audioManager;

    View volumeOverlay;
    View brightnessOverlay;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private ProgressBar brightnessProgressBar;
    private ProgressBar volumeProgressBar;
    protected TextView fullScreenTotalTimeView;
    protected TextView fullScreenPlayedTimeView;

    private BrightnessHelper brightnessHelper;
    /**
     * Where the drag ended; onGestureEnd copies it into seekStartPosition and onSeekEnd seeks to
     * it.
     */
    private int seekTargetPosition = 0;
    /**
     * Baseline for the next seek drag; every progress update in setProgressAndTime resets it to
     * the current playback time.
     */
    private int seekStartPosition = 0;
    private int maxVolume = 0;
    /**
     * Divisor that turns a 0–1 brightness into a percentage; with 1, a brightness of 0.75 gives
     * 75.
     */
    private int brightnessScale = 1;
    /**
     * Read once here and again in onGestureEnd, so a volume drag always starts from the volume at
     * its last release.
     */
    private int startVolume = 0;
    private float startBrightness = 1f;
    float seekSensitivity = 10f;
    /**
     * Progress value shown by the previous seek move; starting at -1 makes the first move always
     * update the bar and show the forward icon.
     */
    private int lastProgressValue = -1;
    float touchStartX;
    float touchStartY;
    boolean gestureInProgress;


    public ImmersionListVideoPlayer(Context context) {
        super(context);
    }

    public ImmersionListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        //Use stream volume type
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Baseline for the first volume gesture; maxVolume is read again in each volume gesture.
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        //Use activity brightness value
        brightnessHelper = new BrightnessHelper(getContext());
        // Only an Activity gives a window; otherwise window and windowParams stay null and
        // brightness gestures do nothing.
        if (getContext() instanceof Activity) {
            window = ((Activity) getContext()).getWindow();
            windowParams = window.getAttributes();
            startBrightness = windowParams.screenBrightness;
            // A window brightness of -1 means the window follows the system setting, so the
            // helper's value is divided by 255 to get the same 0–1 scale.
            if (startBrightness == -1) {
                startBrightness = (float) brightnessHelper.getBrightness() / 255;
            }
        }

        brightnessProgressBar = (ProgressBar) findViewById(R.id.biu_progress_brightness);
        volumeProgressBar = (ProgressBar) findViewById(R.id.biu_progress_volume);
        brightnessOverlay = findViewById(R.id.biu_full_screen_brightness);
        // Kept in the layout while hidden: the gestures divide by the bars' heights.
        brightnessOverlay.setVisibility(INVISIBLE);
        volumeOverlay = findViewById(R.id.biu_full_screen_volume);
        volumeOverlay.setVisibility(INVISIBLE);
        controlsOverlay = findViewById(R.id.biu_view_full_screen_state_bg);
        loadingView = findViewById(R.id.biu_view_full_screen_progress_text);
        fullScreenTotalTimeView = (TextView) findViewById(R.id.biu_full_screen_total_time);
        fullScreenPlayedTimeView = (TextView) findViewById(R.id.biu_full_screen_played_time);

        gestureListener = new ImmersionGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then moved still produces scroll events,
        // which the swipe gestures rely on.
        gestureDetector.setIsLongpressEnabled(false);
        gestureListener.bindPlayer(this);
    }


    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        // The mute tip is hidden as soon as playback starts.
        muteTipView.setVisibility(View.GONE);
    }

    @Override
    protected void setThumbVisible(boolean thumbVisible) {
        super.setThumbVisible(thumbVisible);
        // The mute button stays hidden whenever the thumbnail visibility changes.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean setUp(String url, String cachePath, String title, int screenMode, Object... objects) {
        if (super.setUp(url, cachePath, title, screenMode, objects)) {
            // Gestures are attached only after a successful setUp, and they act on the surface
            // container.
            attachGestureListener();
            hidePlayStateIcon();
            resetLoading();
            if (thumbView != null) {
                thumbView.setBackgroundColor(getContext().getResources().getColor(R.color.biu_immersion_video_item_bg));
            }
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.biu_immersion_video_item_bg));
            }

            // Prefixed with "/" so it reads as the total after the full-screen played time.
            fullScreenTotalTimeView.setText("/" + totalTimeView.getText());
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        hidePlayStateIcon();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        hidePlayStateIcon();
    }

    @Override
    public void setProgressAndTime(int progress, int secondProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secondProgress, currentTime, totalTime);
        // Keeps the seek baseline at the current playback time, so a new drag starts from what is
        // playing.
        seekStartPosition = currentTime;
        hidePlayStateIcon();
    }

    private void attachGestureListener() {
        if (surfaceContainer != null) {
            surfaceContainer.setOnTouchListener(new PlayerTouchListener(this));
        }
    }

    @Override
    public void cancelPlay() {
        super.cancelPlay();
        hidePlayStateIcon();
    }

    private void hidePlayStateIcon() {
        if (playStateIcon != null) {
            playStateIcon.setVisibility(GONE);
        }
    }


    private void resetLoading() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Brightness, volume and seek gestures act only in screen mode 1; brightness needs the window.
        if (currentScreen == 1 && windowParams != null) {
            gestureInProgress = true;

            float old = startBrightness;
            Logger.info(TAG, "onBrightnessGesture: old = [%s]", old);
            // e1 is the touch start, so the offset covers the whole drag and is added to the fixed
            // baseline, not to the value from the last move.
            float value = (e1.getY() - e2.getY()) * 1f / brightnessProgressBar.getHeight() + old;
            float newValue = value;
            Logger.info(TAG, "onBrightnessGesture: new = [%s]", newValue);
            if (!(newValue < 0)) {
                if (newValue > 1) {
                    newValue = 1.0f;
                }
            } else {
                newValue = 0.0f;
            }
            // Setting the attributes back on the window is what applies the brightness.
            windowParams.screenBrightness = newValue;
            window.setAttributes(windowParams);

            int oldProgressValue = (int) (newValue / Float.valueOf(brightnessScale) * 100);

            if (brightnessOverlay != null && brightnessProgressBar != null) {
                // The overlay is only made visible here; nothing in these methods hides it again.
                if (!brightnessOverlay.isShown()) {
                    brightnessOverlay.setVisibility(VISIBLE);
                }
                brightnessProgressBar.setProgress(oldProgressValue);
            }
        }
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (currentScreen == 1) {
            gestureInProgress = true;

            int oldVolume = startVolume;
            Logger.info(TAG, "onVolumeGesture: oldVolume = [%s]", oldVolume);

            // One volume step per (bar height / max volume) pixels, using integer division; with a
            // 300 px bar and max 15 that is 20 px per step.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //listview 音量手动调整
            int oldProgressValue = volumeProgressBar.getHeight() / maxVolume;
            // Dragging up 60 px from volume 5 gives 5 + 60/20 = 8, and the bar then shows 8/15*100
            // = 53.
            int value = (int) ((e1.getY() - e2.getY()) / oldProgressValue + oldVolume);
            int newVolume = value;
            // FLAG_PLAY_SOUND makes the system play its volume-change sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume,
                    AudioManager.FLAG_PLAY_SOUND);
            Logger.info(TAG, "onVolumeGesture: value = [%s]", oldProgressValue);
            Logger.info(TAG, "onVolumeGesture: newVolume = [%s]", newVolume);

            oldProgressValue = (int) (newVolume / Float.valueOf(maxVolume) * 100);

            if (volumeOverlay != null && volumeProgressBar != null) {
                if (!volumeOverlay.isShown()) {
                    volumeOverlay.setVisibility(VISIBLE);
                }
                volumeProgressBar.setProgress(oldProgressValue);
            }
        }
    }

    @Override
    public void onSeekGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Skipped while currentState is 3. The target is the start position plus the horizontal
        // drag's share of the view width times the duration.
        if (currentScreen == 1 && currentState != 3) {
            // progressLocked keeps updateStateUi from hiding the seek overlays while a seek drag
            // is running.
            progressLocked = true;
            float x = e2.getX() - e1.getX();
            if (playStateIcon != null) {
                int oldPosition = seekStartPosition;
                if (x > 0) {
                    // With a 1080 px width and a 60000 ms duration, dragging right 540 px from
                    // 10000 ms gives 30000 + 10000 = 40000 ms, capped at the duration.
                    seekTargetPosition = (int) (x / Float.valueOf(getMeasuredWidth()) * (getDuration())) + oldPosition;
                    if (seekTargetPosition > getDuration()) {
                        seekTargetPosition = getDuration();
                    }
                } else {
                    // Dragging left gives a negative offset, and the result is clamped at 0.
                    seekTargetPosition = (int) (x / Float.valueOf(getMeasuredWidth()) * (getDuration())) + oldPosition;
                    if (seekTargetPosition < 0) {
                        seekTargetPosition = 0;
                    }
                }
                playStateIcon.setVisibility(View.VISIBLE);
                if (controlsOverlay != null && !controlsOverlay.isShown()) {
                    controlsOverlay.setVisibility(View.VISIBLE);
                }
                if (loadingView != null && !loadingView.isShown()) {
                    loadingView.setVisibility(View.VISIBLE);
                }

            }

            if (progressBar != null) {
                // 40000 of 60000 ms gives a progress of 66; the percentage is cut off, not
                // rounded.
                int progressbarValue = (int) (seekTargetPosition / Float.valueOf(getDuration()) * 100);
                Logger.info(TAG, "progressbarValue = [%s], newProgress = [%s], oldProgressValue = [%s]", progressbarValue, seekTargetPosition, lastProgressValue);
                // The bar, time texts and direction icon change only when the whole percentage
                // changes, so small moves within one percent cost nothing.
                if (progressbarValue != lastProgressValue) {
                    progressBar.setProgress(progressbarValue);

                    if (fullScreenPlayedTimeView != null) {
                        String playedTime = TimeFormatter.formatMillis(seekTargetPosition);
                        fullScreenPlayedTimeView.setText(playedTime);
                        playedTimeView.setText(playedTime);
                    }


                    // The icon shows forward when the percentage rose since the last move, and
                    // back otherwise.
                    if (progressbarValue > lastProgressValue) {
                        playStateIcon.setImageResource(R.drawable.biu_video_next);
                    } else {
                        playStateIcon.setImageResource(R.drawable.biu_video_back);
                    }
                }
                lastProgressValue = progressbarValue;
            }
        }
    }

    @Override
    public void onGestureEnd(MotionEvent e) {
        // Commits the values reached as baselines for the next gesture, because each gesture
        // measures from its own first touch.
        if (currentScreen == 1) {
            gestureInProgress = false;
            seekStartPosition = seekTargetPosition;
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The same -1 fallback as in init also applies when there is no window.
            startBrightness = windowParams != null ? windowParams.screenBrightness : -1;
            if (startBrightness == -1) {
                startBrightness = (float) brightnessHelper.getBrightness() / 255;
            }
        }
    }


    @Override
    public void onSeekEnd(MotionEvent event) {
        // Sends the target to the shared media player and sets the progress bar to match.
        if (currentScreen == 1 && seekTargetPosition >= 0) {
            try {
                MediaPlayerManager.getInstance().mediaPlayer.seekTo(seekTargetPosition);

                if (progressBar != null) {
                    int progressbarValue = (int) (seekTargetPosition / Float.valueOf(getDuration()) * 100);
                    Logger.debug(TAG, "progressbarValue = [%s], newProgress = [%s]", progressbarValue, seekTargetPosition);
                    progressBar.setProgress(progressbarValue);
                }

                // When currentState is 5, playback restarts, the pause icon is shown and the UI
                // moves to state 2.
                if (currentState == 5) {
                    if (currentState == 5) {
                        MediaPlayerManager.getInstance().mediaPlayer.start();
                    }
                    playStateIcon.setImageResource(R.drawable.biu_icon_pause);
                    setUiWithStateAndScreen(2);
                }
            } catch (Exception e) {
                if (Logger.DEBUG) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            // Passing all flags false lets the override below hide the full-screen overlays once
            // progressLocked is false.
            updateStateUi(false, false, false, false, false);
        }
    }

    @Override
    protected void updateStateUi(boolean topContainer, boolean bottomContainer, boolean listControlsVisible, boolean completeControlsVisible, boolean thumbVisible) {
        super.updateStateUi(topContainer, bottomContainer, listControlsVisible, completeControlsVisible, thumbVisible);
        // The full-screen overlay and loading text are hidden only when no part of the base UI is
        // visible and no seek holds the progress.
        boolean visible = topContainer || bottomContainer || listControlsVisible || completeControlsVisible || thumbVisible;
        if (!visible && !progressLocked) {
            if (controlsOverlay != null && controlsOverlay.isShown()) {
                controlsOverlay.setVisibility(View.GONE);
            }
            if (loadingView != null && loadingView.isShown()) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onDown(MotionEvent e) {

    }

}
