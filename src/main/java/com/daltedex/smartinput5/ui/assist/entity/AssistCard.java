package com.daltedex.smartinput5.ui.assist.entity;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.talia.webview.settings.AiCardDetailHelper;

/**
 * One entry of the assistant's card lists: the entity type chooses its layout, the card item holds
 * what it shows.
 */
public class AssistCard {
    private final EntityType entityType;
    private final CardItem cardItem;

    public AssistCard(EntityType entityType, CardItem cardItem) {
        this.entityType = entityType;
        this.cardItem = cardItem;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    /**
     * A tap remembers the card's type (the card screen picks its opening from it) and opens the
     * card's link, if it has one, as the assistant's detail page.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AiPreferences.getInstance().put("last_click_card_type", entityType);
        if (cardItem != null && !TextUtils.isEmpty(cardItem.getUrl())) {
            AiCardDetailHelper.getInstance().open2(view.getContext(), cardItem.getUrl());
        }
    }
}
