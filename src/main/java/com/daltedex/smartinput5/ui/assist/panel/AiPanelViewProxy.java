/*
 * Declares what a panel view must offer its controller: showing and refreshing cards, gifs and
 * shortcut bubbles, the opening text and its animation, the edit field with hints and suggestions,
 * voice input feedback, loading indicators, and panel mode and scale transitions. Boolean queries
 * such as canEnableSearch and isLoadingStatus let the controller check view state before acting.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.tenor.android.core.model.IGif;

import java.util.ArrayList;
import java.util.List;

public interface AiPanelViewProxy {
    void doOnTokenVerified();

    void updateAnimStatus(boolean isEntering);

    void updateOpening(String opening);

    void doOpeningAnim(boolean isShow);

    void requestEditFocus();

    void clearEditFocus();

    void setEditHint(boolean isFromHome);

    void clearEdit();

    boolean canEnableSearch();

    void commitResult();

    void onPanelModeChanged(int mode);

    void loadMoreGifs(List<? extends IGif> gifs);

    void refreshCards(List<AssistCard> cards);

    void updateVoiceButton(boolean isRecording);

    void updateSuggestionStatus(boolean isRecording);

    void setSuggestion(List<String> suggestList);

    void setEditText(String suggestion);

    void doStartListening();

    void doStopListening(boolean hasInput);

    void refreshGifs(List<? extends IGif> gifItemList);

    void showVoiceToast(String text);

    void updateVoiceAnim(int volume);

    void doEditAreaTrans(boolean isGif, boolean isFlick);

    void setLoadingStatus(boolean isLoading);

    void enableLoadingIconAnim(boolean enable);

    void doScaleTrans(int amount);

    void updateVoiceResultText(String text);

    boolean canEnableSwipe();

    void refreshBubbles(ArrayList<DisplayShortCut> shortCuts);

    boolean isLoadingStatus();
}
