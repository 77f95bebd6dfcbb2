package com.daltedex.touchpal.ai.model.card;

import java.io.Serializable;
import java.util.ArrayList;

/** An answer of card groups: each group is one entry of the card list. */
public class CardsResult implements Serializable {
    private final ArrayList<CardGroup> groups;

    public CardsResult(ArrayList<CardGroup> groups) {
        this.groups = groups;
    }

    public ArrayList<CardGroup> getGroups() {
        return groups;
    }

    public ArrayList<CardModel> getCards() {
        return new ArrayList<CardModel>(groups);
    }
}
