/*
 * Runs the assistant panel that sits above the keyboard. At construction it attaches an
 * AiPanelWindow to the engine's panel root, then shows and hides that window with fades and sends
 * data arriving on a main-thread Handler to the panel's controller. Producers post to the handler
 * from getRefreshDataHandler, with the payload in obj and extras such as the opening text and
 * shortcuts in the message Bundle. prepareShow and prepareDismiss bracket each visible session:
 * they switch the function bar item, clear candidates, cache and later replay the editor info, and
 * time how long the panel stayed open. Several entry points return early through canWork, because
 * the views and controller stay null when the engine was not initialized at construction.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.daltedex.TPApplication;
import com.daltedex.mygif.utils.MyGifUtils;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.cursor.CursorAction;
import com.daltedex.smartinput5.func.permission.assemable.AccessibilityHelper;
import com.daltedex.smartinput5.func.resource.ResourceHelper;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.gif.GifManager;
import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.smartinput5.ui.control.KeyboardWidget;
import com.daltedex.smartinput5.ui.control.PanelMetrics;
import com.daltedex.smartinput5.ui.search.SearchCardListener;
import com.daltedex.smartinput5.ui.popup.PopupRequester;
import com.daltedex.smartinput5.ui.dialog.PrivacyGuideDialog;
import com.daltedex.smartinput5.ui.layout.IComputeInsetsProvider;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.AiSettings;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.daltedex.touchpal.ai.model.EditTextInfo;
import com.daltedex.touchpal.ai.network.CardSearchRequest;
import com.tenor.android.core.model.IGif;
import com.tenor.android.core.model.impl.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * Serves as the touchable-region provider for the window layout manager while shown; prepareShow
 * registers it and dismiss unregisters it.
 */
public class AiPanelManager implements IComputeInsetsProvider {
    ViewGroup mRootView;
    private static final String TAG = AiPanelManager.class.getSimpleName();
    private Context mContext;
    private FrameLayout.LayoutParams mRootParams;
    private AiPanelController mAiPanelController;
    private int mShowTime = 0;
    /**
     * A single reused rectangle returned to the layout manager, set to the full screen size on
     * every show.
     */
    private Rect mTouchableRegion;
    private AiPanelWindow mPanelChildView;
    /**
     * Editor info captured in prepareShow and replayed through onStartInput in prepareDismiss,
     * then set to null so it is replayed at most once per session.
     */
    private EditorInfo mCachedEditorInfo;
    /**
     * Keyboard height plus the keyboard's bottom padding, computed on each show; doScaleTrans
     * animates the root margin between this value and zero.
     */
    private int mCurrentBottomMargin;

    public AiPanelController getAiPanelController() {
        return mAiPanelController;
    }

    public AiPanelManager(Context context) {
        mContext = context;
        // mContext must be assigned before init, because the layout params and the panel window
        // are both built from it.
        init();
    }

    /**
     * Set true by prepareShow and false by prepareDismiss, so it does not wait for the fade-out to
     * finish.
     */
    private AtomicBoolean mWorking = new AtomicBoolean(false);
    /**
     * Bundle keys read by the handler methods; KEY_OPENING is also the preference key for the last
     * composed opening, and KEY_SHOW_TOAST is written into editor extras on dismiss.
     */
    public static final String KEY_SHOW_TOAST = "SHOW_TOAST";
    public static final String KEY_OPENING = "panel_opening";
    public static final String KEY_GREETING = "panel_greeting";
    public static final String KEY_SHORT_CUT = "short_cut";
    public static final String KEY_NEED_SHOW_SUGGESTION = "need_show_suggestion";
    public static final String KEY_SUGGESTION_TEXT = "suggestion_text";
    public static final String KEY_ERROR_RETRY = "error_retry";

    public static final String DEFAULT_OPENING = "Hi, I'm Talia";
    /**
     * Duration in milliseconds shared by the fade animations and the bottom-margin animation.
     */
    public static final int ANIMMATION_TIME = 300;

    /**
     * Message codes for the refresh handler; LOAD_MORE_GIFS is never a what value but is compared
     * with arg1 of a MSG_GIFS message to choose appending over replacing.
     */
    public static final int MSG_GIFS = 0x1234;                            //gif
    public static final int LOAD_MORE_GIFS = MSG_GIFS + 1;                // 加载更多gif
    public static final int MSG_CATEGORY_NORMAL = MSG_GIFS + 2;
    public static final int MSG_SEARCH_SUGGESTION = MSG_CATEGORY_NORMAL + 1;

    /**
     * Bound to the main looper, so every panel update runs on the UI thread whatever thread posts
     * the message; unknown what codes are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GIFS:
                    doShowGifs(msg);
                    break;
                case MSG_CATEGORY_NORMAL:
                    doShowCategories(msg);
                    break;
                case MSG_SEARCH_SUGGESTION:
                    doShowSearchSuggestion(msg);
                    break;
                // This literal code, which has no named constant, routes card results to
                // doShowCards.
                case 21332:
                    doShowCards(msg);
                default:
                    break;
            }
        }
    };

    /**
     * obj must be a String or the cast throws; the controller first reacts to the changed text,
     * then the same text is placed in the edit field.
     */
    final void doShowSearchSuggestion(Message message) {
        String currentContent = (String) message.obj;
        mAiPanelController.handleAfterTextChaneged(currentContent);
        mAiPanelController.setEditText(currentContent);
    }

    final void doShowCards(Message message) {
        if (!canWork()) {
            return;
        }
        // A null obj or one that is not an ArrayList is dropped; element types are not checked, so
        // the list is cast to AssistCard items as is.
        if (message.obj == null || !(message.obj instanceof ArrayList)) {
            return;
        }
        ArrayList<AssistCard> topics = (ArrayList<AssistCard>) message.obj;
        Bundle bundle = message.getData();
        // An empty card list leaves the panel, the bubbles and the opening untouched and does not
        // stop loading.
        if (topics.size() > 0) {
            // arg1 equal to 1 opens a hidden panel; any other value refreshes the controller while
            // the panel may stay hidden.
            boolean autoShow = message.arg1 == 1;
            if (autoShow && !isShowing()) {
                show();
            }
            AiPreferences.getInstance().put("last_cards_or_request", new Object());
            mAiPanelController.refreshCards(topics);
            mAiPanelController.setLoadingStatus(false);
            ArrayList<DisplayShortCut> shortCuts = (ArrayList<DisplayShortCut>) bundle.getSerializable(KEY_SHORT_CUT);
            if (shortCuts != null && shortCuts.size() > 0) {
                // Shortcut filter: the location shortcut survives only while fine-location
                // permission is missing and the setting enables it, EXPAND is always dropped,
                // VIDEO follows AssistUtils.isVideoEnabled, and every other action passes; toList
                // gathers the survivors so refreshBubbles runs once.
                Observable.from(shortCuts).filter(
                        displayShortCut -> {
                            if (displayShortCut.getAction().equals(DisplayShortCut.Action.LOCATION_PERMISSION)) {
                                return Boolean.valueOf(!AccessibilityHelper.hasPermission(mContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION) &&
                                        AiSettings.getInstance().isLocationShortcutEnabled());
                            } else if (displayShortCut.getAction().equals(DisplayShortCut.Action.EXPAND)) {
                                return Boolean.valueOf(false);
                            } else if (displayShortCut.getAction().equals(DisplayShortCut.Action.VIDEO)) {
                                return Boolean.valueOf(AssistUtils.isVideoEnabled());
                            }
                            return Boolean.valueOf(true);
                        }
                ).toList().subscribe(
                        (displayShortCuts) -> mAiPanelController.refreshBubbles((ArrayList<DisplayShortCut>) displayShortCuts)
                );
            }
            // The cards' own opening wins unless it equals DEFAULT_OPENING, in which case a
            // non-empty bundle opening replaces it; a greeting is then prefixed. E.g. cards give
            // the default, the bundle has "Welcome back" and the greeting is "Morning", giving
            // "Morning Welcome back".
            Observable.just(bundle)
                    .map((bundle1) -> {
                        String bundleOpening = bundle1.getString(KEY_OPENING);
                        String opening = AssistUtils.getOpening(topics);
                        if (opening.equals(DEFAULT_OPENING)) {
                            if (bundleOpening != null && !TextUtils.isEmpty(bundleOpening)) {
                                opening = bundleOpening;
                            } else {
                                opening = DEFAULT_OPENING;
                            }
                        }
                        String greeting = bundle.getString(KEY_GREETING, "");
                        if (!TextUtils.isEmpty(greeting)) {
                            opening = greeting + " " + opening;
                        }
                        // The composed opening is persisted before the controller shows it.
                        AiPreferences.getInstance().put(KEY_OPENING, opening);
                        return opening;
                    })
                    .subscribe((s) -> mAiPanelController.updateOpening(s));
        }
    }

    /**
     * Loading stops first in every case. When arg1 equals LOAD_MORE_GIFS the gifs are appended and
     * the bubbles and opening are left alone; otherwise the list is replaced, the bundle's opening
     * is stored and shown, and the KEY_SHORT_CUT entry, here a list of Tag, becomes GIF bubbles.
     */
    final void doShowGifs(Message msg) {
        List<? extends IGif> gifs = (List<? extends IGif>) msg.obj;
        mAiPanelController.setLoadingStatus(false);
        if (LOAD_MORE_GIFS == msg.arg1) {
            mAiPanelController.loadMoreGifs(gifs);
            mAiPanelController.justEnableLoadingAnim(false);
        } else {
            mAiPanelController.refreshGif(gifs);
            Bundle bundle = msg.getData();
            ArrayList<Tag> shortCuts = (ArrayList<Tag>) bundle.getSerializable(KEY_SHORT_CUT);
            Observable.just(bundle).map((bundle1) -> {
                String opening = bundle1.getString(KEY_OPENING);
                // Unlike the card and category paths, no default opening or greeting is applied
                // here.
                AiPreferences.getInstance().put(KEY_OPENING, opening);
                return opening;
            }).subscribe((s) -> mAiPanelController.updateOpening(s));
            tags2ShortCut(shortCuts);
        }
    }

    /**
     * Updates bubbles, categories, the loading state, an optional suggestion and the opening; a
     * null or empty category list only skips refreshCategories.
     */
    final void doShowCategories(Message message) {
        ArrayList categories = (ArrayList) message.obj;
        Bundle bundle = message.getData();
        ArrayList<DisplayShortCut> shortCuts = (ArrayList<DisplayShortCut>) bundle.getSerializable(KEY_SHORT_CUT);
        AiPreferences.getInstance().put("last_cards_or_request", new Object());
        if (shortCuts != null && !shortCuts.isEmpty()) {
            // Same shortcut filter as in doShowCards.
            Observable.from(shortCuts).filter(
                    displayShortCut -> {
                        if (displayShortCut.getAction().equals(DisplayShortCut.Action.LOCATION_PERMISSION)) {
                            return Boolean.valueOf(
                                    !AccessibilityHelper.hasPermission(mContext,
                                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                                            AiSettings.getInstance().isLocationShortcutEnabled()
                            );
                        } else if (displayShortCut.getAction().equals(DisplayShortCut.Action.EXPAND)) {
                            return Boolean.valueOf(false);
                        } else if (displayShortCut.getAction().equals(DisplayShortCut.Action.VIDEO)) {
                            return Boolean.valueOf(AssistUtils.isVideoEnabled());
                        }
                        return Boolean.valueOf(true);
                    }
            ).toList().subscribe(
                    (displayShortCuts) -> mAiPanelController.refreshBubbles((ArrayList<DisplayShortCut>) displayShortCuts)
            );
        }
        if (categories != null && !categories.isEmpty()) {
            mAiPanelController.refreshCategories(categories);
        }
        mAiPanelController.setLoadingStatus(false);
        // The suggestion appears only when the bundle flags it, using the text under
        // KEY_SUGGESTION_TEXT.
        if (bundle.getBoolean(KEY_NEED_SHOW_SUGGESTION, false)) {
            AssistUtils.showSuggestion(bundle.getString(KEY_SUGGESTION_TEXT));
        }
        Observable.just(bundle).map((bundle1) -> {
            String opening = bundle1.getString(KEY_OPENING);
            String greeting = bundle1.getString(KEY_GREETING);
            if (TextUtils.isEmpty(opening)) {
                opening = DEFAULT_OPENING;
            }
            if (!TextUtils.isEmpty(greeting)) {
                opening = greeting + " " + opening;
            }
            AiPreferences.getInstance().put(KEY_OPENING, opening);
            return opening;
        }).subscribe((s) -> mAiPanelController.updateOpening(s));
    }

    /**
     * Turns GIF tags into GIF-action bubbles, upper-casing the first letter of each search term
     * (e.g. "happy" becomes "Happy"); null or empty terms pass through unchanged. When GifManager
     * has recent gifs, a localized recently-used bubble is inserted at index 0, and the list is
     * copied into an ArrayList because refreshBubbles takes that type.
     */
    private void tags2ShortCut(List<Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        Observable.from(tags)
                .map((tag) -> {
                    String tagStr = tag.getSearchTerm();
                    if (!TextUtils.isEmpty(tagStr)) {
                        tagStr = tagStr.substring(0, 1).toUpperCase() + tagStr.substring(1);
                    }
                    return new DisplayShortCut(tagStr, DisplayShortCut.Action.GIF);
                })
                .toList()
                .map((displayShortCuts) -> {
                    if (!GifManager.getInstance().getRecentGifs().isEmpty()) {
                        /*
                        add 'Recently Used' DisplayShortCut to the first position if the
                        GifManager has returned the recent items list
                         */
                        String recentlyUsed = ResourceHelper.getString(TPApplication.getAppContext(), R.string.str_recent_used);
                        displayShortCuts.add(0, new DisplayShortCut(recentlyUsed, DisplayShortCut.Action.GIF));
                    }
                    return displayShortCuts;
                })
                .subscribe((displayShortCuts) -> mAiPanelController.refreshBubbles(new ArrayList<DisplayShortCut>(displayShortCuts)));
    }

    /**
     * The window is attached only if the engine is initialized; otherwise mRootView and
     * mAiPanelController stay null and canWork returns false for the life of this instance.
     */
    private void init() {
        initLayoutParms();
        mTouchableRegion = new Rect();
        if (Engine.isInitialized()) {
            mRootView = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
            mRootView.setLayoutParams(mRootParams);
            mPanelChildView = new AiPanelWindow(mContext);
            mRootView.addView(mPanelChildView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A clickable root consumes touches on empty panel areas instead of letting them
            // through to views beneath.
            mRootView.setClickable(true);
            mAiPanelController = mPanelChildView.getController();
        }
    }

    /**
     * If the privacy guide should be shown, it is shown instead and the panel stays hidden;
     * confirming hands off to AssistUtils.handlePrivacyConfirm. Otherwise an open GIF view is
     * closed before the panel is prepared, made visible and faded in.
     */
    public void show() {
        if (PopupRequester.shouldShow(2, false)) {
            PopupRequester.show(TPApplication.getAppContext(), 2,
                    "SRC_AI_PANEL", true,
                    new PrivacyGuideDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            AssistUtils.handlePrivacyConfirm(false, "PRIVACY_GUIDE");
                        }
                    });
        } else {
            if (canWork()) {
                if (GifManager.getInstance().isShowing()) {
                    GifManager.getInstance().close();
                }
                prepareShow();
                // Both views must be made visible, because dismiss hides the root only after the
                // exit fade ends.
                mPanelChildView.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                doEnterAnimation();
            }
        }
    }

    /**
     * Unregisters the touchable-region provider first so the full-screen region stops applying,
     * then cleans up the session; the root is hidden only when the fade-out ends, so isShowing
     * stays true for about ANIMMATION_TIME milliseconds.
     */
    public void dismiss() {
        if (canWork()) {
            Engine.getInstance().getWindowLayoutManager().setTouchableRegionProvider((IComputeInsetsProvider) null);
            mPanelChildView.doOnDismiss();
            prepareDismiss();
            doExitAnimation();
        }
    }

    /**
     * Reports the milliseconds elapsed since the timestamp stored under timeTag, together with the
     * current entry source. A missing timestamp (read as -1) or a clock that moved backwards skips
     * the report. E.g. a stored 1000 and a current time of 4000 record long_value 3000.
     */
    public static void sendUsageDataPoint(String key, String timeTag) {
        long startTime = AiPreferences.getInstance().getLong(timeTag, -1L);
        long endTime = System.currentTimeMillis();
        if (startTime >= 0 && endTime - startTime >= 0) {
            Map<String, Serializable> values = new HashMap<>();
            values.put("long_value", endTime - startTime);
            values.put("string_value", AssistUtils.entrySource);
            AnalyticsReporter.record(key, values, EditTextInfo.createCurrent());
        }
    }


    /**
     * Alpha is forced to 0 so every show fades in from transparent; the empty listener replaces
     * the exit fade's listener on the view's shared animator, so the root-hiding callback is not
     * left attached.
     */
    public void doEnterAnimation() {
        mPanelChildView.setAlpha(0F);
        mPanelChildView.animate().alpha(1F)
                .setDuration(ANIMMATION_TIME)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                });
    }

    public void doExitAnimation() {
        mPanelChildView.setAlpha(1F);
        mPanelChildView.animate().alpha(0F)
                .setDuration(ANIMMATION_TIME)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the root only after the fade keeps the panel drawn while it fades
                        // out.
                        mRootView.setVisibility(View.GONE);
                    }
                });
    }


    public boolean canWork() {
        return Engine.isInitialized() && mRootView != null && mAiPanelController != null;
    }

    /**
     * Reflects the root's visibility, which show sets at once and dismiss clears only after the
     * exit fade.
     */
    public boolean isShowing() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    public boolean canHandleBackClicked() {
        return mAiPanelController != null && mAiPanelController.canHandleBackClicked();
    }

    public void handleBackClicked() {
        if (mAiPanelController != null) {
            mAiPanelController.handleTopBackIconClicked();
        }
    }

    /**
     * Animates the root's bottom margin: 12324 goes from mCurrentBottomMargin to 0, and 12323 goes
     * from 0 back to that value. E.g. keyboard height 600 plus padding 40 animates 640 down to 0
     * for 12324.
     */
    public void doScaleTrans(int targetBottomMargin) {
        if (!canWork()) {
            return;
        }
        AnimationViewWrapper wrapper = new AnimationViewWrapper(mRootView);
        PropertyValuesHolder heightHolder = null;
        if (targetBottomMargin == 12324) {
            heightHolder = PropertyValuesHolder.ofInt("BottomMargin", mCurrentBottomMargin, 0);
        } else if (targetBottomMargin == 12323) {
            heightHolder = PropertyValuesHolder.ofInt("BottomMargin", 0, mCurrentBottomMargin);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(heightHolder);
        // Each frame writes the interpolated value through the wrapper's setBottomMargin.
        valueAnimator.addUpdateListener(
                animation -> wrapper.setBottomMargin((Integer) animation.getAnimatedValue(
                "BottomMargin")));
        valueAnimator.setDuration(ANIMMATION_TIME);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.start();
    }

    /**
     * Fills the parent with a top offset from PanelMetrics; the bottom margin is filled in on each
     * show by setMarginBottom.
     */
    private void initLayoutParms() {
        mRootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mRootParams.topMargin = PanelMetrics.getTopMargin(mContext);
    }

    public void doEnterClick() {
    }

    /**
     * Returned by reference, so the layout manager sees later changes made through
     * setTouchableRegion.
     */
    @Override
    public Rect getTouchableRegion() {
        return mTouchableRegion;
    }

    private void setTouchableRegion(int left, int top, int right, int bottom) {
        if (mTouchableRegion == null) {
            mTouchableRegion = new Rect();
        }
        mTouchableRegion.set(left, top, right, bottom);
    }


    /**
     * Covers the whole screen, so every point counts as touchable while this provider is
     * registered.
     */
    private void calculateTouchableRegion() {
        int screenWidth = MyGifUtils.getScreenWidth(mContext);
        int screenHeight = MyGifUtils.getScreenHeight(mContext);
        setTouchableRegion(0, 0, screenWidth, screenHeight);
    }

    public Handler getRefreshDataHandler() {
        return mHandler;
    }

    /**
     * Empties the card list; there is no canWork check here, so a controller must exist.
     */
    public void resetStatus() {
        mAiPanelController.refreshCards(new ArrayList<>());
    }

    /**
     * Undoes prepareShow: marks the panel not working, sets the function bar assist item back to
     * state 1, resets cursor movement, clears candidates, and restarts input with the cached
     * editor info.
     */
    private void prepareDismiss() {
        mWorking.set(false);
        if (Engine.isInitialized()) {
            FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
            if (bar != null) {
                bar.setAssistItemStatus(1);
            }
            Engine.getInstance().getIms().getAdvancedInputConnection().consumeMoveAction(CursorAction.RESET);
            Engine.getInstance().fireLuaCallOperation("clear_candidate");
            Engine.getInstance().processEvent();
            if (mCachedEditorInfo != null) {
                Bundle extra = mCachedEditorInfo.extras;
                if (extra == null) {
                    // EditorInfo extras may be null, so a new Bundle is created and attached
                    // before KEY_SHOW_TOAST is set to false.
                    extra = new Bundle();
                }
                extra.putBoolean(KEY_SHOW_TOAST, false);
                mCachedEditorInfo.extras = extra;
                Engine.getInstance().onStartInput(mCachedEditorInfo, true);
                mCachedEditorInfo = null;
            }
        }

        // The overall stay time is always reported; then the _full keys are used when panelStatus
        // is 12324, and the _half keys for any other value.
        sendUsageDataPoint("new_chatbot_stay_duration", "chatbot_start_time");
        if (12324 == AssistUtils.panelStatus) {
            sendUsageDataPoint("new_chatbot_stay_duration_full",
                    "chatbot_start_time_full");
        } else {
            sendUsageDataPoint("new_chatbot_stay_duration_half",
                    "chatbot_start_time_half");
        }

    }

    /**
     * Closes the voice popup, sets the function bar item to state 2, clears candidates and caches
     * the editor info for prepareDismiss. It then registers a full-screen touchable region, sizes
     * the bottom margin to the keyboard, sets panelStatus to 12323, and stamps all three start
     * times with one value so every duration counts from this show.
     */
    private void prepareShow() {
        mWorking.set(true);

        if (Engine.isInitialized()) {
            if (Engine.getInstance().getWidgetManager().getVoicePopup().isShowing()) {
                Engine.getInstance().getWidgetManager().getVoicePopup().dismiss();
            }

            FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
            if (bar != null) {
                bar.setAssistItemStatus(2);
            }
            Engine.getInstance().fireLuaCallOperation("clear_candidate");
            Engine.getInstance().processEvent();
            mCachedEditorInfo = Engine.getInstance().getEditor().getEditorInfo();
        }
        calculateTouchableRegion();
        Engine.getInstance().getWindowLayoutManager().setTouchableRegionProvider(this);
        setMarginBottom();
        AssistUtils.panelStatus = 12323;

        AnalyticsReporter.record("chatbot_list_show", "string_value", (Serializable) AssistUtils.entrySource);
        long currentTime = System.currentTimeMillis();
        AiPreferences.getInstance().put("chatbot_start_time", currentTime);
        AiPreferences.getInstance().put("chatbot_start_time_half", currentTime);
        AiPreferences.getInstance().put("chatbot_start_time_full", currentTime);
        // doOnShow receives the status just set, so the window starts in that state.
        mPanelChildView.doOnShow(AssistUtils.panelStatus);
    }

    private void setMarginBottom() {
        KeyboardWidget keyboard = Engine.getInstance().getWidgetManager().getKeyboardWidget();
        if (keyboard != null) {
            int keyboardHeight = keyboard.getKeyboardHeight();
            int bottomPadding = keyboard.getBottomPadding();
            mCurrentBottomMargin = keyboardHeight + bottomPadding;
            // mRootParams is the object installed on the root in init, so changing it alters the
            // root's layout on the next pass; without a keyboard widget the previous margin stays.
            mRootParams.bottomMargin = mCurrentBottomMargin;
        }
    }

    /**
     * Records the entry source, opens a hidden panel, empties the cards and turns loading on; a
     * later result message turns it off.
     */
    public void enableLoadingStatus(boolean fromHome) {
        if (!canWork()) {
            return;
        }
        AssistUtils.entrySource = fromHome ? "home" : "others";
        if (!isShowing()) {
            show();
        }
        resetStatus();
        mAiPanelController.setLoadingStatus(true);
    }

    public void finishLoadingStatus() {
        mAiPanelController.setLoadingStatus(false);
    }

    /**
     * Only a change of status triggers the controller's transition; the current status is ignored.
     */
    public void setPanelStatus(int status) {
        if (AssistUtils.panelStatus != status) {
            mAiPanelController.doCardClickTrans(status);
        }
    }

    /**
     * Puts the panel into loading state with entry source "others", then runs a card search for
     * the query, with a SearchCardListener built from the same query and the given session
     * attached.
     */
    public void startSearchCard(String query, int session) {
        enableLoadingStatus(false);
        if (!isShowing()) {
            show();
        }
        CardSearchRequest.newBuilder().setQuery(query)
                .setSourceId("10001")
                .withDefaults()
                .setListener(new SearchCardListener(query))
                .setSession(session)
                .build()
                .execute(new Void[]{});
    }

    /**
     * False when the engine is not initialized or has no candidate manager.
     */
    private boolean hasCandidate() {
        return Engine.isInitialized() && Engine.getInstance().getCandidateManager() != null ?
                Engine.getInstance().getCandidateManager().hasCandidates() : false;
    }

    /**
     * Turns false as soon as dismissal starts, while isShowing stays true until the fade-out ends.
     */
    public boolean isWorking() {
        return mWorking.get();
    }

    /**
     * False when the panel window was never created because the engine was not initialized.
     */
    public boolean isGifPage() {
        return mPanelChildView != null && mPanelChildView.isGifPage();
    }
}
