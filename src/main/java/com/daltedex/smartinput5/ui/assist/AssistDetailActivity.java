/*
 * Shows the assistant's cards in a RecyclerView, with a guide line that fades or circle-reveals in
 * and out on a timer. Cards come from the copy cached in AiPreferences at create and new-intent
 * time, and from messages passed to handleMessage, which are re-sent to a main-looper handler.
 * Much state is shared through AiPreferences keys: "last_cards_result" holds the cached list,
 * "panel_opening" the guide text, "talia_current_page_level" the page depth and
 * "last_showed_cards" the previous page. The back key and the close button read these keys to go
 * up one level or to finish.
 */
package com.daltedex.smartinput5.ui.assist;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.ui.assist.adapter.AssistAdapter;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.CardConverter;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.smartinput5.ui.assist.panel.AiRecyclerViewScrollListener;
import com.daltedex.smartinput5.ui.assist.settings.AssistSettingsPanel;
import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.smartinput5.ui.assist.utils.PanelTexts;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.card.CardModel;
import com.daltedex.touchpal.ai.model.card.CardsResult;
import com.daltedex.touchpal.ai.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AssistDetailActivity extends AppCompatActivity implements AssistDetailView {

    /**
     * The guide appears 800 ms after showGuideText and hides 3900 ms after that.
     * HIDDEN_ALPHA_VALUE is the dim end of the fallback fade.
     */
    private static final int GUIDE_TEXT_HIDDEN_DELAY_MS = 3900;
    private static final int GUIDE_TEXT_SHOW_DELAY_MS = 800;
    private static final float HIDDEN_ALPHA_VALUE = 0.2F;

    private RecyclerView recyclerView;
    private ArrayList<AssistCard> cards;
    private AssistAdapter adapter;
    private TextView guideText;
    private ImageView closeImage;

    private ViewGroup closeLayout;
    private AssistSettingsPanel settingsPanel;

    private ImageView iconImage;
    private View iconView;
    private TextView loadingQueryText;

    FrameLayout guideTextLayout;

    private Animator revealAnimator;
    private Handler handler;
    /**
     * All guide show/hide runnables are posted with this token. They can then be removed as a
     * group without dropping the card messages queued on the same handler.
     */
    private final Object guideToken = new Object();
    /**
     * closePanel reads this flag. While loading, close finishes the activity at once instead of
     * restoring the previous page.
     */
    private volatile boolean isLoading = false;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. findViews must run before initAdapter and loadLastCards, which use
        // the views. initServices must run before loadLastCards, whose showGuideText posts to the
        // handler.
        setContentView(R.layout.activity_assist_detail_layout);
        initServices();
        findViews();
        bindClickListeners();
        initCards();
        initAdapter();
        loadLastCards();
    }

    private void initServices() {
        // Registers this activity with AssistManager. onDestroy detaches it again.
        AssistManager.getInstance().attach(this);
        handler = new DetailHandler(this, Looper.getMainLooper());
    }

    void handleCardsMessage(Message msg) {
        final ArrayList<CardItem> cards = (ArrayList<CardItem>) msg.obj;
        final Bundle data = msg.getData();
        if (cards.size() > 0) {
            showCards(cards);
            setLoading(false);
            Observable.just(data).map(new rx.functions.Func1<Bundle, String>() {
                @Override
                public String call(Bundle bundle) {
                    String opening = bundle.getString("panel_opening");
                    String cardsOpening = AssistUtils.getOpening(cards);

                    if (cardsOpening.equals("Hi, I'm Talia")) {
                        opening = opening != null && !TextUtils.isEmpty(opening) ? opening : "Hi, I'm Talia";
                    } else {
                        opening = cardsOpening;
                    }
                    String greeting = data.getString("panel_greeting", "");
                    if (!TextUtils.isEmpty(greeting)) {
                        opening = greeting + " " + opening;
                    }
                    AiPreferences.getInstance().put("panel_opening", opening);
                    return opening;
                }
            }).subscribe(new rx.functions.Action1<String>() {
                @Override
                public void call(String opening) {
                    showGuideText(opening);
                }
            });
        }
    }

    /**
     * Unlike handleCardsMessage, this always ends loading, even with null or empty cards. The
     * opening comes only from the bundle and falls back to the default greeting, with any greeting
     * prepended.
     */
    void handleOpeningMessage(Message msg) {
        final ArrayList<CardItem> cards = (ArrayList<CardItem>) msg.obj;
        final Bundle data = msg.getData();
        if (cards != null && !cards.isEmpty()) {
            showCards(cards);
        }
        setLoading(false);
        Observable.just(data).map(new rx.functions.Func1<Bundle, String>() {
            @Override
            public String call(Bundle bundle) {
                String opening = bundle.getString("panel_opening");
                String greeting = bundle.getString("panel_greeting");
                if (TextUtils.isEmpty(opening)) {
                    opening = "Hi, I'm Talia";
                }
                if (!TextUtils.isEmpty(greeting)) {
                    opening = greeting + " " + opening;
                }
                AiPreferences.getInstance().put("panel_opening", opening);
                return opening;
            }
        }).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String opening) {
                showGuideText(opening);
            }
        });
    }

    @Override
    public void showGuideText(String opening) {

        // Null or empty text becomes the default greeting before it is set on the TextView.
        Observable.just(opening)
                .map(new rx.functions.Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return (s == null || TextUtils.isEmpty(s)) ? "Hi, I'm Talia" : s;
                    }
                })
                .subscribe(guideText::setText);

        // Clearing the guide callbacks stops an older show/hide pair from hiding the new text
        // early. Card messages queued on this handler are kept. With the delays used here, the
        // text appears at 800 ms and hides at 800 + 3900 = 4700 ms.
        guideTextLayout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(guideToken);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                animateGuideText(true);
            }
        }, guideToken, SystemClock.uptimeMillis() + GUIDE_TEXT_SHOW_DELAY_MS);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                animateGuideText(false);
            }
        }, guideToken, SystemClock.uptimeMillis() + GUIDE_TEXT_SHOW_DELAY_MS + GUIDE_TEXT_HIDDEN_DELAY_MS);
    }

    /**
     * Removes pending guide posts, stops the fade and cancels a running reveal. setLoading calls
     * this so the guide cannot pop up over the loading view.
     */
    void cancelAnimations() {

        handler.removeCallbacksAndMessages(guideToken);

        guideTextLayout.clearAnimation();

        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.assist_detail_rv);
        closeImage = (ImageView) findViewById(R.id.ai_panel_activity_close_img);
        guideText = (TextView) findViewById(R.id.ai_panel_activity_guide_text);
        closeLayout = (ViewGroup) findViewById(R.id.ai_panel_activity_close_layout);
        loadingQueryText = (TextView) findViewById(R.id.ai_panel_loading_query);
        iconImage = (ImageView) findViewById(R.id.ai_panel_activity_icon_iv);
        iconView = findViewById(R.id.ai_panel_activity_icon);
        guideTextLayout = (FrameLayout) findViewById(R.id.fl_panel_guide_text);
        // The layout manager is set here, before initAdapter attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Drawable drawable;
        // The back icon comes from the FuncManager drawable provider. If that throws, the app's
        // own resource is used instead.
        try {
            drawable = FuncManager.getInstance().getDrawableProvider().getDrawable(R.drawable.ic_ai_back_icon);
        } catch (Exception e) {
            drawable = TPApplication.getAppContext().getResources().getDrawable(R.drawable.ic_ai_back_icon);
        }
        closeImage.setImageDrawable(drawable);

    }

    private void initCards() {
        cards = new ArrayList<>();
    }

    private void bindClickListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel();
            }
        });

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings panel is created on first tap and reused. It is refreshed on each
                // show, and again in onResume while it is showing.
                if (settingsPanel == null) {
                    settingsPanel = new AssistSettingsPanel(AssistDetailActivity.this);
                }
                settingsPanel.refresh();
                settingsPanel.showAtLocation(iconView, Gravity.CENTER,0 ,0);
            }
        });
    }

    private void initAdapter() {
        // The adapter starts empty. Every later update replaces its whole list through setNewData.
        adapter = new AssistAdapter(new ArrayList<AssistCard>());
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped card handles its own click. A null item is ignored.
                AssistCard card = (AssistCard) adapter.getItem(position);
                if (card != null) {
                    card.onItemClick(adapter, view, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AiRecyclerViewScrollListener());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the cached cards and guide, and closes an open settings panel, so a relaunch
        // shows the card list.
        loadLastCards();
        if (settingsPanel != null && settingsPanel.isShowing()) {
            settingsPanel.dismiss();
        }
    }

    private void loadLastCards() {
        // The cached value is either a CardsResult holding CardModel entries or an ArrayList of
        // CardItem written by saveCards. A CardsResult with no cards asks AssistManager to
        // refresh, and the filter then drops the empty list so nothing is shown. Errors in that
        // chain are swallowed by the empty handler. Any other type, including null, shows no
        // cards.
        Object obj = AiPreferences.getInstance().getObject("last_cards_result");
        if (obj instanceof CardsResult) {
            final CardsResult result = (CardsResult) obj;
            Observable.just(result)
                    .map(new rx.functions.Func1<CardsResult, ArrayList<CardModel>>() {
                        @Override
                        public ArrayList<CardModel> call(CardsResult o) {
                            ArrayList<CardModel> models = result.getCards();
                            if (models.isEmpty()) {
                                AssistManager.getInstance().refresh();
                                models = new ArrayList<>();
                            }
                            return models;
                        }
                    })
                    .filter(new rx.functions.Func1<ArrayList<CardModel>, Boolean>() {
                        @Override
                        public Boolean call(ArrayList<CardModel> cardModels) {
                            return cardModels != null && !cardModels.isEmpty();
                        }
                    })
                    .subscribe(new rx.functions.Action1<ArrayList<CardModel>>() {
                        @Override
                        public void call(ArrayList<CardModel> cardModels) {
                            showCardsFromList(cardModels);
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });


        } else if (obj instanceof ArrayList) {
            Observable.just(obj)
                    .map(new rx.functions.Func1<Object, ArrayList<CardItem>>() {
                        @Override
                        public ArrayList<CardItem> call(Object o) {
                            // Given the outer instanceof branch, this check always takes the cast
                            // path.
                            return o instanceof ArrayList ? (ArrayList<CardItem>) o : new ArrayList<CardItem>();
                        }
                    })
                    .subscribe(new rx.functions.Action1<ArrayList<CardItem>>() {
                        @Override
                        public void call(ArrayList<CardItem> cardItems) {
                            showCards(cardItems);
                        }
                    });

        }
        // The saved opening is shown whether or not any cards were cached.
        String guideText = AiPreferences.getInstance().getString("panel_opening");
        showGuideText(guideText);
    }

    @Override
    protected void onResume() {
        super.onResume();

        restoreGuide();
        if (settingsPanel != null && settingsPanel.isShowing()) {
            settingsPanel.refresh();
        }
    }

    /**
     * The type of the last tapped card overrides the saved opening. Game and game-category use the
     * game opening, and weather uses the weather opening. Any other type, or no stored type, keeps
     * "panel_opening".
     */
    private void restoreGuide() {
        Object obj = AiPreferences.getInstance().getObject("last_click_card_type");
        String guideText = AiPreferences.getInstance().getString("panel_opening");
        if (obj instanceof EntityType) {
            EntityType type = (EntityType) obj;
            switch (type) {
                case TYPE_GAME:
                case TYPE_CATEGORY_GAME:
                    guideText = PanelTexts.getGameOpening();
                    break;
                case TYPE_WEATHER:
                    guideText = PanelTexts.getWeatherOpening();
                default:
                    break;

            }
        }
        showGuideText(guideText);

    }

    @Override
    public void onBackPressed() {
        // When the page level is above 1, back goes up a level through closePanel. At level 1 or
        // below it records the event and lets the default back behaviour finish the activity.
        if (canGoBackPage()) { // 上一页存在
            closePanel(); // 不关闭面板
        } else {
            AnalyticsReporter.recordEventWithParam("chatbot_activity_back_click", "sk", DimenUtils.getSessionKey());
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsReporter.recordEventWithParam("chatbot_list_activity_show", "sk", DimenUtils.getSessionKey());
        // Two start times are stored. onStop passes each key to AiPanelManager.sendUsageDataPoint
        // with its own event name.
        AiPreferences.getInstance().put("chatbot_start_time", System.currentTimeMillis());
        AiPreferences.getInstance().put("chatbot_start_time_activity", System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        AiPanelManager.sendUsageDataPoint("new_chatbot_stay_duration", "chatbot_start_time");
        AiPanelManager.sendUsageDataPoint("new_chatbot_stay_duration_activity", "chatbot_start_time_activity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches from AssistManager and removes every pending callback and message, since a null
        // token matches all. "last_showed_cards" is set to a plain Object so that closePanel's
        // instanceof checks fall through to refresh later. The page level is reset to 0.
        AssistManager.getInstance().detach();
        handler.removeCallbacksAndMessages(null);
        if (settingsPanel != null && settingsPanel.isShowing()) {
            settingsPanel.dismiss();
        }
        AiPreferences.getInstance().put("last_showed_cards", new Object());
        AiPreferences.getInstance().put("talia_current_page_level", 0);
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Calls made while finishing are ignored. Loading hides the list and the guide, shows the
        // loading text and spins the icon. Leaving loading reverses this.
        if (!isFinishing()) {
            this.isLoading = isLoading;

            guideText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            loadingQueryText.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            guideTextLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);

            rotateIcon(isLoading);

            if (isLoading) {
                cancelAnimations();
            }
        }
    }

    /**
     * Non-empty input is cached under "last_cards_result" before conversion. The list scrolls to
     * the top only when there is something to show. An empty conversion still replaces the adapter
     * data, which clears the list.
     */
    @Override
    public void showCards(List<CardItem> cards) {
        if (!isFinishing()) {
            saveCards(cards);

            List<AssistCard> temp = CardConverter.fromCardItems(cards);

            if (!temp.isEmpty() && recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }

            adapter.setNewData(temp);
        }
    }

    /**
     * Unlike showCards, this neither caches the models nor checks isFinishing.
     */
    public void showCardsFromList(@android.support.annotation.NonNull ArrayList<CardModel> cards) {
        List<AssistCard> temp = CardConverter.fromCardModels(cards);
        if (!temp.isEmpty() && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        adapter.setNewData(temp);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are re-sent to the main-looper handler, so they are handled on the UI thread.
        // Once finishing, they are dropped.
        if (!isFinishing() && handler != null) {
            handler.sendMessage(msg);
        }
    }

    private void saveCards(List<CardItem> cards) {
        // Empty or null input is not written, so the last non-empty list stays cached.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        AiPreferences.getInstance().put("last_cards_result", cards);
    }

    private boolean canGoBackPage() {
        // An unset level counts as 1, which means back leaves the activity.
        return AiPreferences.getInstance().getInt("talia_current_page_level", 1) > 1;
    }

    /**
     * The close button finishes when loading or at level 1. Otherwise it restores the previous
     * page from "last_showed_cards". A non-empty CardItem list is shown and the level set to 1. A
     * non-empty CardsResult is shown, the guide restored, the result cached and the level set to
     * 1. Empty lists and any other stored value, such as the plain Object written in onDestroy,
     * trigger an AssistManager refresh. Note that level 0 takes the restore path, not finish.
     */
    private void closePanel() {
        if (isLoading) {
            AnalyticsReporter.recordEventWithParam("chatbot_activity_close_click", "sk", DimenUtils.getSessionKey());
            finish();
        } else {
            Object lastShowedCards = AiPreferences.getInstance().getObject("last_showed_cards");
            int currentLevel = AiPreferences.getInstance().getInt("talia_current_page_level", 1);
            if (currentLevel == 1) { // 已经是顶层页
                AnalyticsReporter.recordEventWithParam("chatbot_activity_close_click", "sk", DimenUtils.getSessionKey());
                finish();
            } else if (lastShowedCards instanceof ArrayList) {
                ArrayList<CardItem> cards = (ArrayList<CardItem>) lastShowedCards;
                if (cards.isEmpty()) { // 判断上一页面是否为空
                    AssistManager.getInstance().refresh(); // 为空则刷新
                } else {
                    showCards(cards); // 不为空则显示
                    AiPreferences.getInstance().put("talia_current_page_level", 1); // 并更新页面等级
                }
            } else if (lastShowedCards instanceof CardsResult) {
                CardsResult result = (CardsResult) lastShowedCards;
                ArrayList<CardModel> models = result.getCards();
                if (models.isEmpty()) {
                    AssistManager.getInstance().refresh();
                } else {
                    showCardsFromList(models);
                    String guideText = AiPreferences.getInstance().getString("panel_opening");
                    showGuideText(guideText);
                    AiPreferences.getInstance().put("last_cards_result", result);
                    AiPreferences.getInstance().put("talia_current_page_level", 1);
                }
            } else {
                AssistManager.getInstance().refresh();
            }

        }
    }

    public void rotateIcon(boolean isLoading) {

        if (isLoading) {

            iconImage.clearAnimation();

            // Ten turns over 4000 ms, which is 900 degrees per second, pivoting on the icon's
            // centre. A repeat count of -1 repeats without end until clearAnimation.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(4000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(-1);
            iconImage.startAnimation(rotateAnimation);
        } else {
            iconImage.clearAnimation();
        }
    }

    public void animateGuideText(final boolean appearing) {

        if (guideTextLayout == null) return;

        // showGuideText leaves the layout GONE, so it must be made visible before either animation
        // can be seen.
        if (guideTextLayout.getVisibility() != View.VISIBLE) {
            guideTextLayout.setVisibility(View.VISIBLE);
        }

        // Uses a circular reveal where supported. Otherwise it falls back to a 500 ms linear alpha
        // fade between 0.2 and 1, and hands the target alpha to AlphaAnimationListener.
        if (DimenUtils.supportsCircularReveal()) {
            animateReveal(appearing);
            return;
        }

        final float fromValue = appearing ? HIDDEN_ALPHA_VALUE : 1F;
        final float toValue = appearing ? 1 : HIDDEN_ALPHA_VALUE;

        guideTextLayout.setAlpha(fromValue);

        AlphaAnimation alphaAnimation = new AlphaAnimation(fromValue, toValue);
        alphaAnimation.setAnimationListener(new AlphaAnimationListener(this, appearing, toValue));
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        alphaAnimation.start();

        guideTextLayout.clearAnimation();
        guideTextLayout.setAnimation(alphaAnimation);
        alphaAnimation.start();


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void animateReveal(final boolean appearing) {
        // The radius must reach the far corner measured from the parent origin. For example, left
        // 20, top 100, width 300 and height 80 give max(320, 180) = 320. It is then raised to at
        // least 200 dp in pixels.
        int radius = Math.max(guideTextLayout.getMeasuredWidth() + guideTextLayout.getLeft(), guideTextLayout.getMeasuredHeight() + guideTextLayout.getTop());
        int minimalRadius = DimenUtils.dpToPx(200);
        radius = Math.max(radius, minimalRadius);
        // The circle is centred on the layout's top-left corner. Appearing grows it from 0 to the
        // radius, and hiding shrinks it back to 0 over 300 ms.
        revealAnimator = ViewAnimationUtils.createCircularReveal(guideTextLayout, 0, 0, appearing ? 0 : radius, appearing ? radius : 0);
        revealAnimator.setDuration(300);
        revealAnimator.setInterpolator(appearing ? new AccelerateInterpolator() : new DecelerateInterpolator());
        revealAnimator.start();
        revealAnimator.addListener(new RevealAnimatorListener(this, appearing));
    }
}
