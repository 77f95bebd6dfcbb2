package com.daltedex.touchpal.ai.model.card;

import com.daltedex.touchpal.ai.model.AiCardItem;

import java.util.ArrayList;

/** Cards answering one part of a query; the lists show the first valid one. */
public class CardGroup extends CardModel {
    private final ArrayList<AiCardItem> cards;

    public CardGroup(ArrayList<AiCardItem> cards) {
        this.cards = cards;
    }

    public ArrayList<AiCardItem> getCards() {
        return cards;
    }
}
