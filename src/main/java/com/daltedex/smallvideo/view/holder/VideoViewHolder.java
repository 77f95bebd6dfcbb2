package com.daltedex.smallvideo.view.holder;

import android.content.Context;
import android.view.View;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsBean;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.media.ListVideoPlayer;

/** A video row of the list feed: the video plays in place in its list player, the title below. */
public class VideoViewHolder extends DefaultViewHolder {

    protected final ListVideoPlayer player;

    private ListVideoPlayer.PlayerListener playerListener;

    /** The item's position in the feed's list, which the player reports with its events. */
    private int position;

    public VideoViewHolder(View itemView) {
        super(itemView);
        player = (ListVideoPlayer) itemView.findViewById(R.id.list_video_player);
    }

    public void setPlayerListener(ListVideoPlayer.PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The player's screen: 0 in the list. */
    protected int getScreen() {
        return 0;
    }

    @Override
    public void bind(Context context, FeedsBaseItem item) {
        super.bind(context, item);
        if (!(item instanceof NewsVideoItem)) {
            return;
        }
        NewsVideoItem video = (NewsVideoItem) item;
        NewsBean bean = video.getNewsItem();
        String thumb = video.getImageList() != null && !video.getImageList().isEmpty() ? video.getImageList().get(0) : null;
        player.setVideoItem(video);
        player.setPlayerListener(playerListener);
        player.setUp(video.getCtid(), video.getTitle(), video.getUrl(), getScreen(),
                bean.getDuration(), position, video.getCtid(), bean.getShareUrl(),
                bean.getLayout(), video.getSeekToPosition(), thumb);
        video.bindPlayer(player, itemView);
    }
}
