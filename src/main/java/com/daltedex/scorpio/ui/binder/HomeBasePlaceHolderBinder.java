/*
 * Shows a PlaceHolderGoods item as an empty cover slot in a multitype RecyclerView list.
 * onCreateViewHolder inflates the placeholder layout into a HomeBasePlaceHolder. Binding sets no
 * text, image or listener; it only resizes the cover container. The casts expect only
 * PlaceHolderGoods data and HomeBasePlaceHolder instances.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.net.bean.PlaceHolderGoods;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBasePlaceHolderBinder extends ItemViewBinder{
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindPlaceHolder((HomeBasePlaceHolder) viewHolder, (PlaceHolderGoods) o);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createPlaceHolder(inflater, parent);
    }

    @NonNull
    protected HomeBasePlaceHolder createPlaceHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View gameView = inflater.inflate(R.layout.item_placeholder_layout, parent, false);
        return new HomeBasePlaceHolder(gameView);
    }

    protected void bindPlaceHolder(@NonNull HomeBasePlaceHolder holder, @NonNull final PlaceHolderGoods goods) {
        // Same BinderUtils.resizeCover call as in GameItemViewBinder, but with the home margin and
        // padding resources. Resizing on every bind also covers recycled holders.
        BinderUtils.resizeCover(holder.rlCover, R.dimen.rv_home_margin_side, R.dimen.item_home_margin_side,
                R.dimen.home_cover_padding, R.dimen.general_item_width, R.dimen.general_item_img_height, 2);
    }

    static class HomeBasePlaceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_placeholder_cover_layout)
        RelativeLayout rlCover;

        /**
         * ButterKnife.bind fills rlCover before any bind call can use it.
         */
        public HomeBasePlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
