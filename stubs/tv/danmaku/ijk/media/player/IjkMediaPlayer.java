package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

/**
 * Stands in for ijkplayer's IjkMediaPlayer, a native player that no registry serves. It plays
 * through Android's MediaPlayer and hands its callbacks on in ijkplayer's form. The first start
 * after preparing reports the first rendered frame (info 3), as the native player does once the
 * first frame is shown.
 */
public class IjkMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(IjkMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IjkMediaPlayer mp, int percent);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnInfoListener infoListener;
    private boolean rendered;

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        infoListener = listener;
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }
}
