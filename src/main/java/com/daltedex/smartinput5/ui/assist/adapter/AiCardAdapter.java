package com.daltedex.smartinput5.ui.assist.adapter;

import com.daltedex.smartinput5.ui.assist.entity.AssistCard;

import java.util.ArrayList;

/** The card list of the AI panel: the same cards as the card screen shows. */
public class AiCardAdapter extends AssistAdapter {

    public AiCardAdapter(ArrayList<AssistCard> cards) {
        super(cards);
    }
}
