package com.daltedex.scorpio.ui.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a list of items, each shown in a view of type V that the subclass makes
 * and binds.
 */
public abstract class BannerAdapter<T, V extends View> extends PagerAdapter {
    protected List<T> items = new ArrayList<>();

    /**
     * Replaces the items; notify tells the pager at once.
     */
    public void setData(List<T> data, boolean notify) {
        items = new ArrayList<>(data);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    protected abstract V createItemView();

    protected abstract void bindItemView(V view, T data);

    /**
     * The kind of page view this adapter makes.
     */
    protected abstract int getItemType();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
