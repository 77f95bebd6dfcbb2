package com.daltedex.smartinput5.ui.assist.utils;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.resource.ResourceHelper;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.DisplayShortCut;

import java.util.ArrayList;

/** What the AI panel shows before the first search: the intro card and the default tiles. */
public class IntroDataLoader {

    public static ArrayList<AssistCard> load() {
        Context context = TPApplication.getAppContext();
        ArrayList<AssistCard> cards = new ArrayList<>();
        cards.add(new AssistCard(EntityType.TYPE_INTRODUCE, new CardItem("introduce",
                ResourceHelper.getString(context, R.string.ai_panel_intro_title),
                ResourceHelper.getString(context, R.string.ai_panel_intro_content), null, null)));
        return cards;
    }

    public static ArrayList<DisplayShortCut> getDefaultBubbles() {
        Context context = TPApplication.getAppContext();
        ArrayList<DisplayShortCut> bubbles = new ArrayList<>();
        bubbles.add(new DisplayShortCut(ResourceHelper.getString(context, R.string.ai_panel_bubble_weather),
                DisplayShortCut.Action.SEARCH));
        bubbles.add(new DisplayShortCut(ResourceHelper.getString(context, R.string.ai_panel_bubble_gifs),
                DisplayShortCut.Action.GIF));
        bubbles.add(new DisplayShortCut(ResourceHelper.getString(context, R.string.str_play_a_game),
                DisplayShortCut.Action.GAME));
        bubbles.add(new DisplayShortCut(ResourceHelper.getString(context, R.string.str_trending_video),
                DisplayShortCut.Action.VIDEO));
        return bubbles;
    }
}
