package com.daltedex.smartinput5.ui.assist;

import android.os.Message;

import com.daltedex.touchpal.ai.model.CardItem;

import java.util.List;

/** The card screen as AssistManager drives it. */
public interface AssistDetailView {
    void showGuideText(String opening);

    void setLoading(boolean isLoading);

    void showCards(List<CardItem> cards);

    /** Takes a result message (DetailHandler.MSG_CARDS or MSG_OPENING) from any thread. */
    void handleMessage(Message msg);
}
