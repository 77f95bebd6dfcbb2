package com.garsalix.sdk.mobileads.player.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.garsalix.sdk.mobileads.player.IPlayer;

import java.io.IOException;

/**
 * Plays the media URL with Android's MediaPlayer on a SurfaceView. It sends start, the quartiles
 * and complete once each, the position every half second, and errors as "900,<what>".
 */
public class NativePlayer implements IPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    private static final int TICK_MILLIS = 500;
    private static final String[] QUARTILES = {FIRST_QUARTILE, MID_POINT, THIRD_QUARTILE};

    private final SurfaceView mSurfaceView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private IPlayerListener mListener;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;
    private boolean mStarted;
    private boolean mPlaying;
    private boolean mAutoPlay;
    private boolean mVolumeEnable = true;
    private int mQuartilesSent;
    private boolean mCompleted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mMediaPlayer == null) {
                return;
            }
            int position = mMediaPlayer.getCurrentPosition();
            sendQuartiles(position, mMediaPlayer.getDuration());
            if (mListener != null) {
                mListener.onShowTime(position / 1000);
            }
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public NativePlayer(Context context) {
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onViewClick();
                }
            }
        });
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    /** A source that can't be opened throws, so the view reports a native player error. */
    @Override
    public void setProperty(String source, boolean autoPlay, String extra) {
        mAutoPlay = autoPlay;
        try {
            mMediaPlayer.setDataSource(source);
        } catch (IOException e) {
            throw new IllegalStateException("can't open " + source, e);
        }
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public View getPlayerView() {
        return mSurfaceView;
    }

    @Override
    public void start() {
        if (mMediaPlayer == null || mPlaying) {
            return;
        }
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            return;
        }
        mMediaPlayer.start();
        mPlaying = true;
        mCompleted = false;
        if (!mStarted) {
            mStarted = true;
            sendEvent(START);
        }
        mHandler.post(mTick);
    }

    @Override
    public void pause() {
        mPlayWhenPrepared = false;
        if (mMediaPlayer == null || !mPlaying) {
            return;
        }
        mMediaPlayer.pause();
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    /** Whether playback goes on when the surface comes back (the user returns to the page). */
    @Override
    public void autoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setVolumeEnable(boolean enable) {
        mVolumeEnable = enable;
        if (mMediaPlayer != null) {
            float volume = enable ? 1f : 0f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            mSurfaceView.getHolder().setFixedSize(width, height);
        }
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(mTick);
        mPlaying = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        setVolumeEnable(mVolumeEnable);
        if (mListener != null) {
            mListener.onPlayerReady();
        }
        if (mPlayWhenPrepared) {
            mPlayWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlaying = false;
        mCompleted = true;
        mHandler.removeCallbacks(mTick);
        // A short video may end between two ticks: the quartiles not yet sent go first.
        sendQuartiles(mp.getDuration(), mp.getDuration());
        sendEvent(COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
        sendEvent("900," + what);
        return true;
    }

    private void sendQuartiles(int position, int duration) {
        while (duration > 0 && mQuartilesSent < QUARTILES.length
                && position >= (long) duration * (mQuartilesSent + 1) / 4) {
            sendEvent(QUARTILES[mQuartilesSent++]);
        }
    }

    private void sendEvent(String event) {
        if (mListener != null) {
            mListener.onPlayEvent(event);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setDisplay(holder);
        if (mAutoPlay && mStarted && !mPlaying && !mCompleted) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer == null) {
            return;
        }
        pause();
        mMediaPlayer.setDisplay(null);
    }
}
