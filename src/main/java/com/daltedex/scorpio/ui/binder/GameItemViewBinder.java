/*
 * Renders a GameGoods item in a multitype RecyclerView list. onCreateViewHolder inflates the game
 * item layout into a GameItemHolder, whose views ButterKnife fills. onBindViewHolder then sizes
 * the cover container, loads the cover image, sets the title and installs a click listener. A
 * click posts a GameItemClickEvent with the goods and the position on the default EventBus. The
 * casts in onBindViewHolder expect only GameGoods data and GameItemHolder instances to reach this
 * binder.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.event.GameItemClickEvent;
import com.daltedex.scorpio.net.bean.GameGoods;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class GameItemViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindGame((GameItemHolder) viewHolder, (GameGoods) o);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createGameHolder(inflater, parent);
    }

    @NonNull
    protected GameItemHolder createGameHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout root get layout params suited to
        // the parent without being added to it; RecyclerView adds the view itself.
        View gameView = inflater.inflate(R.layout.item_game_layout, parent, false);
        return new GameItemHolder(gameView);
    }

    protected void bindGame(@NonNull GameItemHolder holder, @NonNull final GameGoods goods) {
        // The cover container is resized from dimension resources on every bind, so a recycled
        // holder is sized again each time.
        BinderUtils.resizeCover(holder.rlCover, R.dimen.rv_margin_side, R.dimen.item_margin_side, R.dimen.normal_cover_padding,
                R.dimen.general_item_width, R.dimen.general_item_img_height, 2);
        //bind image
        BinderUtils.loadCover(holder.ivCover, goods.coverUrl);
        //bind text
        holder.tvTitle.setText(goods.title);
        // The position is read once at bind time and kept as a string in the new listener. The
        // event therefore carries the position as of the latest bind.
        final String position = String.valueOf(getPosition(holder));
        holder.rlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GameItemClickEvent(goods, position));
            }
        });

    }

    static class GameItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_cover)
        ImageView ivCover;
        @BindView(R.id.tv_game_title)
        TextView tvTitle;
        @BindView(R.id.rl_game_cover_layout)
        RelativeLayout rlCover;

        public GameItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
