package com.daltedex.smallvideo.media;

import android.view.Surface;

import com.daltedex.smallvideo.util.Logger;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The one media player that the video views share: the view that plays prepares it with its url,
 * and the player's callbacks go back to that view.
 */
public class MediaPlayerManager implements IjkMediaPlayer.OnPreparedListener, IjkMediaPlayer.OnCompletionListener,
        IjkMediaPlayer.OnErrorListener, IjkMediaPlayer.OnInfoListener, IjkMediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "MediaPlayerManager";

    private static MediaPlayerManager instance;

    public IjkMediaPlayer mediaPlayer;

    private VideoPlayer listener;

    private Surface surface;

    private boolean muted;

    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public IjkMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /** Drops the player in use and prepares a new one for url, reporting to the given view. */
    void prepare(String url, VideoPlayer player) {
        release();
        listener = player;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            applyVolume();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, "prepare %s failed: %s", url, e);
            onError(mediaPlayer, 1, 0);
        }
    }

    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unmute() {
        muted = false;
        applyVolume();
    }

    public boolean isMuted() {
        return muted;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
    }

    @Override
    public void onPrepared(IjkMediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(IjkMediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(IjkMediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IjkMediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IjkMediaPlayer mp, int percent) {
        if (mp == mediaPlayer && listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }
}
