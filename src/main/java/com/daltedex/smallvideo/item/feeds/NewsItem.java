/*
 * Adapts a NewsBean to the feed item contract of NewsBaseItem: the getters read straight from the
 * bean in mNewsBean, and render() picks which view holder to bind from the bean's layout code.
 */
package com.daltedex.smallvideo.item.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.view.holder.AdViewHolder;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;
import com.daltedex.smallvideo.view.holder.LiveViewHolder;
import com.daltedex.smallvideo.view.holder.MultiImageViewHolder;
import com.daltedex.smallvideo.view.holder.SlideViewHolder;
import com.daltedex.smallvideo.view.holder.VideoViewHolder;

import java.util.ArrayList;

public class NewsItem extends NewsBaseItem {

    public NewsItem(NewsBean newsBean, int feedsPos, int itemPos) {
        super(newsBean, feedsPos, itemPos);
    }

    @Override
    public FeedsConst.FEEDS_TYPE getItemType() {
        return FeedsConst.FEEDS_TYPE.FEEDS_NEWS;
    }

    @Override
    public String getUrl() {
        return mNewsBean.getUrl();
    }

    @Override
    public String getTitle() {
        return mNewsBean.getTitle();
    }

    @Override
    public ArrayList<String> getImageList() {
        return mNewsBean.getImageUrlList();
    }

    @Override
    public ArrayList<String> getTags() {
        return mNewsBean.getTags();
    }

    @Override
    public ArrayList<Integer> getTagStyles() {
        return mNewsBean.getTagStyles();
    }

    /**
     * Returns the boxed timestamp unchanged, so it is null for a bean created without one.
     */
    @Override
    public Long getTime() {
        return mNewsBean.getTimeStamp();
    }

    @Override
    public String getSource() {
        return mNewsBean.getSource();
    }

    @Override
    public void render(Context context, RecyclerView.ViewHolder holder, int position, Object... objects) {
        // the layout value decides which view holder type is bound
        switch (getItemViewType()) {
            // Every case casts the holder to one class, so the holder passed in must have been
            // created for the same view type; otherwise the cast throws ClassCastException.
            case 5:
                ((VideoViewHolder) holder).bind(context, this);
                break;
            // The multi-image holder receives the adapter position through setPosition() before
            // bind(), while the slide holder in case 11 gets it as a bind argument.
            case 9:
                ((MultiImageViewHolder) holder).setPosition(position);
                ((MultiImageViewHolder) holder).bind(context, this);
                break;
            case 10:
                ((LiveViewHolder) holder).bind(context, this);
                break;
            case 11:
                ((SlideViewHolder) holder).bind(context, this, position);
                break;
            case 12:
                ((AdViewHolder) holder).bind(context, this);
                break;
            // Any layout code not listed above, including an unset 0, is bound with the default
            // holder.
            default:
                ((DefaultViewHolder) holder).bind(context, this);
                break;
        }
    }

    @Override
    public void setActive() {

    }

    @Override
    public void deActivate() {

    }

    @Override
    public boolean isValidForVisibilityCalculate() {
        return false;
    }

    public String getCtid() {
        return mNewsBean.getNewsId();
    }


    /**
     * Returns the raw layout code, so the view type and render()'s switch always agree; layout 9,
     * for example, yields view type 9 and takes the multi-image branch.
     */
    @Override
    public int getItemViewType() {
        return mNewsBean.getLayout();
    }

    @Override
    public int getLikesCount() {
        return mNewsBean.getLikes_count();
    }

    @Override
    public int getClickCount() {
        return mNewsBean.getClick_count();
    }

    /**
     * Writes through to the bean, so anything else holding the same NewsBean sees the new url;
     * mUrl is part of equals() and hashCode(), so the bean's equality changes as well.
     */
    @Override
    public void setUrl(String url) {
        mNewsBean.setUrl(url);
    }

    @Override
    public String getSourceId() {
        return mNewsBean.getSourceId();
    }

    @Override
    public String getVideoUpId() {
        return mNewsBean.getVideoUpId();
    }
}
