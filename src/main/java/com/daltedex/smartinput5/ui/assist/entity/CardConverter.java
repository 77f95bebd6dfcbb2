package com.daltedex.smartinput5.ui.assist.entity;

import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.touchpal.ai.model.AiCardItem;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.card.CardGroup;
import com.daltedex.touchpal.ai.model.card.CardModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Turns the search's cards into list entries. */
public class CardConverter {

    /** One entry per card, in order; null cards are skipped. */
    public static List<AssistCard> fromCardItems(List<CardItem> cards) {
        List<AssistCard> result = new ArrayList<>();
        if (cards == null) {
            return result;
        }
        for (CardItem card : cards) {
            if (card != null) {
                result.add(new AssistCard(toEntityType(card.getType()), card));
            }
        }
        return result;
    }

    /** One entry per group: its first valid card. Groups without one are left out. */
    public static List<AssistCard> fromCardModels(ArrayList<CardModel> models) {
        List<AssistCard> result = new ArrayList<>();
        for (CardModel model : models) {
            if (!(model instanceof CardGroup) || ((CardGroup) model).getCards() == null) {
                continue;
            }
            for (AiCardItem card : ((CardGroup) model).getCards()) {
                if (AssistUtils.isValidCard(card)) {
                    result.add(new AssistCard(toEntityType(card.getType()), card));
                    break;
                }
            }
        }
        return result;
    }

    /** "weather" is TYPE_WEATHER, "category_game" TYPE_CATEGORY_GAME; unknown types show as search. */
    static EntityType toEntityType(String type) {
        if (type != null) {
            try {
                return EntityType.valueOf("TYPE_" + type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return EntityType.TYPE_SEARCH;
    }
}
