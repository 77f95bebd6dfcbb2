package com.daltedex.touchpal.ai.analyze;

import com.daltedex.touchpal.ai.model.AiCardItem;

/** A card seen in a list: the card and the rank it was seen at. */
public class ItemExposeEvent {
    private final AiCardItem item;
    private final int position;

    public ItemExposeEvent(AiCardItem item, int position) {
        this.item = item;
        this.position = position;
    }

    public AiCardItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
