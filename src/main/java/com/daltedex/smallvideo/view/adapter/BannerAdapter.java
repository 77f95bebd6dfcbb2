package com.daltedex.smallvideo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsBean;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.media.BannerVideoPlayer;
import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;

import java.util.ArrayList;

/**
 * The banner's cards: each video plays in a banner player. Its events go to the banner's player
 * listener, and its "more" button asks for the full-screen list.
 */
public class BannerAdapter extends FeedsAdapterApi {

    public interface OnFullScreenListener {
        void onFullScreen(boolean needShare);

        void onDestroy();
    }

    private final Context context;

    private ListVideoPlayer.PlayerListener playerListener;

    private OnFullScreenListener fullScreenListener;

    public BannerAdapter(Context context) {
        super(new ArrayList<FeedsBaseItem>());
        this.context = context;
    }

    public void setPlayerListener(ListVideoPlayer.PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /** Load type "2" appends the page to the cards; any other replaces them. */
    public void setItems(ArrayList<FeedsBaseItem> newItems, String loadType) {
        if ("2".equals(loadType)) {
            items.addAll(newItems);
        } else {
            setItems(newItems);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NewsVideoItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CardHolder(DefaultViewHolder.inflate(parent, R.layout.biu_banner_item));
        }
        return new DefaultViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FeedsBaseItem item = items.get(position);
        if (holder instanceof CardHolder) {
            ((CardHolder) holder).bind((NewsVideoItem) item, position);
        } else {
            ((DefaultViewHolder) holder).bind(context, item);
        }
        bindItemClick(holder, position);
    }

    private class CardHolder extends RecyclerView.ViewHolder implements BannerVideoPlayer.ProgressListener {

        private final BannerVideoPlayer player;

        CardHolder(View itemView) {
            super(itemView);
            player = (BannerVideoPlayer) itemView.findViewById(R.id.banner_video_player);
            player.setPlayerListener(this);
            itemView.findViewById(R.id.biu_banner_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullScreenListener != null) {
                        fullScreenListener.onFullScreen(false);
                    }
                }
            });
        }

        void bind(NewsVideoItem video, int position) {
            NewsBean bean = video.getNewsItem();
            String thumb = video.getImageList() != null && !video.getImageList().isEmpty() ? video.getImageList().get(0) : null;
            player.setVideoItem(video);
            player.setUp(video.getCtid(), video.getTitle(), video.getUrl(), 0,
                    bean.getDuration(), position, video.getCtid(), bean.getShareUrl(),
                    bean.getLayout(), video.getSeekToPosition(), thumb);
            video.bindPlayer(player, itemView);
        }

        @Override
        public void onStart(int position, int saveProgress) {
            if (playerListener != null) {
                playerListener.onPlayStart(position, saveProgress);
            }
        }

        @Override
        public void onPrepared(int position, int screen, int progress) {
            if (playerListener != null) {
                playerListener.onPrepare(position, screen, progress);
            }
        }

        @Override
        public void onFullScreenExit(int position, int screen, boolean almostFinished) {
            if (playerListener != null) {
                playerListener.onFullScreenExit(position, screen, almostFinished);
            }
        }

        /** The video played to its end. */
        @Override
        public void onAutoComplete(int position, int screen, int progress) {
            if (playerListener != null) {
                playerListener.onComplete(position, screen, progress);
            }
        }

        /** Any stop, a scroll away included: nothing to tell. */
        @Override
        public void onComplete(int position, int screen, int progress) {
        }

        @Override
        public void onError(int position, int screen, int progress) {
            if (playerListener != null) {
                playerListener.onPlayError(position, screen, progress);
            }
        }
    }
}
