/*
 * A concrete feed entry for a native ad. Only the title comes from the wrapped AdUnit. The item
 * type is FEEDS_AD and the view type is 101. The other news-style getters return null, zero or
 * false, and the setters and activation hooks do nothing. render picks a holder class by view type
 * and binds this item to it.
 */
package com.daltedex.smallvideo.item.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daltedex.smallvideo.ad.AdUnit;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.view.holder.AdViewHolder2;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;

import java.util.ArrayList;

public class AdNativeItem extends AdBaseItem {

    public AdNativeItem(AdUnit adUnit, int tu, int ftu) {
        super(adUnit, tu, ftu);
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public int getClickCount() {
        return 0;
    }

    @Override
    public String getVideoUpId() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public Long getTime() {
        return null;
    }

    @Override
    public boolean isValidForVisibilityCalculate() {
        return false;
    }

    @Override
    public ArrayList<Integer> getTagStyles() {
        return null;
    }

    @Override
    public ArrayList<String> getTags() {
        return null;
    }

    @Override
    public ArrayList<String> getImageList() {
        return null;
    }

    @Override
    public String getTitle() {
        // Delegates to the AdUnit, so this throws NullPointerException if the item was built or
        // updated with a null unit.
        return mAdUnit.getTitle();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public FeedsConst.FEEDS_TYPE getItemType() {
        return FeedsConst.FEEDS_TYPE.FEEDS_AD;
    }

    @Override
    public int getItemViewType() {
        // This 101 is matched by the case in render; because the value is fixed here, render takes
        // the AdViewHolder2 branch unless a subclass overrides this method.
        return 101;
    }

    @Override
    public void render(Context context, RecyclerView.ViewHolder holder, int position, Object... args) {
        switch (getItemViewType()) {
            case 101:
                // The cast throws ClassCastException if the adapter passes a holder of another
                // type for view type 101.
                AdViewHolder2 viewHolder = (AdViewHolder2) holder;
                viewHolder.bind(context, this);
                break;
            default:
                // This branch is reached only when a subclass returns a different view type, and
                // the holder must then be a DefaultViewHolder.
                DefaultViewHolder defalutviewHolder = (DefaultViewHolder) holder;
                defalutviewHolder.bind(context, this);
                break;
        }
    }

    /**
     * Both activation hooks are empty, so activating or deactivating a native ad changes no state
     * here.
     */
    @Override
    public void setActive() {

    }

    @Override
    public void deActivate() {

    }
}
