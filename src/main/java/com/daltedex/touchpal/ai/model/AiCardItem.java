package com.daltedex.touchpal.ai.model;

/**
 * A card as the card search returned it: its rank in the answer and whether it was reported as
 * seen.
 */
public class AiCardItem extends CardItem {
    private final int position;
    private boolean exposed;

    public AiCardItem(String type, String title, String content, String url, String opening, int position) {
        super(type, title, content, url, opening);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }
}
