/*
 * Shows a looping, auto-scrolling image banner for a BannerGoods item in a multitype RecyclerView
 * list. onCreateViewHolder builds a HomeBannerViewHolder, whose constructor sizes and configures
 * the GallerViewPager. onBindViewHolder hands goods.goodsList to setData, which loads it into a
 * HomeBannerAdapter, sets that adapter and starts auto-scroll. Attaching the view to the window
 * and detaching it both call resetAutoScroll on the pager. HomeBannerAdapter reports a very large
 * page count and maps each page index onto the real list by remainder; a tap on a page posts a
 * HomeBannerClickEvent on the default EventBus.
 */
package com.daltedex.scorpio.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daltedex.scorpio.R;
import com.daltedex.scorpio.event.HomeBannerClickEvent;
import com.daltedex.scorpio.net.bean.BannerGoods;
import com.daltedex.scorpio.net.bean.StoreGoods;
import com.daltedex.scorpio.ui.banner.BannerAdapter;
import com.daltedex.scorpio.ui.home.bannerview.GallerViewPager;
import com.daltedex.scorpio.utils.CommonUtils;
import com.daltedex.scorpio.utils.RoundCornersTransformation;
import com.daltedex.scorpio.utils.StoreLog;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindBanner((HomeBannerViewHolder) viewHolder, (BannerGoods) o);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerHolder(inflater, parent);
    }

    @NonNull
    protected HomeBannerViewHolder createBannerHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View bannerView = inflater.inflate(R.layout.item_banner_layout, parent, false);
        return new HomeBannerViewHolder(bannerView);
    }

    protected void bindBanner(@NonNull HomeBannerViewHolder holder, @NonNull BannerGoods goods) {
        // goods.goodsList must be non-null here, because size() is called on it before setData.
        StoreLog.debug("aylong:", "onBindViewHolder" + goods.goodsList.size());
        holder.setData(goods.goodsList);
    }

    /**
     * The casts in onViewAttachedToWindow and onViewDetachedFromWindow assume only HomeBannerViewHolder instances reach this binder.
     */
    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachBanner((HomeBannerViewHolder) holder);
    }

    /**
     * super runs first, so the base binder's attach handling happens before the pager's
     * auto-scroll is reset. The null check skips a holder whose banner is not bound.
     */
    protected void attachBanner(@NonNull HomeBannerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.banner != null) {
            holder.banner.resetAutoScroll();
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachBanner((HomeBannerViewHolder) holder);
    }

    protected void detachBanner(@NonNull HomeBannerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.banner != null) {
            holder.banner.resetAutoScroll();
        }
    }

    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Interval passed to setDuration on every setData.
         */
        private final int duration = 4000;
        /**
         * Offscreen page limit, set once in the constructor.
         */
        private final int pageLimit = 2;
        /**
         * Passed, with a null second argument, to setSliderTransformDuration in the constructor.
         */
        private final int transformDuration = 1500;
        /**
         * One adapter per holder, created in the constructor and reused by every setData.
         */
        private HomeBannerAdapter adapter;
        @BindView(R.id.view_pager)
        GallerViewPager banner;

        public HomeBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The pager height comes from a dimension resource. The new FrameLayout params, with
            // full parent width, replace whatever the layout set.
            int pageHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.homebanner_viewpager_height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
            banner.setLayoutParams(params);
            banner.setViewPagerMargin(0, 0, itemView.getContext().getResources().
                    getDimensionPixelSize(R.dimen.homebanner_viewpager_margin), 0);
            banner.setPageMargin(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.homebanner_page_margin));
            banner.setOffscreenPageLimit(pageLimit);
            banner.setSliderTransformDuration(transformDuration, null);
            adapter = new HomeBannerAdapter(itemView.getContext());
        }

        /**
         * Each bind gives the list to the same adapter, with false as the second argument. It then
         * sets the adapter on the pager again, so the pager reads the new items, and restarts
         * auto-scroll at the set interval.
         */
        public void setData(List<StoreGoods> goodsList) {
            adapter.setData(goodsList, false);
            banner.setAdapter(adapter);
            banner.setDuration(duration);
            banner.startAutoScroll();
            StoreLog.debug("aylong:", "setData=" + goodsList.size());
        }
    }

    static class HomeBannerAdapter extends BannerAdapter<StoreGoods, View> {

        private Context context;

        public HomeBannerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Integer.MAX_VALUE lets the pager keep paging while instantiateItem wraps the index back
         * into the list. An empty list gives 0 pages.
         */
        @Override
        public int getCount() {
            //有数据时循环
            return items.size() > 0 ? Integer.MAX_VALUE : 0;
        }

        private int realCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With an empty list there is no item to wrap to, so null is returned and no view is
            // added.
            if (realCount() != 0) {
                // The remainder maps a virtual page onto the list. With 3 items, page 7 gives 7 %
                // 3 = 1. A negative index such as -1 gives -1 % 3 = -1, and adding 3 turns it into
                // 2.
                position = position % realCount();
                if (position < 0) {
                    position = position + realCount();
                }
                // A fresh view is inflated for each page, then bound and added to the container.
                // The same view is returned as that page's key object.
                View view = createItemView();
                bindItemView(view, items.get(position));
                container.addView(view);
                return view;
            }
            return null;
        }

        @Override
        protected View createItemView() {
            // Inflated with a null root, so the item_image layout gets no parent layout params.
            return LayoutInflater.from(context).inflate(R.layout.item_image, null);
        }

        @Override
        protected void bindItemView(View v, final StoreGoods data) {
            ImageView image = (ImageView) v.findViewById(R.id.iv_roundimage);
            // The listener captures data, so each page posts its own StoreGoods with the fixed
            // second argument "4".
            image.setOnClickListener((view) -> {
                EventBus.getDefault().post(new HomeBannerClickEvent(data,"4"));
            });
            try {
                // Loads bannerUrl into the image, rounding all corners by a radius of 2 dp
                // converted to pixels for the image's context.
                Glide.with(context).load(data.bannerUrl).transform(new RoundCornersTransformation(image.getContext(),
                        CommonUtils.dpToPx(image.getContext(), 2.0f)
                        , RoundCornersTransformation.CornerType.ALL)).
                        into(image);
            } catch (Exception e) {
            }
        }

        @Override
        protected int getItemType() {
            return 0;
        }
    }
}
