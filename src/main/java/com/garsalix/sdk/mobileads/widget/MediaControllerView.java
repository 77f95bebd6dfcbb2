package com.garsalix.sdk.mobileads.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsalix.sdk.mobileads.player.IMediaController;
import com.garsalix.sdk.mobileads.utils.DensityUtils;

/**
 * The controls over a video ad: a bar at the bottom with play/pause, progress, sound and
 * fullscreen. While shown it reports the time since it was first shown, once a second.
 */
public class MediaControllerView extends FrameLayout implements IMediaController {

    private static final int TIMELINE_MILLIS = 1000;

    private final LinearLayout mBar;
    private final TextView mPlayButton;
    private final ProgressBar mProgressBar;
    private final TextView mVolumeButton;
    private final TextView mFullscreenButton;
    private MediaControllerListener mListener;
    private boolean mPlaying;
    private boolean mVolumeEnable;
    private boolean mFullscreen;
    private long mFirstShownTime;

    private final Runnable mTimeline = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTimelineChanged((int) (SystemClock.uptimeMillis() - mFirstShownTime));
            }
            postDelayed(this, TIMELINE_MILLIS);
        }
    };

    public MediaControllerView(Context context) {
        super(context);
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        mPlayButton = addButton("Play");
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlaying = !mPlaying;
                mPlayButton.setText(mPlaying ? "Pause" : "Play");
                if (mListener != null) {
                    mListener.onPlayStateChange(mPlaying);
                }
            }
        });
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mVolumeButton = addButton("Muted");
        mVolumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVolumeButtonState(!mVolumeEnable);
                if (mListener != null) {
                    mListener.onVolumeChange(mVolumeEnable);
                }
            }
        });
        mVolumeButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onVolumeButtonLongClick();
                }
                return true;
            }
        });
        mFullscreenButton = addButton("Full");
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFullscreenStateChange(!mFullscreen);
                }
            }
        });
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 36));
        barParams.gravity = Gravity.BOTTOM;
        addView(mBar, barParams);
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        int padding = DensityUtils.dip2px(getContext(), 8);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        mBar.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    @Override
    public void setMediaControllerListener(MediaControllerListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    @Override
    public void hidden(boolean hidden) {
        boolean wasHidden = isHidden();
        setVisibility(hidden ? GONE : VISIBLE);
        removeCallbacks(mTimeline);
        if (hidden) {
            return;
        }
        if (mFirstShownTime == 0) {
            mFirstShownTime = SystemClock.uptimeMillis();
        }
        postDelayed(mTimeline, TIMELINE_MILLIS);
        if (wasHidden && mListener != null) {
            mListener.onSvipSlotShow();
        }
    }

    @Override
    public void updateProgress(int progress, int max) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
    }

    @Override
    public void updateFullscreenState(boolean isFullscreen) {
        mFullscreen = isFullscreen;
        mFullscreenButton.setText(isFullscreen ? "Exit" : "Full");
    }

    @Override
    public void updateVolumeButtonState(boolean isVolumeEnable) {
        mVolumeEnable = isVolumeEnable;
        mVolumeButton.setText(isVolumeEnable ? "Sound" : "Muted");
    }

    @Override
    public void setControllButtonDisabled(boolean disabled) {
        mPlayButton.setEnabled(!disabled);
        mVolumeButton.setEnabled(!disabled);
        mFullscreenButton.setEnabled(!disabled);
    }

    @Override
    public void setControlViewSize(boolean isFullscreen) {
        mBar.getLayoutParams().height = DensityUtils.dip2px(getContext(), isFullscreen ? 48 : 36);
        mBar.requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTimeline);
    }
}
