package com.daltedex.smartinput5.ui.assist.adapter;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.touchpal.ai.model.CardItem;

import java.util.ArrayList;

/** The card list of the card screen: each card in the layout of its entity type. */
public class AssistAdapter extends BaseQuickAdapter<AssistCard, BaseViewHolder> {

    public AssistAdapter(ArrayList<AssistCard> cards) {
        super(cards);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getEntityType().ordinal();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return EntityType.values()[viewType].getLayout();
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistCard card) {
        CardItem item = card.getCardItem();
        helper.setText(R.id.assist_card_title, item == null ? "" : item.getTitle());
        helper.setText(R.id.assist_card_content, item == null ? "" : item.getContent());
    }
}
