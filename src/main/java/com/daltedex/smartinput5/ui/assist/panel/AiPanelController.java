package com.daltedex.smartinput5.ui.assist.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.daltedex.mygif.utils.MyGifUtils;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.swipe.SwipeController;
import com.daltedex.smartinput5.ui.assist.swipe.SwipeEvent;
import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.smartinput5.ui.control.KeyboardWidget;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.daltedex.touchpal.ai.utils.DimenUtils;
import com.daltedex.touchpal.taliam10n.RxSuggestions;
import com.tenor.android.core.model.IGif;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The AI panel's logic: it takes the user's input from the panel's view (text, send, tiles,
 * swipes, back) and the results from AiPanelManager, and drives the view through AiPanelViewProxy.
 * Modes: 12323 is the half panel above the keys, 12324 the full-screen card list.
 */
public class AiPanelController {
    static final int MODE_HALF = 12323;
    static final int MODE_FULL = 12324;
    private static final int OPENING_SHOW_MS = 3900;
    private static final int SUGGESTION_LIMIT = 6;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SwipeController mSwipeController = new SwipeController(DimenUtils.dpToPx(60));
    private AiPanelViewProxy mProxy;
    private AbsDataController mDataController;
    private EditText mBoundEditText;
    private boolean mFirstEdit;
    private boolean mListening;
    private Disposable mSuggestionRequest;
    private AiPanelVoiceController mVoiceController;

    public AiPanelController(Context context) {
        mContext = context;
    }

    /** The voice input's results go to the query box; a commit searches them. */
    private AiPanelVoiceController getVoiceController() {
        if (mVoiceController == null) {
            mVoiceController = new AiPanelVoiceController(mContext, new AiPanelVoiceController.PanelVoiceCallback() {
                @Override
                public void updateResult(String result) {
                    mProxy.updateVoiceResultText(result);
                }

                @Override
                public void cancelVoice(boolean committed) {
                    if (committed) {
                        handleVoiceSendClick();
                    } else {
                        handleBackClick();
                    }
                }

                @Override
                public void showSuggest(String suggest) {
                    mProxy.showVoiceToast(suggest);
                }

                @Override
                public void onTokenVerified() {
                    mProxy.doOnTokenVerified();
                }
            });
        }
        return mVoiceController;
    }

    public AiPanelController addTaskListener(AiPanelViewProxy proxy) {
        mProxy = proxy;
        return this;
    }

    public void init() {
        mDataController = new AiPanelDataController();
    }

    public ArrayList<AssistCard> getIntroData() {
        return mDataController.loadIntroData();
    }

    public void refreshCards(ArrayList<AssistCard> cards) {
        mProxy.refreshCards(cards);
    }

    public void refreshCategories(ArrayList categories) {
        mProxy.refreshCards((ArrayList<AssistCard>) categories);
    }

    public void refreshBubbles(ArrayList<DisplayShortCut> bubbles) {
        mProxy.refreshBubbles(bubbles);
    }

    public void refreshGif(List<? extends IGif> gifs) {
        mProxy.refreshGifs(gifs);
    }

    public void loadMoreGifs(List<? extends IGif> gifs) {
        mProxy.loadMoreGifs(gifs);
    }

    public void setLoadingStatus(boolean loading) {
        mProxy.setLoadingStatus(loading);
    }

    public void justEnableLoadingAnim(boolean enable) {
        mProxy.enableLoadingIconAnim(enable);
    }

    /** The new opening line is revealed, then hidden again after 3.9 s. */
    public void updateOpening(String opening) {
        stopOpeningAnim();
        mProxy.updateOpening(opening);
        mProxy.doOpeningAnim(true);
        mHandler.postDelayed(() -> mProxy.doOpeningAnim(false), OPENING_SHOW_MS);
    }

    public void stopOpeningAnim() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setEditText(String text) {
        mProxy.setEditText(text);
    }

    /** Typed text: suggestions for it show under the field; an empty field hides them. */
    public void handleTextChange(String text) {
        if (mSuggestionRequest != null) {
            mSuggestionRequest.dispose();
        }
        if (TextUtils.isEmpty(text)) {
            mProxy.updateSuggestionStatus(true);
            return;
        }
        mSuggestionRequest = RxSuggestions.searchSuggestions(text, SUGGESTION_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mProxy.setSuggestion(list);
                    mProxy.updateSuggestionStatus(list.isEmpty());
                }, error -> mProxy.updateSuggestionStatus(true));
    }

    public void handleAfterTextChaneged(String text) {
        handleTextChange(text);
    }

    /** A delete in an empty field after a GIF tile leaves the GIF search: the usual hint returns. */
    public void handleDeleteEvent() {
        if (mFirstEdit) {
            mProxy.setEditHint(false);
        }
    }

    public void setFirstEditStatus(boolean isFirst) {
        mFirstEdit = isFirst;
    }

    public void handleSuggestionClick(String suggestion) {
        mProxy.setEditText(suggestion);
        doOnStartSearch(suggestion, 102);
    }

    /** The send button: a non-empty text is searched once the last search has answered. */
    public void handleMessageSend(String text, int session) {
        if (!TextUtils.isEmpty(text) && mProxy.canEnableSearch()) {
            doOnStartSearch(text, session);
            mProxy.clearEdit();
        }
    }

    public void doOnStartSearch(String text, int session) {
        AiPanelManager manager = getManager();
        if (manager != null) {
            mProxy.updateSuggestionStatus(true);
            AssistUtils.currentSource = "input";
            AiPreferences.getInstance().put("last_query", text);
            manager.startSearchCard(text, session);
        }
    }

    /** A tile: GIF, game and video tiles search their kind; others search their text. */
    public void onBubbleClick(DisplayShortCut item) {
        switch (item.getAction()) {
            case GIF:
                AssistUtils.searchGifs(item.getContent());
                break;
            case GAME:
                AssistUtils.searchShortCut(item, 110);
                break;
            case VIDEO:
                AssistUtils.searchVideoShortCut(item, 110);
                break;
            default:
                doOnStartSearch(item.getContent(), 110);
                break;
        }
    }

    public void handleVoiceClick() {
        mListening = true;
        mProxy.updateVoiceButton(true);
        mProxy.doStartListening();
        Engine.getInstance().getGVoiceManager().start(getVoiceController());
    }

    /** The back button of the voice input: listening stops and its text is dropped. */
    public void handleBackClick() {
        if (mListening) {
            mListening = false;
            Engine.getInstance().getGVoiceManager().stop();
            mProxy.updateVoiceButton(false);
            mProxy.doStopListening(false);
        }
    }

    /** The listening indicator: listening stops and its text is searched. */
    public void handleVoiceSendClick() {
        if (mListening) {
            mListening = false;
            Engine.getInstance().getGVoiceManager().stop();
            mProxy.updateVoiceButton(false);
            mProxy.doStopListening(true);
        }
    }

    /** The fake field of the full panel: back to the half panel, typing into the real field. */
    public void handleFakeInputClick() {
        doCardClickTrans(MODE_HALF);
        mProxy.requestEditFocus();
    }

    /** The arrow over the suggestions folds them away. */
    public void handleUpwardClick() {
        mProxy.updateSuggestionStatus(true);
    }

    /** Swiping up opens the full card list, down goes back to the half panel. */
    public void setSwipeListener() {
        mSwipeController.setSwipeListener(event -> {
            if (!mProxy.canEnableSwipe()) {
                return;
            }
            if (event == SwipeEvent.SWIPED_UP) {
                doCardClickTrans(MODE_FULL);
            } else if (event == SwipeEvent.SWIPED_DOWN) {
                doCardClickTrans(MODE_HALF);
            }
        });
    }

    public SwipeController getSwipeController() {
        return mSwipeController;
    }

    /** Switches between the half and the full panel, timing the stay in each. */
    public void doCardClickTrans(int mode) {
        if (AssistUtils.panelStatus == mode) {
            return;
        }
        String ended = mode == MODE_FULL ? "half" : "full";
        AiPanelManager.sendUsageDataPoint("new_chatbot_stay_duration_" + ended, "chatbot_start_time_" + ended);
        AiPreferences.getInstance().put(mode == MODE_FULL ? "chatbot_start_time_full" : "chatbot_start_time_half",
                System.currentTimeMillis());
        AssistUtils.panelStatus = mode;
        mProxy.doScaleTrans(mode);
        mProxy.onPanelModeChanged(mode);
        AiPanelManager manager = getManager();
        if (manager != null) {
            manager.doScaleTrans(mode);
        }
    }

    public boolean canHandleBackClicked() {
        AiPanelManager manager = getManager();
        return manager != null && manager.isShowing();
    }

    /** Back: the full panel goes back to half, the half panel closes. */
    public void handleTopBackIconClicked() {
        if (AssistUtils.panelStatus == MODE_FULL) {
            doCardClickTrans(MODE_HALF);
        } else {
            AiPanelManager manager = getManager();
            if (manager != null) {
                manager.dismiss();
            }
        }
    }

    /** The panel's field takes the focus, so the panel is typed into. */
    public void bindInputConnection(EditText editText) {
        mBoundEditText = editText;
        editText.requestFocus();
    }

    public void unBindInputConnection() {
        if (mBoundEditText != null) {
            mBoundEditText.clearFocus();
            mBoundEditText = null;
        }
    }

    public void doDismiss() {
        stopOpeningAnim();
        if (mSuggestionRequest != null) {
            mSuggestionRequest.dispose();
        }
        if (mListening) {
            handleBackClick();
        }
        mProxy.updateSuggestionStatus(true);
    }

    public int getScreenHeight() {
        return MyGifUtils.getScreenHeight(mContext);
    }

    public int getKeyboardHeight() {
        KeyboardWidget keyboard = Engine.isInitialized() ? Engine.getInstance().getWidgetManager().getKeyboardWidget() : null;
        return keyboard == null ? 0 : keyboard.getKeyboardHeight();
    }

    private AiPanelManager getManager() {
        return Engine.isInitialized() ? Engine.getInstance().getWidgetManager().getAiPanelManager() : null;
    }
}
