package com.daltedex.smallvideo.item.feeds;

import android.view.View;

import com.daltedex.smallvideo.media.BannerVideoPlayer;
import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.media.VideoPlayer;

/**
 * A news item that is a video, played in place by the player of the row that shows it. Becoming
 * the active item starts the video; losing it stops the video and keeps the position reached.
 * The player and row are screen-only (transient): the item's JSON carries its data and position.
 */
public class NewsVideoItem extends NewsItem {

    private transient VideoPlayer videoPlayer;

    private transient View itemView;

    /** Set while this is the list's active item; a row that shows it later starts it then. */
    private transient boolean active;

    private int seekToPosition;

    private boolean focus;

    public NewsVideoItem(NewsBean newsBean, int tu, int ftu) {
        super(newsBean, tu, ftu);
    }

    /** Called when a row shows this item: its player now plays this video. */
    public void bindPlayer(VideoPlayer videoPlayer, View itemView) {
        this.videoPlayer = videoPlayer;
        this.itemView = itemView;
        if (active && !isStarted()) {
            videoPlayer.startPlayVideo();
        }
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public boolean isValidForVisibilityCalculate() {
        return true;
    }

    @Override
    public void setActive() {
        active = true;
        if (videoPlayer != null && !isStarted()) {
            videoPlayer.startPlayVideo();
        }
    }

    @Override
    public void deActivate() {
        active = false;
        if (videoPlayer != null && isStarted()) {
            saveCurrentProgress();
            videoPlayer.cancelPlay();
        }
    }

    private boolean isStarted() {
        int state = videoPlayer.currentState;
        return state == 1 || state == 2 || state == 5;
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }
    }

    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.resumePlay();
        }
    }

    public void saveCurrentProgress() {
        if (videoPlayer != null && videoPlayer.getCurrentPositionWhenPlaying() > 0) {
            seekToPosition = videoPlayer.getCurrentPositionWhenPlaying();
        }
    }

    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekTo(int position) {
        seekToPosition = position;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isFocus() {
        return focus;
    }

    /** Turns the sound on when the shared player is muted; true when it did. */
    public boolean unMute() {
        if (!MediaPlayerManager.getInstance().isMuted()) {
            return false;
        }
        if (videoPlayer instanceof ListVideoPlayer) {
            ((ListVideoPlayer) videoPlayer).toggleMute();
            return true;
        }
        if (videoPlayer instanceof BannerVideoPlayer) {
            ((BannerVideoPlayer) videoPlayer).toggleMute();
            return true;
        }
        return false;
    }

    public int getItemHeight() {
        return itemView != null ? itemView.getHeight() : 0;
    }
}
