/*
 * A LinearLayout that hosts the assistant panel and forwards user actions to an AiPanelController,
 * which calls back into it through the AiPanelViewProxy methods to update views. One RecyclerView
 * switches between a card list (AiCardAdapter with CardLinearLayoutManager) and a two-column gif
 * grid (GifAdapter). The fields isGifShowing, openGifTimeMillis and the scroll listeners record
 * which of the two is on screen. Panel mode values 12323 and 12324 (half and full screen, per the
 * comments in doScaleTrans) decide layout height, which input view shows and whether the input
 * connection is bound. Construction runs init once, and doOnShow and doOnDismiss bracket each
 * display.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daltedex.TPApplication;
import com.daltedex.mygif.utils.MyGifUtils;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.search.tools.SearchSuggestionAdapter;
import com.daltedex.smartinput5.func.resource.ResourceHelper;
import com.daltedex.smartinput5.ui.assist.adapter.CardLinearLayoutManager;
import com.daltedex.smartinput5.ui.assist.adapter.AiCardAdapter;
import com.daltedex.smartinput5.ui.assist.adapter.GifAdapter;
import com.daltedex.smartinput5.ui.assist.adapter.AssistAdapterConfig;
import com.daltedex.smartinput5.ui.assist.bubble.TempBubbleList;
import com.daltedex.smartinput5.ui.assist.entity.AdEntity;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.gif.GifManager;
import com.daltedex.smartinput5.ui.assist.gif.BubbleScrollListener;
import com.daltedex.smartinput5.ui.assist.gif.GifScrollListener;
import com.daltedex.smartinput5.ui.assist.utils.ViewCache;
import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.smartinput5.ui.assist.utils.IntroDataLoader;
import com.daltedex.smartinput5.ui.control.StatusBarUtils;
import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.daltedex.touchpal.ai.analyze.ErrorLogger;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.daltedex.touchpal.ai.model.EditTextInfo;
import com.daltedex.touchpal.ai.utils.DimenUtils;
import com.tenor.android.core.model.IGif;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AiPanelWindow extends LinearLayout implements AiPanelViewProxy {
    /**
     * Duration in milliseconds shared by the height, reveal, suggestion, loading and show
     * animations; the bubble width and pre-Lollipop fades use their own shorter or longer values.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * The tag stored on mVoiceBackButton selects which controller handler a click runs;
     * updateVoiceButton always sets the drawable and the tag together.
     */
    private static final String TAG_VOICE = "Voice";
    private static final String TAG_BACK = "BACK";

    private ViewGroup mMainLayout;
    EditText mEditText;
    private ImageView mSendButton;
    private View mAiPanelIcon;
    private ImageView mVoiceBackButton;
    private RecyclerView mRecyclerView;
    private AiCardAdapter mAdapter;
    private CardLinearLayoutManager mCLLM;
    private TextView mLoadingQuery;
    private TextView mFakeInputTV;
    private ImageView mUpwardArrow;
    private TextView mOpeningText;
    private ImageView mCloseButton;
    private RelativeLayout mCloseLayout;
    private RelativeLayout mUpWardsLayout;

    private AVLoadingIndicatorView mVoiceView;

    private TempBubbleList mBubbleList;
    private RecyclerView mSuggestionRecyclerView;

    /**
     * Set from MyGifUtils in initData and used as the end height of the full-screen transition in
     * doScaleTrans.
     */
    private int mFullScreenHeight;
    private int mHalfHeight;
    private Context mContext;
    /**
     * Volatile because it is written by setLoadingStatus and read through isLoadingStatus,
     * possibly from another thread.
     */
    private volatile boolean isLoadingStatus = false;
    private int mBubbleWidth;
    /**
     * Holds the latest bubble width animator so a new doEditAreaTrans call can cancel one still
     * running.
     */
    private ValueAnimator mBubbleAnimatator;
    private ImageView ivAiPanelIcon;
    /**
     * Holds the latest circular reveal so clearOpeningAnim can cancel it.
     */
    private Animator guideAnimator;

    AiPanelController mController;
    /**
     * True from the start until the end of a bubble width animation.
     */
    AtomicBoolean mAnimatingLock = new AtomicBoolean(false);
    ViewGroup mSuggestionContainer;
    private AVLoadingIndicatorView mLoadingView;
    RelativeLayout mSendLayout;
    private FrameLayout mAnimationLayout;

    private SearchSuggestionAdapter mSuggestionAdapterNew;
    /**
     * Set by setEditText so the next afterTextChanged only moves the cursor and does not report
     * the text to the controller as typing.
     */
    boolean isAutoFilling;
    FrameLayout flOpeningText;
    private GifAdapter gifAdapter;

    private View mSuggestionVideoView;
    private View mSuggestionGameView;
    private View mSuggestionGifView;
    private View mSuggestionEmojiView;


    public AiPanelWindow(Context context) {
        super(context);
        init();
    }


    /**
     * Reuses a panel view from ViewCache keyed by the simple class name, or inflates a new one,
     * and detaches it from any previous parent before adding it. The controller is created first
     * because initData's measureHalfHeight reads screen and keyboard heights from it. initView
     * must run before initListener, since listeners attach to the found views. The panel starts in
     * the loading state.
     */
    private void init() {
        mContext = getContext();
        View panelView = ViewCache.getInstance().getView(AiPanelWindow.class.getSimpleName());
        if (panelView == null) {
            panelView = LayoutInflater.from(mContext).inflate(R.layout.ai_panel_layout, null);
        }
        if (panelView.getParent() != null) {
            ((ViewGroup) (panelView.getParent())).removeAllViews();
        }
        this.addView(panelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // addTaskListener returns the controller itself, which registers this window as the
        // controller's view proxy in the same step.
        mController = new AiPanelController(mContext).addTaskListener(this);
        mController.init();
        initView(panelView);
        initListener();
        initData();
        initRecyclerview();
        setLoadingStatus(true); // by default
    }

    private void initView(View rootView) {
        mEditText = rootView.findViewById(R.id.ai_panel_edit_text);
        mAiPanelIcon = rootView.findViewById(R.id.ai_panel_icon);
        mVoiceBackButton = rootView.findViewById(R.id.ai_panel_input_voice_back);
        mSendButton = rootView.findViewById(R.id.ai_panel_send);
        mMainLayout = rootView.findViewById(R.id.ai_panel_show_view);
        mRecyclerView = rootView.findViewById(R.id.ai_panel_recyler);
        mBubbleList = rootView.findViewById(R.id.ai_panel_bubble_list);
        mLoadingQuery = rootView.findViewById(R.id.ai_panel_loading_query);
        mFakeInputTV = rootView.findViewById(R.id.ai_panel_fake_text);
        mUpwardArrow = rootView.findViewById(R.id.ai_panel_upward_arrow);
        mOpeningText = rootView.findViewById(R.id.ai_panel_guide_text);
        mCloseButton = rootView.findViewById(R.id.ai_panel_close_img);
        mCloseLayout = rootView.findViewById(R.id.ai_panel_close_layout);
        mUpWardsLayout = rootView.findViewById(R.id.ai_panel_upward_arrow_layout);

        mSuggestionRecyclerView = rootView.findViewById(R.id.ai_panel_suggestion);

        mVoiceView = rootView.findViewById(R.id.ai_panel_listening);
        mSendLayout = rootView.findViewById(R.id.ai_panel_anim_frame);
        mLoadingView = rootView.findViewById(R.id.ai_panel_loading);
        mAnimationLayout = rootView.findViewById(R.id.ai_panel_voice_animation_layout);

        flOpeningText = rootView.findViewById(R.id.fl_panel_guide_text);
        ivAiPanelIcon = rootView.findViewById(R.id.ai_panel_icon_iv);
        mSendButton.setImageDrawable(AssistAdapterConfig.getInstance().getSendDrawable());
        mUpwardArrow.setImageDrawable(AssistAdapterConfig.getInstance().getUpwardArrowDrawable());

        mSuggestionContainer = rootView.findViewById(R.id.ai_panel_suggestion_layout);

        mSuggestionVideoView = rootView.findViewById(R.id.video);
        mSuggestionGameView = rootView.findViewById(R.id.game);
        mSuggestionEmojiView = rootView.findViewById(R.id.emoji);
        mSuggestionGifView = rootView.findViewById(R.id.gif);
        mCloseButton.setImageDrawable(FuncManager.getInstance().getDrawableProvider().getDrawable(R.drawable.ic_ai_back_icon));
        // Gives the voice/back button its first drawable and TAG_VOICE tag; the click listener
        // calls getTag().equals, so a tag must exist before the first click.
        updateVoiceButton(false);
        mLoadingQuery.setText(ResourceHelper.getString(getContext(), R.string.str_talia_loading));
    }

    private void initListener() {

        // Consumes only the key-up of DEL, so the controller sees one delete per key release;
        // key-down and other keys return false and the EditText handles them normally.
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            boolean sent = false;
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                sent = true;
                mController.handleDeleteEvent();
            }
            return sent;
        });
        mVoiceBackButton.setOnClickListener(view -> {
                    if (mVoiceBackButton.getTag().equals(TAG_BACK)) {
                        mController.handleBackClick();
                    } else if (mVoiceBackButton.getTag().equals(TAG_VOICE)) {
                        mController.handleVoiceClick();
                    }
                }
        );

        // On the gif page the click is reported for analytics first; the controller receives every
        // bubble click either way.
        mBubbleList.setBubbleClickListener(
                (position, item) -> {
                    if (isGifPage()) {
                        handleGifBubbleClick(position);
                    }
                    mController.onBubbleClick(item);
                }
        );

        mEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Text set through setEditText lands here once: the flag is cleared, the
                        // cursor goes to the end, and the return skips handleTextChange. For
                        // example, setEditText("cats") leaves the cursor at 4. The max/min clamp
                        // cannot change the length value.
                        if (isAutoFilling) {
                            isAutoFilling = false;
                            int cursorPos = mEditText.getText().toString().length();
                            cursorPos = Math.max(cursorPos, 0);
                            cursorPos = Math.min(cursorPos, mEditText.getText().toString().length());
                            mEditText.setSelection(cursorPos);
                            return;
                        }

                        mController.handleTextChange(String.valueOf(editable));
                    }
                }
        );

        mSendButton.setOnClickListener(view -> {
            // Sends the current text with the same code 101 that commitResult passes to
            // doOnStartSearch.
            mController.handleMessageSend(mEditText.getText().toString(), 101);

        });

        mFakeInputTV.setOnClickListener(view -> {
            mController.handleFakeInputClick();
        });

        // Acts only when the engine is initialized; the current source is reported before the
        // controller handles the back action.
        mCloseLayout.setOnClickListener(view -> {
            if (Engine.isInitialized()) {
                AnalyticsReporter.reportValue("chatbot_full_back_click", "string_value",
                        (Serializable) AssistUtils.currentSource);
                mController.handleTopBackIconClicked();
            }
        });

        mVoiceView.setOnClickListener(v -> {
            mController.handleVoiceSendClick();
        });

        mUpWardsLayout.setOnClickListener(v -> mController.handleUpwardClick());

        // The swipe controller installed here receives every touch through dispatchTouchEvent.
        mController.setSwipeListener();

        mAiPanelIcon.setOnClickListener(v -> {
            if (Engine.isInitialized()) {
                Engine.getInstance().getWidgetManager().getAssistManager().onAiIconClick();
            }
        });

        // Each suggestion shortcut follows the same order: report the event, empty the edit box,
        // run the upward action, then start that shortcut's search with code 110.
        mSuggestionGameView.setOnClickListener(v -> {
            AnalyticsReporter.reportEvent("suggestion_game");
            setEditTextSafely("");
            mController.handleUpwardClick();
            String searchContent = ResourceHelper.getString(TPApplication.getAppContext(), R.string.str_play_a_game);
            AssistUtils.searchShortCut(new DisplayShortCut(searchContent, DisplayShortCut.Action.GAME), 110);

        });

        mSuggestionVideoView.setOnClickListener(v -> {
            AnalyticsReporter.reportEvent("suggestion_video");
            // Unlike the other shortcuts, this one sets the text directly, so an exception here is
            // not swallowed by setEditTextSafely.
            mEditText.setText("");
            mController.handleUpwardClick();
            String searchContent = ResourceHelper.getString(TPApplication.getAppContext(), R.string.str_trending_video);
            AssistUtils.searchVideoShortCut(new DisplayShortCut(searchContent, DisplayShortCut.Action.VIDEO), 110);
        });

        mSuggestionGifView.setOnClickListener(v -> {
            AnalyticsReporter.reportEvent("suggestion_gif");
            setEditTextSafely("");
            mController.handleUpwardClick();
            AssistUtils.searchGifs("gifs");
        });

        mSuggestionEmojiView.setOnClickListener(v -> {
            AnalyticsReporter.reportEvent("suggestion_emoji");
            setEditTextSafely("");
            mController.handleUpwardClick();
            AssistUtils.searchEmoji(DimenUtils.getEmojiShortCut());
        });
    }

    /**
     * One map per GIF bubble holding its "input" content and its "rank" index in the bubble list;
     * rebuilt by geneRaq and shared with bubbleScrollListener.
     */
    private List<Map<String, Serializable>> raqList;

    /**
     * The position is boxed and compared with the stored Integer rank, so a GIF bubble at index 2
     * matches a click at position 2. Only the first matching entry is reported.
     */
    private void handleGifBubbleClick(int position) {
        // Returns without reporting when raqList is null, or when no entry has a "rank" equal to
        // position.
        if (raqList == null) {
            return;
        }
        for (Map<String, Serializable> contextMap : raqList) {
            if (Integer.valueOf(position).equals(contextMap.get("rank"))) {
                AnalyticsReporter.reportWithEditInfo("gif_shortcut_click", contextMap, EditTextInfo.createCurrent());
                return;
            }
        }
    }


    private void initData() {
        mFullScreenHeight = MyGifUtils.getScreenHeight(mContext);
        // The bubble list starts with the default intro bubbles until refreshBubbles replaces
        // them.
        mBubbleList.setData(IntroDataLoader.getDefaultBubbles());
        measureHalfHeight();
        mBubbleWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ai_panel_bubble_width);
    }

    private void initRecyclerview() {
        mSuggestionAdapterNew = new SearchSuggestionAdapter(new ArrayList<>());
        mSuggestionAdapterNew.isFirstOnly(true);
        mSuggestionAdapterNew.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // Reads the label as child 1 of the item view, so it depends on the item layout
            // keeping its TextView at that index.
            TextView textView = (TextView) ((ViewGroup) view).getChildAt(1);
            mController.handleSuggestionClick(String.valueOf(textView.getText()));
        });
        mSuggestionRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mSuggestionRecyclerView.setAdapter(mSuggestionAdapterNew);

        mCLLM = new CardLinearLayoutManager(mContext);
        // Card scrolling starts disabled; onPanelModeChanged enables it only in mode 12324.
        mCLLM.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mCLLM);
        mAdapter = new AiCardAdapter(mController.getIntroData());
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            AssistCard assistCard = (AssistCard) adapter.getItem(position);
            if (assistCard != null) {
                assistCard.onItemClick(adapter, view, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new AiRecyclerViewScrollListener());


        // The gif adapter starts with no data and is attached to mRecyclerView only by
        // refreshGifs.
        gifAdapter = new GifAdapter(mContext, null);
    }

    /**
     * Resets both lists to the top, forces the half height layout, then applies the views for the
     * given mode.
     */
    public void doOnShow(int prevPanelMode) {
        if (mAdapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mSuggestionAdapterNew.getItemCount() > 0){
            mSuggestionRecyclerView.scrollToPosition(0);
        }
        setStatus(true);
        onPanelModeChanged(prevPanelMode);

    }

    /**
     * Unbinds the input connection, lets the controller dismiss, detaches and caches gif data, and
     * releases any ads. The stay time is measured before isGifShowing is cleared, because that
     * flag gates the report.
     */
    public void doOnDismiss() {
        prepareFocusDismiss();
        mController.doDismiss();
        releaseAndStore();
        releaseAd();
        // openGifTimeMillis is 0 after refreshCards, so only a gif page opened by refreshGifs and
        // still showing is timed.
        if (isGifPage() && openGifTimeMillis > 0) {
            long interval = System.currentTimeMillis() - openGifTimeMillis;
            Map<String, Serializable> params = new HashMap<>();
            params.put("long_value", interval);
            AnalyticsReporter.reportWithEditInfo("gif_stay_time", params, EditTextInfo.createCurrent());
        }
        isGifShowing = false;
        clearEdit();
    }

    private void releaseAd() {
        if (mAdapter != null) {
            for (Object container : mAdapter.getData()) {
                if (container instanceof AdEntity) {
                    ((AdEntity) container).release();
                }
            }
        }
    }

    /**
     * gifAdapter is created in initRecyclerview and never cleared, so this runs on every dismiss
     * and leaves mRecyclerView with no adapter until refreshCards or refreshGifs sets one.
     */
    private void releaseAndStore() {
        if (gifAdapter != null) {
            gifAdapter.release();
            GifManager.getInstance().saveCache();
            mRecyclerView.setAdapter(null);
        }
    }

    private void prepareFocusShow() {
        mController.bindInputConnection(mEditText);
    }

    private void prepareFocusDismiss() {
        mController.unBindInputConnection();
    }

    /**
     * Half uses the measured mHalfHeight, otherwise the layout fills its parent.
     */
    private void setStatus(boolean isHalf) {

        if (isHalf) {
            mMainLayout.getLayoutParams().height = mHalfHeight;
        } else {
            mMainLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The layout params are changed in place, so a new layout pass must be requested for the
        // height to apply.
        mMainLayout.requestLayout();
    }

    public AiPanelController getController() {
        return mController;
    }

    /**
     * The container is made visible before any animation so the reveal or fade is visible.
     * Lollipop and later use a circular reveal; older versions use alpha fades.
     */
    @Override
    public void doOpeningAnim(boolean show) {
        if (flOpeningText != null) {
            if (flOpeningText.getVisibility() != VISIBLE) {
                flOpeningText.setVisibility(View.VISIBLE);
            }
            if (DimenUtils.isLollipopOrAbove()) {
                doLollipopAnim(show);
            } else {
                // Showing fades from 0.2 to 1 over 500 ms and then runs a second 200 ms fade from
                // 0. Hiding fades from 1 to 0.2 and then sets the container GONE.
                float fromAlpha = show ? 0.2f : 1.0f;
                float toAlpha = show ? 1.0f : 0.2f;
                flOpeningText.setAlpha(fromAlpha);
                Animation alphaAnimation = new AlphaAnimation(fromAlpha,
                        toAlpha);
                alphaAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (show) {
                                    // set opening text on
                                    flOpeningText.setVisibility(View.VISIBLE);
                                    flOpeningText.setAlpha(0f);
                                    Animation toAnimation = new AlphaAnimation(0, toAlpha);
                                    toAnimation.setDuration(200);
                                    toAnimation.setInterpolator(new LinearInterpolator());
                                    flOpeningText.clearAnimation();
                                    flOpeningText.setAnimation(toAnimation);
                                    toAnimation.start();
                                } else {
                                    flOpeningText.setVisibility(View.GONE);
                                }
                            }
                        });
                alphaAnimation.setDuration(500);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.start();
                flOpeningText.clearAnimation();
                flOpeningText.setAnimation(alphaAnimation);
                alphaAnimation.start();
            }
        }
    }

    /**
     * Observable.just has no scheduler here, so map and subscribe run synchronously on the calling
     * thread. Any exception while building the reveal goes to ErrorLogger instead of propagating.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void doLollipopAnim(boolean show) {
        Observable.just(show).map(s -> {
            // The radius covers the farther of the right edge and the bottom edge. For example,
            // width 300 at left 20 gives 320, and height 100 at top 50 gives 150, so pivotEnd is
            // 320.
            int pivotEnd = Math.max(flOpeningText.getMeasuredWidth() + flOpeningText.getLeft(),
                    flOpeningText.getMeasuredHeight() + flOpeningText.getTop());
            // The radius is at least 200 dp, so a small container still gets a full reveal.
            final int endRadius = Math.max(pivotEnd, DimenUtils.dpToPx(200));
            // The reveal is centred on the container's top-left corner and grows from 0 when
            // showing, or shrinks to 0 when hiding.
            guideAnimator = ViewAnimationUtils.createCircularReveal(flOpeningText,
                    0, 0, show ? 0 : endRadius, show ? endRadius : 0);
            guideAnimator.setDuration(ANIM_DURATION);
            guideAnimator.setInterpolator(show ? new AccelerateInterpolator() : new DecelerateInterpolator());
            guideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (show && flOpeningText.getVisibility() != View.VISIBLE) {
                        flOpeningText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        flOpeningText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            return guideAnimator;

        }).subscribe(Animator::start, (Action1<Throwable>) ErrorLogger::log);
    }

    /**
     * The flag must be set before the text changes, because setText calls afterTextChanged
     * synchronously.
     */
    @Override
    public void setEditText(String text) {
        isAutoFilling = true;
        setEditTextSafely(text);
    }

    /**
     * Shifts the loading text and cards 30 dp down and makes them transparent, so the loading and
     * show animations slide them up while fading them in.
     */
    private void prepareShowAnimation() {
        int translation = DimenUtils.dpToPx(30);
        mLoadingQuery.setTranslationY(translation);
        mLoadingQuery.setAlpha(0);
        mRecyclerView.setTranslationY(translation);
        mRecyclerView.setAlpha(0);
    }

    private void doLoadingAnimation() {
        mLoadingQuery.animate().translationY(0).alpha(1).setDuration(ANIM_DURATION)
                .setInterpolator(new FastOutSlowInInterpolator());
    }

    private void doShowAnimation() {
        mBubbleList.animate().translationY(0).alpha(1).setDuration(ANIM_DURATION)
                .setInterpolator(new FastOutSlowInInterpolator());
        mRecyclerView.animate().translationY(0).alpha(1).setDuration(ANIM_DURATION)
                .setInterpolator(new FastOutSlowInInterpolator());
    }

    final void setEditTextMargin(int margin) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) mEditText.getLayoutParams();
        layoutParams.rightMargin = margin;
        mEditText.setLayoutParams(layoutParams);
    }

    /**
     * Sets the text with the cursor at its end. Any exception from setText or setSelection is
     * ignored, leaving whatever state was reached.
     */
    private void setEditTextSafely(String text) {
        try {
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        } catch (Exception ignored) {
        }

    }

    /**
     * The swipe controller sees every event before the children do; its failures are ignored so
     * normal dispatch still runs, and the return value comes only from super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            mController.getSwipeController().handleTouchEvent(event);
        } catch (Exception ignored) {

        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void requestEditFocus() {
        mEditText.requestFocus();
    }

    @Override
    public void clearEditFocus() {
        try {
            mEditText.clearFocus();
            setEditTextSafely("");
        } catch (Exception ignored) {

        }
    }

    /**
     * Animates mMainLayout's height between the half and full values over ANIM_DURATION through
     * the wrapper on each frame. Status values other than 12323 and 12324 start no animation.
     */
    @Override
    public void doScaleTrans(int newStatus) {

        AnimationViewWrapper wrapper = new AnimationViewWrapper(mMainLayout);
        PropertyValuesHolder propertyValuesHolder = null;
        if (newStatus == 12324) { // full screen
            propertyValuesHolder = PropertyValuesHolder.ofInt("Height", mHalfHeight, mFullScreenHeight);
        } else if (newStatus == 12323) { // half screen
            propertyValuesHolder = PropertyValuesHolder.ofInt("Height", mFullScreenHeight, mHalfHeight);
            // When shrinking, the cards return to the top first so the half panel shows the first
            // card.
            mRecyclerView.scrollToPosition(0);
        }

        if (propertyValuesHolder != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                wrapper.setHeight((Integer) valueAnimator1.getAnimatedValue("Height"));
            });

            valueAnimator.setDuration(ANIM_DURATION);
            valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * The half height is the space above the keyboard and below the status bar. For example, 1920
     * − 800 − 72 = 1048 px. Because init creates the controller first, that branch is the one
     * taken during construction.
     */
    private void measureHalfHeight() {
        if (mController == null) {
            mHalfHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ai_panel_half_height);
        } else {
            mHalfHeight = mController.getScreenHeight() - mController.getKeyboardHeight() - StatusBarUtils.getStatusBarHeight(mContext);
        }
    }

    /**
     * In mode 12324 the cards scroll, a fake input replaces the EditText, the close button shows,
     * the text is cleared and the input connection is unbound. Otherwise the EditText shows and
     * the close button stays INVISIBLE, which keeps its space.
     */
    @Override
    public void onPanelModeChanged(int mode) {
        mCLLM.setScrollEnabled(mode == 12324);
        mEditText.setVisibility(mode == 12324 ? GONE : VISIBLE);
        mFakeInputTV.setVisibility(mode == 12324 ? View.VISIBLE : GONE);
        mCloseLayout.setVisibility(mode == 12324 ? View.VISIBLE : INVISIBLE);

        // Only mode 12323 binds the keyboard connection to the EditText; modes other than the two
        // leave the binding unchanged.
        if (mode == 12323) {
            prepareFocusShow();
        } else if (mode == 12324) {
            clearEdit();
            prepareFocusDismiss();
        }
        if (mode == 12324) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the card adapter, layout manager and zero padding that refreshGifs replaced, and
     * stops gif scroll tracking.
     */
    @Override
    public void refreshCards(List<AssistCard> results) {
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mCLLM);
        mRecyclerView.setPadding(0, 0, 0, 0);
        mAdapter.setNewData(results);
        // isGifShowing is cleared only for a non-empty result, so an empty result leaves the
        // previous page flag as it was.
        if (results.size() > 0) {
            mRecyclerView.scrollToPosition(0);
            isGifShowing = false;
        }
        if (gifGridScrollListener != null) {
            mRecyclerView.removeOnScrollListener(gifGridScrollListener);
        }
        // Zero marks that no gif display is being timed, so doOnDismiss will not report a stay
        // time.
        openGifTimeMillis = 0;
        if (Glide.with(mContext).isPaused()) {
            Glide.with(mContext).resumeRequests();
        }
    }

    /**
     * Replaces the bubbles, rebuilds raqList, and swaps in a fresh scroll listener so only one
     * stays attached.
     */
    @Override
    public void refreshBubbles(ArrayList<DisplayShortCut> bubbles) {
        mBubbleList.setData(bubbles);
        mBubbleList.resetScroll();
        // raqList must be rebuilt before setRaqList so the new listener receives the current list.
        geneRaq(bubbles);
        if (bubbleScrollListener != null) {
            mBubbleList.removeBubbleScrollListener(bubbleScrollListener);
        }
        bubbleScrollListener = new BubbleScrollListener();
        mBubbleList.addBubbleScrollListener(bubbleScrollListener);
        bubbleScrollListener.setRaqList(raqList);
        bubbleScrollListener.attachTo(mBubbleList.getRecyclerView());
    }

    /**
     * A null or empty list sets raqList to null, and a list with no GIF bubbles gives an empty
     * list. For example, a non-GIF bubble followed by GIF "cat" and GIF "dog" gives [{input: cat,
     * rank: 1}, {input: dog, rank: 2}].
     */
    private void geneRaq(ArrayList<DisplayShortCut> bubbles) {
        if (bubbles == null || bubbles.isEmpty()) {
            raqList = null;
            return;
        }
        raqList = new ArrayList<>();
        for (int i = 0; i < bubbles.size(); i++) {
            DisplayShortCut displayShortCut = bubbles.get(i);
            if (displayShortCut.getAction() == DisplayShortCut.Action.GIF) {
                Map<String, Serializable> context = new HashMap<>();
                context.put("input", displayShortCut.getContent());
                context.put("rank", i);
                raqList.add(context);
            }
        }
    }

    /**
     * True from refreshGifs until a non-empty refreshCards or doOnDismiss; it gates gif click
     * reporting, loadMoreGifs and the stay time.
     */
    private boolean isGifShowing;
    /**
     * The time the gif grid was shown, or 0 when none is being timed.
     */
    private volatile long openGifTimeMillis;

    private BubbleScrollListener bubbleScrollListener;

    private GifScrollListener gifGridScrollListener;

    /**
     * Loading hides the cards and opening text as INVISIBLE, which keeps their space, shows the
     * loading text, spins the icon and cancels the opening animation. Not loading reverses this
     * and sets the loading text GONE, which is what canEnableSearch checks.
     */
    @Override
    public void setLoadingStatus(boolean loading) {
        isLoadingStatus = loading;
        if (loading) {
            prepareShowAnimation();
        }
        mRecyclerView.setVisibility(loading ? INVISIBLE : View.VISIBLE);
        mOpeningText.setVisibility(loading ? INVISIBLE : View.VISIBLE);
        mLoadingQuery.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            doLoadingAnimation();
        } else {
            doShowAnimation();
        }
        enableLoadingIconAnim(loading);
        if (loading) {
            clearOpeningAnim();
        }
    }

    @Override
    public boolean isLoadingStatus() {
        return isLoadingStatus;
    }

    private void clearOpeningAnim() {
        if (flOpeningText != null) {
            flOpeningText.clearAnimation();
            flOpeningText.setVisibility(GONE);
            mController.stopOpeningAnim();
            if (guideAnimator != null) {
                guideAnimator.cancel();
            }
        }
    }

    /**
     * Animates the bubble list's width between 1 px and mBubbleWidth over 200 ms. When the
     * animation flag is set, expanding hides the voice animation layout at its start and
     * collapsing shows it at its end.
     */
    @Override
    public void doEditAreaTrans(boolean isExpand, boolean animation) {

        // Cancelling a running animator calls its onAnimationEnd, which clears the lock and, for a
        // collapse, already swaps in the voice animation layout.
        if (mAnimatingLock.get() && mBubbleAnimatator != null) {
            mBubbleAnimatator.cancel();
        }
        AnimationViewWrapper wrapper = new AnimationViewWrapper(mBubbleList);

        // The width never reaches 0; collapsed means 1 px wide.
        mBubbleAnimatator = ValueAnimator.ofPropertyValuesHolder(isExpand ? PropertyValuesHolder.ofInt("Width", 1, mBubbleWidth) :
                PropertyValuesHolder.ofInt("Width", mBubbleWidth, 1));
        mBubbleAnimatator.addUpdateListener(valueAnimator -> wrapper.setWidth((Integer) valueAnimator.getAnimatedValue("Width")));
        mBubbleAnimatator.setDuration(200);
        mBubbleAnimatator.setInterpolator(new FastOutSlowInInterpolator());

        mBubbleAnimatator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mAnimatingLock.set(true);
                if (isExpand && animation) {
                    updateAnimStatus(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mAnimatingLock.set(false);
                if (!isExpand && animation) {
                    updateAnimStatus(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mBubbleAnimatator.start();


    }

    @Override
    public void clearEdit() {
        setEditTextSafely("");
    }

    @Override
    public void updateVoiceButton(boolean isChanged) {
        mVoiceBackButton.setImageDrawable(isChanged ?
                AssistAdapterConfig.getInstance().getBackDrawable() : AssistAdapterConfig.getInstance().getVoiceDrawable());
        mVoiceBackButton.setTag(isChanged ? TAG_BACK : TAG_VOICE);
    }

    @Override
    public void setSuggestion(List<String> list) {
        mSuggestionAdapterNew.setNewData(list);
    }

    /**
     * The flag is inverted relative to the suggestions: true slides them away and false brings
     * them back. The visibility checks stop the same transition from starting twice.
     */
    @Override
    public void updateSuggestionStatus(boolean isExpand) {
        if (isExpand) {
            if (mSuggestionContainer.getVisibility() == View.VISIBLE) {
                doSuggestionAnim(false);
            }
        } else {
            if (mSuggestionContainer.getVisibility() == View.GONE) {
                doSuggestionAnim(true);
            }
        }
    }

    /**
     * Swipes are allowed only while the suggestion container is GONE, which happens after a
     * collapse ends.
     */
    @Override
    public boolean canEnableSwipe() {
        return mSuggestionContainer.getVisibility() == View.GONE;
    }

    /**
     * Searching is allowed only once the loading text is GONE, that is after
     * setLoadingStatus(false).
     */
    @Override
    public boolean canEnableSearch() {
        return mLoadingQuery.getVisibility() == View.GONE;
    }

    /**
     * An empty message keeps the previous text, and the opening container is hidden in every case.
     */
    @Override
    public void updateOpening(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mOpeningText.setText(msg);
        }
        flOpeningText.setVisibility(View.GONE);
    }

    /**
     * The send button and the voice animation layout are never visible together.
     */
    @Override
    public void updateAnimStatus(boolean isEnter) {
        mSendButton.setVisibility(isEnter ? View.GONE : View.VISIBLE);
        mAnimationLayout.setVisibility(isEnter ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 shows the listening indicator and 2 the loading indicator; any other value leaves both as
     * they are.
     */
    @Override
    public void updateVoiceAnim(int animStatus) {
        if (animStatus == 1) {
            mVoiceView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        } else if (animStatus == 2) {
            mVoiceView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVoiceResultText(String text) {
        setEditTextSafely(text);
    }

    /**
     * Empty messages are dropped, and the toast is shown on the main thread, so callers may be on
     * any thread.
     */
    @Override
    public void showVoiceToast(String message) {
        Observable.just(message)
                .filter(s -> !TextUtils.isEmpty(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> ToastWidget.getInstance().showToast(s, false));
    }

    /**
     * Only non-empty text is sent, with code 101, and the box is emptied afterwards.
     */
    @Override
    public void commitResult() {
        String text = mEditText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            mController.doOnStartSearch(text, 101);
            setEditTextSafely("");
        }
    }

    /**
     * Suggestions are slid away first. With empty text the bubble area collapses with animation
     * and reveals the voice layout at the end; otherwise the text is cleared and the voice layout
     * appears at once.
     */
    @Override
    public void doStartListening() {
        updateSuggestionStatus(true);
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            doEditAreaTrans(false, true);
        } else {
            setEditTextSafely("");
            updateAnimStatus(true);
        }
    }

    /**
     * A true flag sends the recognized text, otherwise it is discarded. In both cases the bubble
     * area expands, which brings the send button back at the start.
     */
    @Override
    public void doStopListening(boolean change) {
        if (change) {
            commitResult();
        } else {
            setEditTextSafely("");
        }
        doEditAreaTrans(true, true);
    }

    @Override
    public void doOnTokenVerified() {
        updateVoiceAnim(1);
    }

    /**
     * Swaps in the gif adapter with a two-column staggered grid and passes this window's width for
     * item sizing. It also starts the stay timer, replaces the gif scroll listener and marks the
     * gif page.
     */
    @Override
    public void refreshGifs(List<? extends IGif> results) {
        mRecyclerView.setAdapter(gifAdapter);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.ai_gif_grid_item_divide_width);
        // Only left padding is set, equal to the grid divider width.
        mRecyclerView.setPadding(paddingLeft, 0, 0, 0);
        gifAdapter.setGifs(results, getWidth());
        openGifTimeMillis = System.currentTimeMillis();
        if (gifGridScrollListener != null) {
            mRecyclerView.removeOnScrollListener(gifGridScrollListener);
        }
        gifGridScrollListener = new GifScrollListener();
        mRecyclerView.addOnScrollListener(gifGridScrollListener);
        gifGridScrollListener.setGifList(gifAdapter.getGifList());
        gifGridScrollListener.attachTo(mRecyclerView);
        isGifShowing = true;
        if (Glide.with(mContext).isPaused()) {
            Glide.with(mContext).resumeRequests();
        }
        AnalyticsReporter.reportDisplayEvent("gif_screen_display");
    }

    /**
     * The isGifPage check also guarantees refreshGifs has already created gifGridScrollListener
     * before it is used here.
     */
    @Override
    public void loadMoreGifs(List<? extends IGif> results) {
        if (!isGifPage()) {
            return;
        }
        gifAdapter.appendGifs(results, getWidth());
        gifGridScrollListener.setGifList(gifAdapter.getGifList());
        if (Glide.with(mContext).isPaused()) {
            Glide.with(mContext).resumeRequests();
        }
    }

    @Override
    public void setEditHint(boolean isFirst) {
        // The controller is told the first-edit state before the hint changes.
        mController.setFirstEditStatus(isFirst);
        if (isFirst) {
            mEditText.setHint(ResourceHelper.getString(mContext, R.string.str_prefix_at_gif));
        } else {
            mEditText.setHint(ResourceHelper.getString(mContext, R.string.assist_top_panel_type_hint));
        }
    }

    boolean isGifPage() {
        return isGifShowing;
    }

    /**
     * clearAnimation runs first so a repeated call does not stack rotations.
     */
    @Override
    public void enableLoadingIconAnim(boolean isLoading) {
        if (isLoading) {
            ivAiPanelIcon.clearAnimation();
            // 3600 degrees is ten turns about the icon's centre every 4000 ms, repeating until
            // cleared.
            RotateAnimation rotateAnimation = new RotateAnimation(0, +3600, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(4000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            ivAiPanelIcon.startAnimation(rotateAnimation);
        } else {
            ivAiPanelIcon.clearAnimation();
        }
    }

    /**
     * Slides the suggestion container by mHalfHeight minus the weather height; for example, 1048 −
     * 200 = 848 px. Expanding makes it visible at the start and moves it from that offset to 0.
     * Collapsing moves it from 0 to the offset and sets it GONE at the end.
     */
    public void doSuggestionAnim(boolean isExpand) {

        if (mSuggestionContainer != null) {
            AnimationViewWrapper wrapper = new AnimationViewWrapper(mSuggestionContainer);
            PropertyValuesHolder propertyValuesHolder = null;
            if (isExpand) {
                propertyValuesHolder = PropertyValuesHolder.ofInt("TranslationY", mHalfHeight -
                        mContext.getResources().getDimensionPixelSize(R.dimen.weather_height), 0);
                // Both directions reset the suggestion list to its first row.
                mSuggestionRecyclerView.scrollToPosition(0);
            } else {
                propertyValuesHolder = PropertyValuesHolder.ofInt("TranslationY", 0, mHalfHeight -
                        mContext.getResources().getDimensionPixelSize(R.dimen.weather_height));
                mSuggestionRecyclerView.scrollToPosition(0);
            }

            if (propertyValuesHolder != null) {
                ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
                valueAnimator.addUpdateListener(valueAnimator1 -> {
                    wrapper.setTranslationY((Integer) valueAnimator1.getAnimatedValue("TranslationY"));
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (isExpand) {
                            mSuggestionContainer.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        if (!isExpand) {
                            mSuggestionContainer.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                valueAnimator.setDuration(ANIM_DURATION);
                valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
                valueAnimator.start();
            }
        }
    }
}
