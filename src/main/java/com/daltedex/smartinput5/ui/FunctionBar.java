package com.daltedex.smartinput5.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.bumptech.glide.Glide;
import com.daltedex.applock.PatternLockActivity;
import com.daltedex.applock.utils.AppLockIconManager;
import com.daltedex.feeds.FeedsApp;
import com.daltedex.mygif.utils.MyGifSettings;
import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.service.toast.ExtensionStaticToast;
import com.daltedex.presentation.service.toast.ToolbarToast;
import com.daltedex.scorpio.proxy.Scoripo;
import com.daltedex.smartinput5.actionflow.ActionFlowCollector;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.devconsole.DevLog;
import com.daltedex.smartinput5.devconsole.DevLogTag;
import com.daltedex.smartinput5.devconsole.DevOptionActivity;
import com.daltedex.smartinput5.devconsole.DevSettings;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.ExternalPackageManager;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.LanguageManager;
import com.daltedex.smartinput5.func.SkinManager;
import com.daltedex.smartinput5.func.TAsyncTask;
import com.daltedex.smartinput5.func.Utils;
import com.daltedex.smartinput5.func.adsplugin.AdsPluginEntrance;
import com.daltedex.smartinput5.func.adsplugin.FunctionBarAdHandler;
import com.daltedex.smartinput5.func.adsplugin.display.RoundImageView;
import com.daltedex.smartinput5.func.adsplugin.functionads.FuncBarBannerAdsManager;
import com.daltedex.smartinput5.func.paopaopanel.PaoPaoDrawer;
import com.daltedex.smartinput5.func.search.TPSearchManager;
import com.daltedex.smartinput5.func.search.WebSearchActivity;
import com.daltedex.smartinput5.func.smileypanel.emojigif.presenter.EmojiGifPopupWindowManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.presenter.EmojiGifStatusManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.utils.AREmojiUtils;
import com.daltedex.smartinput5.func.smileypanel.emojigif.utils.MyGifGuideResult;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;
import com.daltedex.smartinput5.func.smileypanel.widget.SoftSmileyPadView;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.presentations.PresentationClient;
import com.daltedex.smartinput5.teaching.animation.TeachingMissionManager;
import com.daltedex.smartinput5.ui.control.ContextThemeWrapperFactory;
import com.daltedex.smartinput5.ui.control.KeyboardZoomController;
import com.daltedex.smartinput5.ui.control.ScrollTextLayout;
import com.daltedex.smartinput5.ui.control.WindowLayoutKeyboardController;
import com.daltedex.smartinput5.ui.extensionpoint.ExtensionExecuter;
import com.daltedex.smartinput5.ui.extensionpoint.ExtensionPointBlackList;
import com.daltedex.smartinput5.ui.extensionpoint.ExtensionPointType;
import com.daltedex.smartinput5.ui.extensionpoint.IExtension;
import com.daltedex.smartinput5.ui.extensionpoint.IExtensionPoint;
import com.daltedex.smartinput5.ui.guidepoint.GuidePointLocalConstId;
import com.daltedex.smartinput5.ui.layout.ExtractViewType;
import com.daltedex.smartinput5.ui.settings.KeyboardCustomizeMask;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.daltedex.tool.perf.PerfActionType;
import com.daltedex.tool.perf.PerfDataConfig;
import com.daltedex.tool.perf.PerfDataManager;
import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.Talia;
import com.daltedex.touchpal.ai.utils.AiUtility;
import com.daltedex.touchpal.commercial.sdk.CommercialEngine;
import com.daltedex.touchpal.commercial.suggestion.controller.CommercialSearchManager;
import com.daltedex.touchpal.talia.assist.AssistManager;
import com.daltedex.smartinput5.ui.assist.AssistView;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.touchpal.talia.assist.utils.AiWidgetManager;
import com.daltedex.touchpal.talia.assist.utils.AssistUtils;
import com.daltedex.touchpal.talia.assist.utils.TaliaIconManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FunctionBar
        extends LinearLayout
        implements LanguageManager.ILanguagePackListener, PresentationClient.OnConfigUpdatedListener
        , CandidateViewWidget.ITopView
        , KeyboardZoomController.IZoomControllerListener
        , IExtensionPoint
        , KeyboardCustomizeMask.ICustomizeMaskListener
        , AssistManager.AssistViewChangeListener
        , TaliaIconManager.IIconLoadListener {

    public static final int ID_FUNCTION_BAR = 123214;
    /**
     * updateSizes divides the bar width by VISIBLE_ITEM_COUNT, and updateExtensions sets
     * visibleItemCount to EXTRA_ITEM_COUNT + 2 once an extension is placed; updateCenterButton
     * then subtracts visibleItemCount - 1 item widths from the bar width to size the center slot.
     */
    private static final int EXTRA_ITEM_COUNT = 5;
    private static final int VISIBLE_ITEM_COUNT = 7;
    /**
     * Slot keys for setItemVisibility and setPushItemVisibility, which map the same key to
     * different views; extensions also report SLOT_LEFT or SLOT_RIGHT as their wanted position.
     */
    private static final int SLOT_LEFT = 0;
    private static final int SLOT_RIGHT = 1;
    private static final int SLOT_ASSIST = 2;
    private static final int SLOT_COIN = 3;
    /**
     * Bar arrangements returned by getFunctionBarMode and applied by setFunctionBarItemByMode.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_ASSIST = 2;
    /**
     * Values of assistStatus. RESET is also accepted by setAssistItemStatus as a request, which it
     * turns into NORMAL; WIDGET means the back item occupies the plugin slot and the other slots
     * are hidden.
     */
    private static final int ASSIST_STATUS_RESET = 0;
    private static final int ASSIST_STATUS_NORMAL = 1;
    private static final int ASSIST_STATUS_WIDGET = 2;
    /**
     * Tag that marks a toolbar toast as the quick panel toast; shouldShowToast treats such toasts
     * differently and showToast records their id in quickPanelToastId.
     */
    private static final String QUICK_PANEL_TAG = "onQuickPanelShown";
    static final String TAG = "FunctionBar";
    /**
     * Items picked per mode by setFunctionBarItemByMode and placed by layoutItems: leftItem into
     * the first left slot, leftButton into the second, pluginItem into the plugin slot and
     * rightButton into the second right slot.
     */
    public PluginButtonItem leftButton;
    public PluginButtonItem leftItem;
    public PluginButtonItem pluginItem;
    public PluginButtonItem rightButton;
    Context context;
    PluginButtomChsItem chsItem;
    FunctionBarItemLayout centerLayout;
    /**
     * Whether the language popup is meant to be open; toggleLanguagePopup flips it,
     * setLanguagePopup sets it, and the popup's dismiss listener clears it.
     */
    boolean languagePopupShown = false;
    public AssistView assistView;
    private KeyboardZoomController zoomController;
    private int adsPaddingStart;
    private int adsPaddingEnd;
    private boolean clickEnabled = true;
    private FuncExtralPopupManager popupManager;
    /**
     * Set by startAnim; the next resetPluginState clears it and lays out the bar without ads for
     * that one pass.
     */
    public boolean chsFlag = false;
    /**
     * Set by startAnim and cleared by onAnimEnd; in showLogoOnly it makes the plugin bar refresh
     * with apps disabled.
     */
    private boolean hideOnAnim = false;
    private boolean clickableOnAnim = true;
    /**
     * Current assist slot state; layoutAssistMode and layoutNormalMode set it to RESET before
     * re-deriving it, and updateExtensions keeps both push slots hidden while it is WIDGET.
     */
    private int assistStatus = ASSIST_STATUS_RESET;
    private int extraCounter;
    private int spareCounter;
    /**
     * Number of item-wide slots the center button's width is computed against; resetContainers
     * puts it back to the general count before each extension pass.
     */
    private int visibleItemCount = getGeneralVisibleItem();
    private RelativeLayout pushLeftLayout;
    private RelativeLayout pushRightLayout;
    private LinearLayout leftFrame;
    private LinearLayout rightFrame;
    private AppLockIconManager appLockIconManager;
    private FunctionBarItemLayout leftItemLayout;
    private FunctionBarItemLayout leftSecondLayout;
    private FunctionBarItemLayout chsSelectLayout;
    private LinearLayout rightFirstFrame;
    private FunctionBarItemLayout pluginLayout;
    private FunctionBarItemLayout appLockLayout;
    private FunctionBarItemLayout rightSecondLayout;
    private FunctionBarItemLayout coinLayout;
    /**
     * True between startAnim and onAnimEnd; while set, prepareToast chooses the logo-only layout
     * instead of any toast.
     */
    public boolean busy = false;
    /**
     * Vertical paddings captured from the XML in setup, so setupAds can zero the horizontal
     * padding while keeping these.
     */
    private int paddingTop;
    private int paddingBottom;
    /**
     * paddingStart, paddingEnd, itemWidth and itemInnerWidth are recomputed by updateSizes and
     * used to size the slots, extension views and ad frame.
     */
    private int paddingStart;
    private int paddingEnd;
    private int itemWidth;
    private int itemInnerWidth;
    private int appLockPaddingLeft;
    private int iconFrameSize;
    private boolean adsShowing = false;
    private Handler handler = new Handler();
    /**
     * Id of the toast currently shown; onToastDismissed compares against it, and quickPanelToastId
     * holds the same id when that toast carries QUICK_PANEL_TAG.
     */
    private String toastId = "";
    private String quickPanelToastId = "";
    private RelativeLayout adsLayout;
    private RelativeLayout hadesAdLayout;
    private LogoItem logoItem;
    private PluginButtonItem emojiItem;
    private PluginButtonItem editItem;
    private PluginButtonItem closeItem;
    private PluginButtonAdsItem adsItem;
    private LinearLayout adsIconFrame;
    private RoundImageView adsMainlandIcon;
    private PluginButtonItem skinItem;
    private PluginButtonItem searchItem;
    private PluginButtonLocalLitItem appLockItem;
    /**
     * Filled by the extension loading path and read by updateExtensions; the copy-on-write list
     * lets updateExtensions remove null entries while iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IExtension> extensions;
    private PluginButtonItem aiItem;
    private PluginButtonItem aiAltItem;
    private SoftSmileyPadView smileyPadView;
    private FunctionBarAdHandler adHandler;
    private FuncBarBannerAdsManager bannerAdsManager;
    private AdsPluginEntrance adsPluginEntrance;
    private PluginButtonItem coinItem;

    public FunctionBar(Context context) {
        super(context);
        this.context = context;
        setup(context);
    }

    public FunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup(context);
    }

    /**
     * Registers the bar with the language manager, zoom controller and customize mask, and reads
     * the dimensions updateSizes needs. The paddings and iconFrameSize are captured here, before
     * initItems and before any later setupAds call changes the padding.
     */
    private void setup(Context context) {
        FuncManager.getInstance().getLanguageManager().addLanguagePackListener(FunctionBar.this);
        Drawable drawable = FuncManager.getInstance().getSkinManager().getDrawable(R.drawable.function_bar, RendingColorPosition.FUNCTION_BAR_BG);
        // The bar is forced to left-to-right so the slot order stays the same under right-to-left
        // locales; setLayoutDirection exists from API level 17.
        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        setCombinationAreaBG(drawable);

        this.zoomController = Engine.getInstance().getWidgetManager().getKeyboardZoomController();
        this.zoomController.addListener(this);

        Engine.getInstance().getWidgetManager().getKeyboardCustomizeMask().addListener(this);
        appLockIconManager = AppLockIconManager.getInstance();
        extensions = new CopyOnWriteArrayList<IExtension>();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        iconFrameSize = context.getResources().getDimensionPixelSize(R.dimen.function_bar_icon_frame_size);
        appLockPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.fb_app_lock_padding_left);
        initItems();
    }

    /**
     * Puts the skin drawable on the window layout manager's shared background view only while the
     * keyboard is docked, and clears that background when undocked. Nothing happens until both
     * Engine and FuncManager are initialized.
     */
    private void setCombinationAreaBG(Drawable drawable) {
        if (!Engine.isInitialized() || !FuncManager.isInitialized())
            return;
        Engine.getInstance().getWindowLayoutManager().createBackgroundView();
        if (WindowLayoutKeyboardController.isDocked()) {
            ViewCompat.setBackground(Engine.getInstance().getWindowLayoutManager().getBackgroundView(), drawable);
        } else {
            ViewCompat.setBackground(Engine.getInstance().getWindowLayoutManager().getBackgroundView(), null);
        }
    }

    /**
     * Creates the fixed items with their skin icons and click actions. No item is placed here;
     * layoutItems decides which slot holds which item.
     */
    private void initItems() {
        RendingColorPosition position = RendingColorPosition.PLUGIN_BAR;
        SkinManager skinManager = FuncManager.getInstance().getSkinManager();
        logoItem = new LogoItem(context);
        logoItem.setName("TouchPal");
        logoItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });

        Drawable closeDrawable = skinManager.getDrawable(R.drawable.key_fun_close_drawable, RendingColorPosition.FUNCTION_BAR_CLOSE);
        closeItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_BAR_HIDE.toString());
        closeItem.setIcon(closeDrawable);
        closeItem.setEnabled(true);
        closeItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                onCloseClick();
            }
        });
        closeItem.setName("close keyboard");

        Drawable emojiDrawable = skinManager.getDrawable(R.drawable.widget_func_smiley_f, position);
        emojiItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_BAR_EMOJI.toString());
        emojiItem.setIcon(emojiDrawable);
        emojiItem.setEnabled(true);
        emojiItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                onEmojiClick();
            }
        });
        emojiItem.setName("emoji");
        emojiItem.setGuideAnimation(Glide.with(context).load(R.raw.animation_emoji).placeholder(R.drawable.ic_aremoji_guide_ph));
        // The guide condition is passed as a lambda, so shouldShowGuide is not evaluated here but
        // whenever the item asks for it.
        emojiItem.setGuideCondition(() -> shouldShowGuide());

        // layoutItems also creates the coin item on demand if it is still missing when the coin
        // slot needs it.
        if (isCoinEnabled()) {
            initCoinItem();
        }

        chsItem = new PluginButtomChsItem(context, GuidePointLocalConstId.PLUGIN_LANGUAGE.toString());
        chsItem.setEnabled(true);
        chsItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                onChsClick();
            }

        });
        chsItem.setName("chinese language");
        Drawable editDrawable = skinManager.getDrawable(R.drawable.widget_func_edit_f, position);
        editItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_EDIT.toString());
        editItem.setIcon(editDrawable);
        editItem.setEnabled(true);
        editItem.setName("edit");
        Drawable skinDrawable = skinManager.getDrawable(R.drawable.widget_func_skin_f, position);
        skinItem = new PluginButtonAutoLitItem(context, GuidePointLocalConstId.MORE_SKIN.toString(), 592, 507);
        skinItem.setIcon(skinDrawable);
        skinItem.setEnabled(true);
        skinItem.setName("theme");
        Drawable appLockDrawable = skinManager.getDrawable(R.drawable.widget_func_lock, position);
        appLockItem = new PluginButtonLocalLitItem(context, GuidePointLocalConstId.app_lock.toString(), 2);
        appLockItem.setIcon(appLockDrawable);
        appLockItem.setEnabled(true);
        appLockItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View v) {
                onAppLockClick();
            }
        });
        appLockItem.setName("app lock");
        // The ads item may already exist, so it is created only when missing; setupAds applies the
        // same guard.
        if (adsItem == null) {
            adsItem = new PluginButtonAdsItem(context);
        }

        Drawable searchDrawable = skinManager.getDrawable(R.drawable.widget_func_search, position);
        searchItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_SEARCH.toString());
        searchItem.setIcon(searchDrawable);
        searchItem.setEnabled(true);
        searchItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });

        Drawable aiDrawable = skinManager.getDrawable(R.drawable.ic_ai_assistant, position);
        aiItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_AI_ENTRANCE.toString());
        aiItem.setIcon(aiDrawable);
        aiItem.setEnabled(true);
        aiItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View v) {
                hideLanguagePopup();
                setAssistItemStatus(ASSIST_STATUS_WIDGET);
                // The panel opens on its intro: loading ends and the default opening shows.
                AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
                panel.show();
                panel.getRefreshDataHandler().sendEmptyMessage(AiPanelManager.MSG_CATEGORY_NORMAL);
            }
        });

        // mutate() gives this drawable its own state, so changes made to it do not spread to other
        // users of the same resource drawable.
        Drawable aiAltDrawable = skinManager.getDrawable(R.drawable.ic_smiley_toolbar_back_2, position).mutate();
        // aiItem and aiAltItem share one guide point id; updateAssistItem swaps between them in
        // the plugin slot.
        aiAltItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_AI_ENTRANCE.toString());
        aiAltItem.setIcon(aiAltDrawable);
        aiAltItem.setEnabled(true);
        aiAltItem.setOnClick(new PluginButtonItemOnClick() {
            @Override
            public void onClick(View view) {
                // Going back to NORMAL puts the mode's plugin item back and unhides the other
                // slots, then the AI panel is closed.
                setAssistItemStatus(ASSIST_STATUS_NORMAL);
                Engine.getInstance().getWidgetManager().getAiPanelManager().dismiss();
            }
        });

        // Subscribes to assist view changes; onDetach removes this listener again.
        AiWidgetManager.getInstance().getViewListeners().add(FunctionBar.this);
        searchItem.setName("search");
    }

    /**
     * Toggles web search: opens WebSearchActivity seeded with the text around the cursor, or, when
     * a search is already open, broadcasts a close action instead. Each path records its own
     * statistic.
     */
    final void openSearch() {
        boolean hasUserWord = false;
        if (Settings.getInstance().getBoolSetting(234)) {
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        }
        hideLanguagePopup();

        CommercialEngine.getInstance().getUsageRecorder().record(8);

        TPSearchManager manager = FuncManager.getInstance().getSearchManager();
        // When manager.isSearchOpen() is true, the click sends a close broadcast limited to this app's
        // package instead of opening a new search.
        if (!manager.isSearchOpen()) {
            Intent intent = new Intent(getContext(), WebSearchActivity.class);
            StringBuilder sb = new StringBuilder();
            // Reads up to 100 characters before and after the cursor and joins them; for example
            // "hello " before and "world" after gives "hello world", sent as the editText extra.
            // Without an input connection hasUserWord stays false and the search manager's flag is
            // left unchanged.
            InputConnection inputConnection = Engine.getInstance().getIms().getCurrentInputConnection();
            if (inputConnection != null) {
                CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
                CharSequence after = inputConnection.getTextAfterCursor(100, 0);
                if (before != null && before.length() > 0) sb.append(before);
                if (after != null && after.length() > 0) sb.append(after);
                String editTxt = sb.toString();
                hasUserWord = !TextUtils.isEmpty(editTxt);
                manager.setWithUserWord(hasUserWord);
                if (hasUserWord) intent.putExtra("editText", editTxt);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            Map<String, Object> log = new HashMap<>();
            log.put("SEARCH_WIDGET_CLICK", 1);
            log.put("SEARCH_WITH_USER_WORD", hasUserWord);
            UserDataCollect.getInstance(context).setItem("SEARCH_WIDGET", log, "/STATISTIC/");
        } else {
            Intent closeSearch = new Intent("com.daltedex.smartinput5.func.search.action.intent.close");
            closeSearch.setPackage(FuncManager.getContext().getPackageName());
            FuncManager.getContext().sendBroadcast(closeSearch);
            UserDataCollect.getInstance(context).setItem("SEARCH_CLOSE", 1, "/STATISTIC/");
        }
    }

    /**
     * Picks the four slot items for a mode. In assist mode with Talia unavailable, the emoji item
     * fills both the plugin and the right slot. In normal mode with the hide view configuration
     * on, the close item takes the plugin slot and emoji moves to the right slot. Unknown modes
     * get the normal set.
     */
    private void setFunctionBarItemByMode(int mode) {
        switch (mode) {
            case MODE_ASSIST: {
                leftItem = logoItem;
                leftButton = skinItem;
                pluginItem = aiItem;
                rightButton = emojiItem;
                if (isTaliaUnavailable()) {
                    pluginItem = emojiItem;
                    rightButton = emojiItem;
                }
                break;
            }
            case MODE_NORMAL:
            default: {
                leftItem = editItem;
                leftButton = searchItem;
                pluginItem = emojiItem;
                rightButton = skinItem;
                if (isHideViewShown()) {
                    pluginItem = closeItem;
                    rightButton = emojiItem;
                }
                break;
            }
        }
    }

    /**
     * True when the AI engine is not running or Talia is disabled; either one is enough.
     */
    public static boolean isTaliaUnavailable() {
        return !AiEngine.getInstance().isRunning() || Talia.getInstance().isDisabled();
    }

    /**
     * Full refresh. updateSizes runs before layoutItems so slots get the new itemWidth, and
     * layoutItems runs before updateExtensions and setupAds because it finds layouts they use,
     * such as chsSelectLayout for the Chinese selector and appLockLayout for push slot
     * exclusivity. If the emoji gif popup is up, the bar then switches to ads mode.
     */
    public void refreshFunctionBar() {
        if (PresentationClient.isAvailable())
            PresentationClient.getInstance().addListener(this);
        updateSizes();
        layoutItems();
        updateExtensions();
        setupAds();
        if (EmojiGifPopupWindowManager.getInstance().isShowing()) {
            showAdsMode();
        }
        TaliaIconManager.getInstance().addListener(FunctionBar.this);
    }

    /**
     * Looks up most slot layouts once and caches them, then puts the mode's items in with the
     * current itemWidth and itemInnerWidth; each step skips a missing layout or item. It ends in
     * layoutAssistMode or layoutNormalMode, which decide the plugin slot's content.
     */
    private void layoutItems() {
        if (!Engine.isInitialized())
            return;
        setFunctionBarItemByMode(getFunctionBarMode());
        if (leftItemLayout == null) {
            leftItemLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_left_1);
        }
        if (leftItemLayout != null && leftItem != null) {
            leftItemLayout.setItem(leftItem, itemWidth, itemInnerWidth);
            logoItem.onPlaced();
            leftItem.showGuideIfNeeded();
        }

        if (leftSecondLayout == null) {
            leftSecondLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_left_2);
        }
        if (leftSecondLayout != null && leftButton != null) {
            // In search input mode the second left slot is collapsed to zero width and hidden,
            // after closing an omnibox that is showing.
            if (isSearchInputMode()) {
                if (CommercialEngine.getInstance().isEnabled() && CommercialEngine.getInstance().getOmniboxHolder().getOmnibox() != null && CommercialEngine.getInstance().getOmniboxHolder().getOmnibox().isShowing()) {
                    CommercialEngine.getInstance().getOmniboxHolder().getOmnibox().close();
                }
                leftSecondLayout.setVisibility(INVISIBLE);
                ViewGroup.LayoutParams lp = leftSecondLayout.getLayoutParams();
                lp.width = 0;
                leftSecondLayout.setLayoutParams(lp);
            } else {
                leftSecondLayout.setVisibility(VISIBLE);
                leftSecondLayout.setItem(leftButton, itemWidth, itemInnerWidth);
                leftButton.onPlaced();
                leftButton.showGuideIfNeeded();
            }
        }

        if (leftFrame == null) {
            leftFrame = (LinearLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_left_3);
        }
        if (leftFrame != null) {
            ViewGroup.LayoutParams params = leftFrame.getLayoutParams();
            // The left frame takes the width the hidden second slot gives up: with itemWidth 150
            // it is 150 while that slot is visible and 300 when it is not.
            params.width = leftSecondLayout.getVisibility() == VISIBLE ? itemWidth : itemWidth * 2;
            leftFrame.setLayoutParams(params);
        }

        if (chsSelectLayout == null) {
            chsSelectLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_chs_select);
        }
        if (chsSelectLayout != null && chsItem != null) {
            chsSelectLayout.setItem(chsItem, itemWidth, itemInnerWidth);
        }

        updateCenterButton();

        if (rightFrame == null) {
            rightFrame = (LinearLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_right_3);
        }
        if (rightFrame != null) {
            ViewGroup.LayoutParams params = rightFrame.getLayoutParams();
            params.width = itemWidth;
            rightFrame.setLayoutParams(params);
        }

        if (appLockLayout == null) {
            appLockLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_applock);
        }

        if (rightSecondLayout == null) {
            rightSecondLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_right_2);
        }
        if (rightSecondLayout != null && rightButton != null) {
            rightSecondLayout.setItem(rightButton, itemWidth, itemInnerWidth);
            rightButton.onPlaced();
            rightButton.showGuideIfNeeded();
        }
        // Unlike the other slots, the coin layout is looked up again on every call.
        coinLayout = (FunctionBarItemLayout) FunctionBar.this.findViewById(R.id.function_bar_btn_coin);
        if (coinLayout != null) {
            if (isCoinEnabled()) {
                if (coinItem == null) {
                    initCoinItem();
                }
                coinLayout.setItem(coinItem, itemWidth, itemInnerWidth);
                coinItem.showGuideIfNeeded();
            } else {
                coinLayout.setVisibility(GONE);
            }

        }
        if (rightFirstFrame == null) {
            rightFirstFrame = (LinearLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_right_1);
        }
        if (rightFirstFrame != null) {
            ViewGroup.LayoutParams params = rightFirstFrame.getLayoutParams();
            params.width = itemWidth;
            rightFirstFrame.setLayoutParams(params);
        }
        if (pluginLayout == null) {
            pluginLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_right_1_plugin);
        }
        if (pluginLayout != null && pluginItem != null) {
            pluginLayout.setItem(pluginItem, itemWidth, itemInnerWidth);
            pluginItem.onPlaced();
            pluginItem.showGuideIfNeeded();
        }

        if (assistView == null) {
            assistView = (AssistView) FunctionBar.this
                    .findViewById(R.id.function_bar_assist);
        }
        if (hadesAdLayout == null) {
            hadesAdLayout = (RelativeLayout) FunctionBar.this
                    .findViewById(R.id.function_full_hades_ad_layout);
        }
        // The banner ads manager is created once, after hadesAdLayout has been looked up, and
        // keeps that layout.
        if (bannerAdsManager == null) {
            bannerAdsManager = new FuncBarBannerAdsManager(
                    context, FunctionBar.this, hadesAdLayout);
        }

        if (isAssistMode()) {
            layoutAssistMode();
        } else {
            layoutNormalMode();
        }
    }

    /**
     * If the AI widget manager is not ready, or its getWidgetState().isOpen() is false, the assist status is reset
     * to NORMAL. Otherwise the widget status is redrawn.
     */
    private void layoutAssistMode() {
        // Setting RESET first makes the setAssistItemStatus call below refresh the slot in every
        // case; the WIDGET branch calls updateAssistItem directly, so assistStatus stays RESET
        // there.
        assistStatus = ASSIST_STATUS_RESET;
        if (pluginLayout != null && aiItem != null) {
            if (!AiWidgetManager.isCreated() || !AiWidgetManager.getInstance().getWidgetState().isOpen()) {
                setAssistItemStatus(assistStatus);
            } else {
                updateAssistItem(ASSIST_STATUS_WIDGET);
            }
            aiItem.onPlaced();
        }

        if (pluginLayout != null)
            pluginLayout.setVisibility(VISIBLE);

        // Without Talia the right slot is hidden and the plugin slot is set again to pluginItem,
        // which setFunctionBarItemByMode made the emoji item in that case; the right slot still
        // receives its item below while hidden.
        if (rightSecondLayout != null && pluginLayout != null && isTaliaUnavailable()) {
            rightSecondLayout.setVisibility(INVISIBLE);
            pluginLayout.setItem(pluginItem, itemWidth, itemInnerWidth);
        }
        if (rightSecondLayout != null && rightButton != null) {
            rightSecondLayout.setItem(rightButton, itemWidth, itemInnerWidth);
            rightButton.onPlaced();
        }
    }

    /**
     * Same sequence as layoutAssistMode, but the widget-open check reads the widget manager's
     * assist widget instead of AiWidgetManager.
     */
    private void layoutNormalMode() {
        assistStatus = ASSIST_STATUS_RESET;
        if (pluginLayout != null && searchItem != null) {
            if (Engine.isInitialized()
                    && Engine.getInstance().getWidgetManager()
                    .getAssistWidget().isOpen()) {
                updateAssistItem(ASSIST_STATUS_WIDGET);
            } else {
                setAssistItemStatus(assistStatus);
            }
            searchItem.onPlaced();
        }

        if (pluginLayout != null)
            pluginLayout.setVisibility(VISIBLE);

        if (rightSecondLayout != null && rightButton != null) {
            rightSecondLayout.setItem(rightButton, itemWidth, itemInnerWidth);
            rightButton.onPlaced();
        }
    }

    /**
     * Shows or hides the second left slot. In assist mode only the visibility can change, and only
     * when usePreSetting is true. In normal mode a visible request restores the slot and the left
     * frame to one itemWidth each, but the slot is displayed only if setting 682 is on and the
     * screen is in portrait; a hide request collapses the slot to 0 and widens the frame to two
     * item widths.
     */
    public void setLeftTowLayoutVisible(boolean visible, boolean usePreSetting) {
        if (leftSecondLayout == null)
            return;
        int visibility = INVISIBLE;
        if (isAssistMode()) {
            visibility = visible ? VISIBLE : INVISIBLE;
            if (usePreSetting) {
                leftSecondLayout.setVisibility(visibility);
            }
            return;
        }

        if (visible) {
            visible = Settings.getInstance().getBoolSetting(682);
            ViewGroup.LayoutParams params = leftSecondLayout.getLayoutParams();
            params.width = itemWidth;
            leftSecondLayout.setLayoutParams(params);

            ViewGroup.LayoutParams frameParams = leftFrame.getLayoutParams();
            frameParams.width = itemWidth;
            leftFrame.setLayoutParams(frameParams);
        } else {
            ViewGroup.LayoutParams params = leftSecondLayout.getLayoutParams();
            params.width = 0;
            leftSecondLayout.setLayoutParams(params);
            ViewGroup.LayoutParams frameParams = leftFrame.getLayoutParams();
            frameParams.width = itemWidth * 2;
            leftFrame.setLayoutParams(frameParams);
        }
        if (visible && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            visible = false;
        }
        visibility = visible ? VISIBLE : INVISIBLE;
        leftSecondLayout.setVisibility(visibility);
    }

    /**
     * Sizes the center logo slot to the width left after the other visibleItemCount - 1 slots and
     * pads both sides so the logo stays centered. Example: bar width 1050, itemWidth 120 and
     * visibleItemCount 7 give 1050 - 720 = 330 wide with (330 - 120) / 2 = 105 on each side.
     */
    private void updateCenterButton() {
        SkinManager skinManager = FuncManager.getInstance().getSkinManager();
        if (!Engine.isInitialized())
            return;
        int bar_width = zoomController.getY();
        if (centerLayout == null) {
            centerLayout = (FunctionBarItemLayout) FunctionBar.this
                    .findViewById(R.id.function_bar_btn_center);
        }
        if (centerLayout != null && logoItem != null) {
            int centerItemWidth = bar_width - itemWidth * (visibleItemCount - 1);
            int centerPadding = (centerItemWidth - itemWidth) / 2;
            centerLayout.setContentPadding(centerPadding, 0, centerPadding, 0);
            centerLayout.setPadding(centerPadding, 0, centerPadding, 0);
            // In assist mode or while the assist widget is open the logo is hidden, but the slot
            // keeps its computed width.
            if (isAssistMode() || Engine.getInstance().getWidgetManager().getAssistWidget().isOpen()) {
                centerLayout.setVisibility(INVISIBLE);
            } else {
                centerLayout.setItem(logoItem, itemWidth,
                        itemInnerWidth);
                centerLayout.setVisibility(VISIBLE);
            }
            logoItem.onPlaced();

            ViewGroup.LayoutParams params = centerLayout.getLayoutParams();
            params.width = centerItemWidth;
            centerLayout.setBackgroundColor(Color.TRANSPARENT);
            final Drawable background = skinManager.getDrawable(R.drawable.shortcut_btn_h, RendingColorPosition.FUNCTION_BAR_BG);
            // Shows the pressed background on down and puts a transparent one back on up or
            // cancel. Returning true marks each event as consumed, so the layout's own
            // onTouchEvent does not run.
            centerLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // The centering padding is applied again right after the background
                            // swap.
                            v.setBackgroundDrawable(background);
                            ((FunctionBarItemLayout) v).setContentPadding(
                                    centerPadding, 0, centerPadding, 0);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            v.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            v.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            break;
                        }
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Opens or closes the drawer depending on its current state and records which; opening also
     * closes the language popup. The logo item is told it was used in both cases.
     */
    final void toggleDrawer() {
        if (!Engine.isInitialized())
            return;
        PaoPaoDrawer drawer = Engine.getInstance().getWidgetManager().getDrawer();
        if (drawer.isShowing()) {
            drawer.hide();
            UserDataCollect.getInstance(getContext()).setItem("DRAWER_CLOSED", true, "/UI/DRAWER/");
        } else {
            drawer.show();
            hideLanguagePopup();
            UserDataCollect.getInstance(getContext()).setItem("DRAWER_OPENED", true, "/UI/DRAWER/");
        }
        if (logoItem != null) {
            logoItem.onUsed();
        }
    }

    /**
     * Creates the ad helpers on first use and sizes the ad icon frame to one item width.
     * Horizontal padding is zeroed while the vertical padding captured in setup is kept. Ends by
     * refreshing the Chinese selector slot, which depends on the current language.
     */
    private void setupAds() {
        if (!Engine.isInitialized())
            return;
        setPadding(
                0, paddingTop, 0, paddingBottom);
        if (adsPluginEntrance == null) {
            adsPluginEntrance = new AdsPluginEntrance(getContext(), FunctionBar.this);
            // Registered so the entrance hears about external package changes; onDetach removes it
            // again.
            ExternalPackageManager.getInstance().addListener(adsPluginEntrance);
        }
        if (adHandler == null) {
            adHandler = new FunctionBarAdHandler(getContext(), FunctionBar.this);
        }
        if (adsLayout == null) {
            adsLayout = (RelativeLayout) FunctionBar.this.findViewById(R.id.function_bar_ads);
        }
        if (adsItem == null) {
            adsItem = new PluginButtonAdsItem(
                    context);
        }

        adsItem.setPaddingStart(adsPaddingStart);
        adsItem.setPaddingEnd(adsPaddingEnd);
        adsIconFrame = (LinearLayout) FunctionBar.this.findViewById(R.id.ads_icon_mainland_frame);
        if (adsIconFrame != null) {
            adsIconFrame.getLayoutParams().width = itemWidth;
            adsIconFrame.setPadding(0, 0, 0, 0);
        }

        adsMainlandIcon = (RoundImageView) FunctionBar.this.findViewById(R.id.ads_icon_mainland_view);
        if (adsMainlandIcon != null) {
            adsMainlandIcon.setPadding(paddingStart, 0, paddingEnd, 0);
        }

        refreshChsItem();
    }

    /**
     * The drawer is closed before the popup is toggled, so a click here leaves the drawer shut
     * whatever the popup does.
     */
    final void onChsClick() {
        PerfDataManager.getInstance().onUserAction();
        if (Settings.getInstance().getBoolSetting(234)) {
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        }
        closeDrawer();
        toggleLanguagePopup();
    }

    /**
     * Hides the keyboard before launching the pattern lock screen; if no activity handles the
     * launch, the exception is printed and the click ends there.
     */
    final void onAppLockClick() {
        if (Engine.isInitialized())
            Engine.getInstance().getIms().requestHideSelf(0);
        if (appLockIconManager != null)
            appLockIconManager.onIconClick();
        try {
            PatternLockActivity.startFromEntrance(context, "ENTRANCE_FUNC_BAR");
        } catch (ActivityNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Opens the smiley pad. Nothing happens while the emoji gif popup is showing or the engine is
     * not initialized. The perf entrance action is started before the pad work and ended after the
     * pad is shown, so its timing covers the whole entrance.
     */
    final void onEmojiClick() {
        boolean isEmojiGifShown = EmojiGifPopupWindowManager.getInstance().isShowing();
        if (!Engine.isInitialized() || isEmojiGifShown)
            return;

        PerfDataManager.getInstance().onUserAction();
        PerfDataManager.getInstance().setCase(PerfDataConfig.PerfDataCase.EMOJI);
        PerfDataManager.getInstance().startAction(PerfActionType.EMOJI_ENTRANCE);
        ActionFlowCollector.getInstance().record("KEYBOARD_EMOJI_OPEN_CLICK", getContext());

        if (Settings.getInstance().getBoolSetting(234)) {
            FuncManager.getInstance().getTurntableHint().setVisible(false);
        }
        closeDrawer();
        hideLanguagePopup();

        // When the guide was showing, the stored guide result in setting 678 is updated: b becomes
        // the current time, and d is incremented if an avatar exists, c otherwise. canShowGifGuide
        // and isGifGuideUnused read these same fields, so this click changes when the guide can
        // appear again. Setting 230 is also set to the MYGIF pad title.
        if (emojiItem.isGuideShown()) {
            Gson gson = new Gson();
            MyGifGuideResult result = gson.fromJson(Settings.getInstance().getStringSetting(678), MyGifGuideResult.class);
            result.b = System.currentTimeMillis();
            if (MyGifSettings.getInstance().isAvatarCreated(context)) {
                result.d++;
            } else {
                result.c++;
            }
            Settings.getInstance().setStringSetting(678, gson.toJson(result));
            Settings.getInstance().setStringSetting(230, SoftSmileyPadType.MYGIF.getTitle());
        }
        // onUsed runs before the pad opens and showGuideIfNeeded after it, so the guide check
        // comes after the updates above.
        if (emojiItem != null) {
            emojiItem.onUsed();
        }
        Engine.getInstance().getWidgetManager().getSmileyPadManager().showPad();
        if (emojiItem != null) {
            emojiItem.showGuideIfNeeded();
        }
        PerfDataManager.getInstance().endAction(PerfActionType.EMOJI_ENTRANCE);
        if (null != emojiItem) {
            logClick(emojiItem.getName());
        }

    }

    private boolean openDevOption() {
        if (DevSettings.getInstance().getBoolean(DevSettings.BoolKey.TEST_BOOL)) {
            DevLog.log(DevLogTag.perf, "start DevOptionActivity");
        }
        PerfDataManager.getInstance().onUserAction();
        Intent intent = new Intent(getContext(), DevOptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }

    /**
     * Records the user action even when the click is then ignored; the rest runs only with an
     * initialized engine and clicks enabled. It closes the drawer, announces the close for
     * accessibility, ends the logo animation and hides the keyboard.
     */
    final void onCloseClick() {
        PerfDataManager.getInstance().onUserAction();
        if (!Engine.isInitialized() || !clickEnabled)
            return;
        closeDrawer();
        FuncManager.getInstance().getAccessibilityAnnouncer().announce(R.string.accessibility_close_keyboard);
        onLogoEnd();
        Engine.getInstance().getIms().requestHideSelf(0);
    }

    /**
     * The plugin slot and the assist view replace each other: visible shows the assist view, with
     * its icon updated for status, and makes the plugin slot GONE; otherwise the reverse.
     */
    private void setAssistVisibility(boolean visible, int status) {
        if (assistView == null || pluginLayout == null)
            return;
        if (visible) {
            assistView.updateIcon(status);
        }

        int hide = View.GONE;
        int show = View.VISIBLE;
        pluginLayout.setVisibility(visible ? hide : show);
        assistView.setVisibility(visible ? show : hide);
    }

    /**
     * Read from the configuration manager with false as the default.
     */
    private boolean isHideViewShown() {
        String key = ConfigurationType.FUNCTIONBAR_HIDE_VIEW_SHOW.toString();
        return ConfigurationManager.getInstance(context).getBoolean(key, Boolean.valueOf(false));
    }

    @Override
    public void refreshLayout() {
        refreshFunctionBar();
    }

    /**
     * On each keyboard show the language popup and drawer are closed, and the bar is raised above
     * its siblings unless the smiley pad is showing.
     */
    @Override
    public void onKeyboardShown() {
        hideLanguagePopup();
        bringToFrontIfNeeded();
        closeDrawer();
    }

    /**
     * With setting 414 on, language choice goes through SelectChineseLanguage instead of the popup
     * manager, so the popup manager is not notified.
     */
    @Override
    public void onKeyboardHidden() {
        if (!Settings.getInstance().getBoolSetting(414)) {
            if (popupManager != null)
                popupManager.onKeyboardHidden();
        }
    }

    private void bringToFrontIfNeeded() {
        if (!isSmileyPadShown())
            bringToFront();
    }

    /**
     * With setting 414 on, a separate Chinese language selector is opened on each click and no
     * popup state is kept. Otherwise, when clicks are enabled, the popup manager is created on
     * first use and languagePopupShown is flipped to decide between show and hide.
     */
    private void toggleLanguagePopup() {
        if (Settings.getInstance().getBoolSetting(414)) {
            SelectChineseLanguage intentChinese = new SelectChineseLanguage(FuncManager.getContext());
            FuncManager.getInstance().getLanguageManager().setLanguageSwitchHint(false);
            intentChinese.open(true);
        } else {
            if (!clickEnabled)
                return;
            if (popupManager == null) {
                popupManager = new FuncExtralPopupManager(getContext(),
                        getLanguageSelectorPopupDismissListener());
            }

            languagePopupShown = !languagePopupShown;
            if (languagePopupShown) {
                showLanguagePopup();
            } else {
                hideLanguagePopup();
            }
        }
    }

    /**
     * Clears the selected state and the shown flag when the popup goes away by itself, so the next
     * toggle opens it again instead of trying to hide it.
     */
    private FuncExtralPopupManager.OnLanguageSelectorPopupDismissListener getLanguageSelectorPopupDismissListener() {
        return new FuncExtralPopupManager.OnLanguageSelectorPopupDismissListener() {
            @Override
            public void onDismiss() {
                if (chsItem != null) {
                    chsItem.setSelected(false);
                }
                languagePopupShown = false;
            }
        };
    }

    private void dismissLayoutSwitcher() {
        if (!Engine.isInitialized()) return;
        WidgetManager wm = Engine.getInstance().getWidgetManager();
        if (wm == null) {
            return;
        }
        LayoutSwitcherPopup popup = wm.getLayoutSwitcherPopup();
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    /**
     * Without an item that has Chinese input nothing is shown and the flag is forced false.
     * Otherwise the item's selected state follows show, and the popup is shown or dismissed only
     * when its current state differs, so repeated calls with the same value leave the popup as it
     * is. Showing also turns off the language switch hint.
     */
    private void setLanguagePopup(boolean show) {
        if (chsItem == null || !chsItem.hasChineseInput()) {
            languagePopupShown = false;
            return;
        }
        if (chsItem != null) {
            chsItem.setSelected(show);
        }

        if (popupManager == null)
            popupManager = new FuncExtralPopupManager(getContext(),
                    getLanguageSelectorPopupDismissListener());
        if (popupManager != null) {
            if (!show
                    && popupManager.isShowing()) {
                popupManager.dismiss();
            } else if (show && !popupManager.isShowing()) {
                FuncManager.getInstance().getLanguageManager().setLanguageSwitchHint(false);
                popupManager.show();
            }
        }
        languagePopupShown = show;
    }

    public void showLanguagePopup() {
        setLanguagePopup(true);
    }

    /**
     * Hiding also dismisses the layout switcher popup, which showLanguagePopup leaves alone.
     */
    public void hideLanguagePopup() {
        setLanguagePopup(false);
        dismissLayoutSwitcher();
    }

    public boolean isLanguagePopupShown() {
        return languagePopupShown;
    }

    public Rect getHandwriteRect() {
        return new Rect();
    }

    private void updateChsButton() {
        if (!Engine.isInitialized())
            return;
        if (chsItem != null) {
            chsItem.reloadIcon();
        }
    }

    /**
     * Derives slot sizes from the bar width: itemWidth is the smaller of iconFrameSize and a
     * seventh of the width, and the side padding shrinks by half of what the frame lost, never
     * below 0. Example: width 1050, iconFrameSize 160 and appLockPaddingLeft 20 give itemWidth
     * 150, padding 20 - 5 = 15 on each side and itemInnerWidth 120.
     */
    private void updateSizes() {
        adsPaddingEnd = Engine.getInstance().getWidgetManager().getCandidateWidget().getAdsEndPadding();
        adsPaddingStart = Engine.getInstance().getWidgetManager().getCandidateWidget().getAdsStartPadding();
        int bar_width = zoomController.getY();
        int potentialItemWidth = bar_width / VISIBLE_ITEM_COUNT;
        if (iconFrameSize > potentialItemWidth) {
            itemWidth = potentialItemWidth;
        } else {
            itemWidth = iconFrameSize;
        }
        paddingStart = appLockPaddingLeft - (iconFrameSize - itemWidth) / 2;
        if (paddingStart < 0)
            paddingStart = 0;
        paddingEnd = paddingStart;
        itemInnerWidth = itemWidth - paddingEnd - paddingEnd;
    }

    /**
     * In a Chinese language the left push slot stays GONE, leaving its place to the Chinese
     * selector that setPushItemVisibility treats as sharing it. A show request goes through
     * setPushItemVisibility so the selector is hidden first.
     */
    private void setPushLeftVisible(boolean visible) {
        if (isChsLanguage()) {
            pushLeftLayout.setVisibility(GONE);
        } else if (visible) {
            setPushItemVisibility(SLOT_RIGHT, true);
        } else {
            pushLeftLayout.setVisibility(GONE);
        }
    }

    private void setPushRightVisible(boolean visible) {
        // While adHandler.isAdShown() is true, the right push slot is kept hidden even when asked to show.
        if (adHandler != null && adHandler.isAdShown()) {
            setItemVisibility(SLOT_RIGHT, false);
        } else if (visible) {
            setItemVisibility(SLOT_RIGHT, true);
        } else {
            // A hide request without an ad sets the slot GONE directly, without the delayed coin
            // check that setItemVisibility schedules.
            pushRightLayout.setVisibility(GONE);
        }
    }

    /**
     * True only with an initialized engine whose current language is Chinese.
     */
    private boolean isChsLanguage() {
        return Engine.isInitialized()
                && LanguageManager.isChineseLanguage(Engine.getInstance().getCurrentLanguageId());
    }

    /**
     * In a Chinese language the selector slot is shown, which hides the left push slot, and its
     * icon is reloaded; otherwise the selector is GONE. Returns early until layoutItems has found
     * the selector layout.
     */
    private void refreshChsItem() {
        if (chsSelectLayout == null)
            return;
        if (!Engine.isInitialized()
                || !LanguageManager.isChineseLanguage(Engine.getInstance().getCurrentLanguageId())) {
            chsSelectLayout.setVisibility(GONE);
        } else {
            setPushItemVisibility(SLOT_LEFT, true);
            updateChsButton();
        }
    }

    public void refreshAds() {
        updateAdsState(true);
    }

    /**
     * setAdsItemVisible(true) is requested only for a Chinese language when failAds is true and no
     * full-bar ad is already shown, in which case the Chinese button icon is reloaded too; every
     * other case requests false.
     */
    public void updateAdsState(boolean failAds) {
        if (!Engine.isInitialized()) {
            setAdsItemVisible(false);
        } else {
            if (LanguageManager.isChineseLanguage(Engine.getInstance().getCurrentLanguageId())
                    && failAds
                    && adsPluginEntrance != null
                    && !adsPluginEntrance.isFullBarAdShown()) {
                setAdsItemVisible(true);
                updateChsButton();
            } else {
                setAdsItemVisible(false);
            }
        }
    }

    private void setAdsItemVisible(boolean visible) {

    }

    private boolean isAdsVisible() {
        return adsItem != null && adsItem.getView().getVisibility() == VISIBLE
                && adsPluginEntrance != null
                && adsPluginEntrance.isFullBarAdShown();
    }

    private boolean isEmojiGifActive() {
        int status = EmojiGifStatusManager.getInstance().getStatus();
        return status == 5 || status == 6;
    }

    /**
     * Decides what the app lock place shows. enabledApps false, or neither an ad nor an enabled
     * app lock icon, clears the app lock item and hides the slot; a shown ad hides the slot; an
     * enabled app lock icon with no ad shows it, hiding the right push slot and coin, and counts
     * the icon as shown. Returns early until layoutItems has found rightFrame.
     */
    public void refreshPluginBar(boolean enabledApps) {
        if (rightFrame == null) {
            return;
        }
        boolean enabledAds = enabledApps && adsPluginEntrance != null && adsPluginEntrance.isAdShown();
        boolean enabledAppLock = enabledApps && appLockIconManager.isIconEnabled();
        if (!enabledAds && enabledAppLock) {
            setItemVisibility(SLOT_LEFT, true);
            appLockIconManager.onIconShow();
            appLockLayout.setItem(appLockItem, itemWidth, itemInnerWidth);
        } else if (enabledAds) {
            setItemVisibility(SLOT_LEFT, false);
        } else {
            appLockLayout.setItem(null, itemWidth, itemInnerWidth);
            setItemVisibility(SLOT_LEFT, false);
        }
    }

    /**
     * SLOT_LEFT drives the app lock layout and SLOT_RIGHT the right push layout. Showing either
     * hides the other and the coin layout, and hiding either schedules the coin check after 1000
     * ms. SLOT_ASSIST hides the left push, app lock and coin layouts.
     */
    private void setItemVisibility(int pos, boolean visible) {
        switch (pos) {
            case SLOT_LEFT: {
                if (visible && isViewVisible(pushRightLayout)) {
                    pushRightLayout.setVisibility(GONE);
                }
                if (visible && isViewVisible(coinLayout)) {
                    coinLayout.setVisibility(GONE);
                }
                appLockLayout.setVisibility(visible ? VISIBLE : GONE);
                if (!visible) showCoinAfterDelay(1000);
                break;
            }
            case SLOT_RIGHT: {
                if (visible && isViewVisible(appLockLayout)) {
                    appLockLayout.setVisibility(GONE);
                }
                if (visible && isViewVisible(coinLayout)) {
                    coinLayout.setVisibility(GONE);
                }
                pushRightLayout.setVisibility(visible ? VISIBLE : GONE);
                if (!visible) showCoinAfterDelay(1000);
                break;
            }
            case SLOT_ASSIST: {
                pushLeftLayout.setVisibility(GONE);
                appLockLayout.setVisibility(GONE);
                coinLayout.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
    }

    private boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == VISIBLE;
    }

    /**
     * Here SLOT_LEFT drives the Chinese selector and SLOT_RIGHT the left push layout; they share
     * one place, so showing either hides the other. SLOT_ASSIST hides both.
     */
    private void setPushItemVisibility(int pos, boolean visible) {
        switch (pos) {
            case SLOT_LEFT: {
                if (visible && isViewVisible(pushLeftLayout)) {
                    pushLeftLayout.setVisibility(GONE);
                }
                chsSelectLayout.setVisibility(visible ? VISIBLE : GONE);
                break;
            }
            case SLOT_RIGHT: {
                if (visible && isViewVisible(chsSelectLayout)) {
                    chsSelectLayout.setVisibility(GONE);
                }
                pushLeftLayout.setVisibility(visible ? VISIBLE : GONE);
                break;
            }
            case SLOT_ASSIST: {
                chsSelectLayout.setVisibility(GONE);
                pushLeftLayout.setVisibility(GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tells the ads entrance that the plugin buttons changed and asks the banner manager to
     * schedule an ad request; both are skipped until setupAds and layoutItems have created them.
     */
    public void updatePluginButtons() {
        if (adsPluginEntrance != null)
            adsPluginEntrance.onPluginButtonsChanged();
        if (bannerAdsManager != null)
            bannerAdsManager.scheduleAdRequest();
    }

    /**
     * The bar content and the full hades ad layout replace each other. Nothing changes until
     * layoutItems has found hadesAdLayout.
     */
    public void setContentVisible(boolean hasShownHades) {
        if (hadesAdLayout != null) {
            LinearLayout content = (LinearLayout) findViewById(R.id.function_bar_content_layout);
            if (hasShownHades) {
                content.setVisibility(GONE);
                hadesAdLayout.setVisibility(VISIBLE);
            } else {
                hadesAdLayout.setVisibility(GONE);
                content.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isHadesAdShowing() {
        return hadesAdLayout != null && hadesAdLayout.getVisibility() == VISIBLE;
    }

    public void hideContentIfNeeded(int type) {
        if (type != 1 && isHadesAdShowing()) {
            setContentVisible(false);
        }
    }

    public void onPause() {
        if (adsPluginEntrance != null)
            adsPluginEntrance.onPauseKeyboard();
    }

    /**
     * Keyboard hide path: the ad helpers are told, a pending banner request is cancelled, and ads
     * mode is left so the regular items are back for the next show.
     */
    public void onHide() {
        if (adsPluginEntrance != null)
            adsPluginEntrance.onHideKeyboard();
        if (adHandler != null)
            adHandler.onHideKeyboard();
        if (bannerAdsManager != null)
            bannerAdsManager.cancelAdRequest();
        hideAdsMode();
    }

    /**
     * Keyboard show path: the app lock manager and ad helpers are told, and the banner manager may
     * show an ad it held back. The coin slot, when enabled and visible, is logged and lit if its
     * reward is pending; otherwise it is set GONE.
     */
    public void onShow() {
        appLockIconManager.onKeyboardShow();
        if (isCoinEnabled() && isViewVisible(coinLayout)) {
            logReward("SHOW");
            if (isCoinRewardPending())
                coinItem.markLit();
        } else {
            coinLayout.setVisibility(GONE);
        }
        if (adsPluginEntrance != null)
            adsPluginEntrance.onShowKeyboard();
        if (adHandler != null) {
            adHandler.onShowKeyboard();
        }
        if (bannerAdsManager != null)
            bannerAdsManager.tryShowPendingAd();
    }

    public void showLogo() {
        setLogoVisible(true);
    }

    /**
     * The logo visibility changes only while the widget feature is on.
     */
    public void setLogoVisible(boolean visible) {
        if (logoItem != null && isWidgetFeatureOn()) {
            logoItem.setVisible(visible);
        }
    }

    private boolean isWidgetFeatureOn() {
        return Engine.isInitialized() ? Engine.getInstance().getWidgetManager().isWidgetFeatureOn() : false;
    }

    /**
     * Measures with the bar width from zoomController.getY() and the candidate widget's height,
     * each OR-ed with 0x40000000, instead of the specs the parent passes in. Before the engine and
     * widget manager exist, the parent's specs are used. Exceptions from the superclass measure
     * are swallowed in both cases.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!Engine.isInitialized() || Engine.getInstance().getWidgetManager() == null) {
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
            }
        } else {
            int height = Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
            int xSize = zoomController.getY() | 0x40000000;
            int ySize = height | 0x40000000;
            try {
                super.onMeasure(xSize, ySize);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes the language pack, presentation, external package, AI widget view and Talia icon
     * listeners added elsewhere in this class, and closes the language popup.
     */
    public void onDetach() {
        FuncManager.getInstance().getLanguageManager().removeLanguagePackListener(this);
        hideLanguagePopup();
        if (PresentationClient.isAvailable())
            PresentationClient.getInstance().removeListener(this);
        if (adsPluginEntrance != null)
            ExternalPackageManager.getInstance().removeListener(adsPluginEntrance);
        if (AiWidgetManager.isCreated())
            AiWidgetManager.getInstance().getViewListeners().remove(this);
        TaliaIconManager.getInstance().removeListener(this);
    }

    public void onLogoStart() {
        if (logoItem != null) {
            logoItem.onAnimationStart();
        }
    }

    public void onLogoEnd() {
        if (logoItem != null) {
            logoItem.onAnimationEnd();
        }
    }

    public void onRefreshRequested() {
        reloadPluginBar();
    }

    private void reloadPluginBar() {
        refreshToastBar();
    }

    public void refreshToastBar() {
        // Ads and toasts are fetched only outside teaching missions, when getPresentationSwitch().isPaused() is false, and
        // while the presentation client is available.
        boolean refreshAds = !TeachingMissionManager.isMissionRunning() && !FuncManager.getInstance().getPresentationSwitch().isPaused() && PresentationClient.isAvailable();
        refreshPluginBarState(refreshAds);
    }

    /**
     * With refreshAds, UpdatePluginBarAsyncTask takes the next toolbar toast off the UI thread and
     * applies it in onPostExecute; without it, applyToast runs at once with no toast. Nothing
     * happens until Engine, Settings and FuncManager are all initialized.
     */
    private void refreshPluginBarState(boolean refreshAds) {
        if (!Engine.isInitialized() || !Settings.isInitialized() || !FuncManager.isInitialized())
            return;

        if (refreshAds) {
            new UpdatePluginBarAsyncTask().executeInThreadPool();
        } else {
            ToolbarToast toast = null;
            applyToast(toast);
        }
    }

    /**
     * prepareToast picks the toast or ad state first, updateSizes then recomputes widths, and
     * layoutItems places the items with those widths.
     */
    private void applyToast(ToolbarToast toast) {
        prepareToast(toast);
        updateSizes();
        layoutItems();
    }

    /**
     * Restarts extension loading, then picks one state in priority order: only the logo while
     * busy; a new toast when no current toast exists and shouldShowToast agrees; the existing
     * toast's state when it still exists and is allowed; otherwise the plain plugin state.
     */
    private void prepareToast(ToolbarToast toast) {
        loadExtensions();
        PaoPaoDrawer drawer = Engine.getInstance().getWidgetManager().getDrawer(false);
        if (busy) {
            showLogoOnly();
        } else if (!PresentationManager.isToastExists(toastId)
                && null != toast
                && shouldShowToast(drawer, toast)) {
            showToast(toast);
        } else if (PresentationManager.isToastExists(toastId)
                && shouldShowToast(drawer, toast)) {
            showToastState();
        } else {
            resetPluginState();
        }
    }

    /**
     * A toast without QUICK_PANEL_TAG is allowed, and so is any state where the current toast id
     * differs from the recorded quick panel id. Otherwise, for example with toastId and
     * quickPanelToastId both t1 and a null toast, it is allowed only while the drawer is showing.
     */
    private boolean shouldShowToast(PaoPaoDrawer drawer, ToolbarToast toast) {
        if (toast != null && !TextUtils.equals(toast.getTag(), QUICK_PANEL_TAG)) return true;
        if (!TextUtils.equals(this.toastId, this.quickPanelToastId)) return true;
        return drawer != null && drawer.isShowing();
    }

    /**
     * chsFlag is consumed here: when set it is cleared and ads are laid out off for this one pass;
     * otherwise ads follow whether the entrance reports an ad as shown.
     */
    private void resetPluginState() {
        if (chsFlag) {
            chsFlag = false;
            layoutAds(false);
        } else {
            layoutAds(adsPluginEntrance != null && adsPluginEntrance.isAdShown());
        }
        refreshChsAndPlugin(true);
    }

    private void layoutAds(boolean isAdsEnabled) {
        // adsShowing becomes true only on the full-bar path below; updateExtensions reads it to
        // keep the push slots hidden.
        adsShowing = false;
        // When adsPluginEntrance.isFullBarAdShown() is true the ad spans the whole bar and the other items and
        // push slots are hidden. Otherwise the ad only takes the left item's current width.
        if (isAdsEnabled) {
            if (adsPluginEntrance.isFullBarAdShown()) {
                rightSecondLayout.setVisibility(GONE);
                leftItemLayout.setVisibility(GONE);
                if (!isAssistMode())
                    centerLayout.setVisibility(GONE);
                if (isPushBothVisible()) {
                    setPushLeftVisible(false);
                    setPushRightVisible(false);
                }

                int width = zoomController.getY();
                if (adsItem != null) {
                    addAdsView(adsLayout, adsItem.getView(), width);
                }

                adsIconFrame.setVisibility(GONE);
                adsShowing = true;
            } else {
                // getWidth is the left slot's last laid-out width, so before its first layout pass
                // it is 0.
                int width = leftItemLayout.getWidth();
                if (adsItem != null) {
                    addAdsView(adsLayout, adsItem.getView(), width);
                }

                if (rightSecondLayout != null) {
                    rightSecondLayout.setVisibility(VISIBLE);
                }
                leftItemLayout.setVisibility(VISIBLE);
                if (!isAssistMode())
                    centerLayout.setVisibility(VISIBLE);
            }
            adsLayout.setVisibility(VISIBLE);
            if (adsItem != null)
                adsItem.getView().setVisibility(VISIBLE);
        } else {
            // Turning ads off removes the ad views, restores the right and left slots, and
            // re-shows the push slots when both were visible.
            if (null != adsLayout) {
                if (adsLayout.getChildCount() > 0) {
                    adsLayout.removeAllViews();
                }
                if (adsLayout != null) {
                    adsLayout.setVisibility(GONE);
                }
            }
            if (adsItem != null)
                adsItem.getView().setVisibility(GONE);

            if (rightSecondLayout != null) {
                rightSecondLayout.setVisibility(VISIBLE);
            }
            rightFrame.setVisibility(VISIBLE);
            leftItemLayout.setVisibility(VISIBLE);
            if (isPushBothVisible()) {
                setPushLeftVisible(true);
                setPushRightVisible(true);
            }
        }

        // The ad icon frame follows the ad handler rather than isAdsEnabled; with no handler yet
        // the method stops here.
        if (adHandler == null) return;
        if (adHandler.isAdShown()) {
            adsIconFrame.setVisibility(VISIBLE);
        } else
            adsIconFrame.setVisibility(GONE);

    }

    /**
     * A view can have only one parent, so the ad view is detached from wherever it is before being
     * added. Missing layout params default to MATCH_PARENT on both axes, and the width is then
     * overwritten with frameWidth.
     */
    private void addAdsView(ViewGroup adsFrame, View adsView, int frameWidth) {
        if (adsFrame == null || adsView == null)
            return;
        adsFrame.getLayoutParams().width = frameWidth;
        ViewParent viewParent = adsView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(adsView);
        }
        adsView.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams lp = adsView.getLayoutParams();
        if (null == lp) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            adsView.setLayoutParams(lp);
        }

        lp.width = frameWidth;
        adsFrame.addView(adsView);
    }

    /**
     * Lays out the bar without ads and hides the right slot; hideOnAnim decides whether the plugin
     * bar is refreshed with apps enabled.
     */
    private void showLogoOnly() {
        layoutAds(false);
        if (hideOnAnim) {
            if (rightSecondLayout != null)
                rightSecondLayout.setVisibility(GONE);
            refreshChsAndPlugin(false);
        } else {
            if (rightSecondLayout != null)
                rightSecondLayout.setVisibility(GONE);
            refreshChsAndPlugin(true);
        }
    }

    private void showToastState() {
        layoutAds(false);
        refreshChsAndPlugin(true);
    }

    /**
     * Remembers the toast id, also as the quick panel id when the toast is tagged, then lays out
     * without ads and reports the toast as shown.
     */
    private void showToast(ToolbarToast toast) {
        this.toastId = toast.getId();
        if (TextUtils.equals(QUICK_PANEL_TAG, toast.getTag())) {
            this.quickPanelToastId = this.toastId;
        }
        layoutAds(false);
        PresentationManager.shown(toastId);
    }

    private void refreshChsAndPlugin(boolean show) {
        refreshChsItem();
        refreshPluginBar(show);
    }

    /**
     * Marks the bar busy so this refresh and later ones take the logo-only layout until onAnimEnd.
     * A true chsFlag also turns clickableOnAnim off and makes the next resetPluginState skip ads
     * once.
     */
    public void startAnim(boolean hideOnAnim, String keyName, boolean setClickable, boolean chsFlag,
                          FunctionBarCallBack callback) {
        this.busy = true;
        this.hideOnAnim = hideOnAnim;
        this.chsFlag = chsFlag;
        if (this.chsFlag) {
            setClickableOnAnim(false);
        }
        refreshToastBar();
    }

    /**
     * Only the dismissal of the currently shown toast matters. The refresh without ads runs while
     * toastId still holds the dismissed id, and both ids are cleared afterwards.
     */
    public void onToastDismissed(String id) {
        if (toastId.equals(id)) {
            refreshPluginBarState(false);
            toastId = "";
            quickPanelToastId = "";
        }
    }

    public void setClickEnabled(boolean b) {
        clickEnabled = b;
        if (logoItem != null) {
            logoItem.setEnabled(b);
        }
        if (rightSecondLayout != null)
            rightSecondLayout.setClickable(b);
        if (centerLayout != null)
            centerLayout.setClickable(true);
        if (leftSecondLayout != null)
            leftSecondLayout.setClickable(true);
        if (leftItemLayout != null)
            leftItemLayout.setClickable(true);
        if (rightFrame != null)
            rightFrame.setClickable(true);
    }

    /**
     * Updates the logo and emoji items for the current skin, restarts extension loading and
     * refreshes the toast and plugin state.
     */
    @Override
    public void a() {
        if (logoItem != null)
            logoItem.onSkinChanged(true);
        if (emojiItem != null)
            emojiItem.onSkinChanged(true);
        loadExtensions();
        reloadPluginBar();
    }

    /**
     * Redraws the bar with the current skin into the given canvas: background set, push slots
     * hidden, ads and items laid out again and icons reloaded before drawing.
     */
    public void drawWithSkin(Canvas canvas) {
        setCombinationAreaBG(FuncManager.getInstance().getSkinManager().getDrawable(R.drawable.function_bar, RendingColorPosition.FUNCTION_BAR_BG));
        hidePushLayouts();
        setupAds();
        layoutItems();
        refreshIcons();
        super.draw(canvas);
    }

    private void hidePushLayouts() {
        if (pushLeftLayout != null && pushLeftLayout.getVisibility() == VISIBLE) {
            setPushLeftVisible(false);
        }
        if (pushRightLayout != null && pushRightLayout.getVisibility() == VISIBLE) {
            setPushRightVisible(false);
        }
    }

    /**
     * Fetches each icon from the skin manager again so the items pick up skin changes; the AI item
     * takes its icon from TaliaIconManager instead.
     */
    private void refreshIcons() {
        RendingColorPosition position = RendingColorPosition.PLUGIN_BAR;
        SkinManager skinManager = FuncManager.getInstance().getSkinManager();
        Drawable nDrawable = skinManager.getDrawable(R.drawable.widget_func_edit_f, position);
        if (editItem != null) {
            editItem.updateIcon(nDrawable);
        }
        nDrawable = skinManager.getDrawable(R.drawable.widget_func_search, position);
        if (searchItem != null) {
            searchItem.updateIcon(nDrawable);
        }
        nDrawable = skinManager.getDrawable(R.drawable.widget_func_skin_f, position);
        if (skinItem != null) {
            skinItem.updateIcon(nDrawable);
        }
        if (logoItem != null) {
            logoItem.reloadLogo();
        }
        nDrawable = skinManager.getDrawable(R.drawable.widget_func_lock, position);
        if (appLockItem != null)
            appLockItem.updateIcon(nDrawable);

        nDrawable = skinManager.getDrawable(R.drawable.widget_func_smiley_f, position);
        if (emojiItem != null)
            emojiItem.updateIcon(nDrawable);

        nDrawable = TaliaIconManager.getInstance().getIcon();
        if (aiItem != null) {
            aiItem.updateIcon(nDrawable);
        }
    }

    /**
     * Ends the busy state started by startAnim and refreshes so the regular layout comes back.
     */
    public void onAnimEnd() {
        busy = false;
        hideOnAnim = false;
        refreshToastBar();
    }

    public void setClickableOnAnim(boolean value) {
        clickableOnAnim = value;
    }

    public ScrollTextLayout getAdsPluginTitleView() {
        return adsItem.getTitleView();
    }

    public View getAdsPluginView() {
        return adsItem.getContentView();
    }

    public ImageView getAdsPluginLeftIconView() {
        return adsItem.getLeftIconView();
    }

    public ImageView getAdsPluginRightIconView() {
        return adsItem.getRightIconView();
    }

    public LinearLayout getAdsPluginRightIconFrame() {
        return adsItem.getRightIconFrame();
    }

    public ImageView getAdsPluginMiddleIconView() {
        return adsItem.getMiddleIconView();
    }

    public TextView getAdsPluginMarkView() {
        return adsItem.getMarkView();
    }

    public RoundImageView getAdsPluginMainlandIconView() {
        return adsMainlandIcon;
    }

    public PluginButtonAdsItem getAdsPluginItem() {
        return adsItem;
    }

    public View getEmojiFrame() {
        return rightSecondLayout;
    }

    public ViewGroup getLongAdFrame() {
        return (ViewGroup) adsItem.getView().findViewById(R.id.long_ad_frame);
    }

    /**
     * Ads mode hides the content, the right and second left slots and the logo, and shows the ad
     * layout and item. A visible hades ad layout is set INVISIBLE, which hideAdsMode treats as the
     * marker that it was showing.
     */
    public void showAdsMode() {
        if (rightSecondLayout != null) {
            rightSecondLayout.setClickable(false);
            rightSecondLayout.setLongClickable(false);
        }
        rightSecondLayout.setVisibility(GONE);
        leftSecondLayout.setVisibility(GONE);
        logoItem.setVisibility(GONE);
        if (adsLayout != null)
            adsLayout.setVisibility(VISIBLE);
        if (adsItem != null)
            adsItem.getView().setVisibility(VISIBLE);
        LinearLayout content = (LinearLayout) findViewById(R.id.function_bar_content_layout);
        content.setVisibility(GONE);
        if (isHadesAdShowing())
            hadesAdLayout.setVisibility(INVISIBLE);
    }

    /**
     * Reverses showAdsMode: the right slot, logo, second left slot and Chinese selector come back.
     * A hades ad layout left INVISIBLE is made visible again, and while it is visible the content
     * stays hidden; otherwise the content returns.
     */
    public void hideAdsMode() {
        if (rightSecondLayout != null) {
            rightSecondLayout.setClickable(true);
            rightSecondLayout.setLongClickable(true);
        }
        rightSecondLayout.setVisibility(VISIBLE);
        logoItem.setVisibility(VISIBLE);
        setLeftTowLayoutVisible(true, true);
        refreshChsItem();

        LinearLayout content = (LinearLayout) findViewById(R.id.function_bar_content_layout);
        if (hadesAdLayout != null) {
            if (hadesAdLayout.getVisibility() == INVISIBLE) {
                hadesAdLayout.setVisibility(VISIBLE);
                return;
            } else if (hadesAdLayout.getVisibility() == VISIBLE) {
                return;
            }
        }
        content.setVisibility(VISIBLE);
    }

    public void closeDrawer() {
        if (!Engine.isInitialized() || Engine.getInstance().getWidgetManager() == null)
            return;
        PaoPaoDrawer drawer = Engine.getInstance().getWidgetManager().getDrawer(false);
        if (drawer != null) {
            if (drawer.isShowing())
                drawer.hide();
        }
    }

    /**
     * Adds to the existing list; loadExtensions clears it before each reload.
     */
    @Override
    public void setExtensions(Collection<IExtension> extensions) {
        this.extensions.addAll(extensions);
    }

    @Override
    public ExtensionPointType getExtensionPointType() {
        return ExtensionPointType.FUNCTION_BAR_EXTENSION_LIST;
    }

    /**
     * Builds a plugin item for a static toast. Returns null for a null toast, a blacklisted guide
     * point or a toast without an icon. The icon is loaded square at itemWidth, so it depends on
     * updateSizes having run. A click runs the toast action, then rebuilds the push slots and
     * refreshes the bar.
     */
    @Override
    public IExtension createExtension(Context context, ExtensionStaticToast toast) {
        if (null == toast)
            return null;

        if (ExtensionPointBlackList.inBlackList(toast.getGuidePointId())) {
            return null;
        }

        String guidePointId = toast.getGuidePointId();
        String guidePointValue = toast.getId();
        PluginButtonItem extension = new PluginButtonItem(context,
                guidePointId, guidePointValue);
        extension.setExtensionPosition(toast.getExtensionPosition());
        extension.setOnClick(new PluginButtonItemOnClick() {

            @Override
            public void onClick(View view) {
                Utils.runToastAction(context, toast, false);
                updateExtensions();
                reloadPluginBar();
            }

        });
        Drawable drawable = Utils.getToastIcon(this.context, toast, itemWidth, itemWidth);
        if (null != drawable) {
            extension.setIcon(drawable);
        } else {
            extension = null;
        }
        return extension;
    }

    /**
     * Rebuilds both push slots from the extensions list. Each extension goes to the slot its
     * position names and only if that slot is still empty, so the first one per slot wins: for the
     * order left, right, left the first two are placed, the third is skipped and number ends at 2.
     * Left placement is skipped in a Chinese language, and null entries are removed along the way.
     */
    private void updateExtensions() {
        resetContainers();

        if (extensions.size() > 0) {
            setPushLeftVisible(false);
            setPushRightVisible(false);
            int position = SLOT_LEFT;
            Iterator<IExtension> iterator = extensions.iterator();
            int number = 0;
            while (iterator.hasNext()) {
                IExtension next = iterator.next();
                if (null == next) {
                    extensions.remove(next);
                    continue;
                }
                PluginButtonItem fuctionBarExtension = (PluginButtonItem) next;
                View view = fuctionBarExtension.getExtensionView(itemWidth);
                if (null != view) {
                    ViewParent viewParent = view.getParent();
                    if (null != viewParent) {
                        ((ViewGroup) viewParent).removeView(view);
                    }
                }
                view.setPadding(paddingStart, 0, paddingEnd, 0);
                position = fuctionBarExtension.getExtensionPosition();
                if (!isChsLanguage()
                        && position == SLOT_LEFT
                        && pushLeftLayout.getChildCount() == 0) {
                    pushLeftLayout.addView(view);
                    setPushItemVisibility(SLOT_RIGHT, true);
                    number++;
                } else if (position == SLOT_RIGHT
                        && pushRightLayout.getChildCount() == 0) {
                    pushRightLayout.addView(view);
                    setItemVisibility(SLOT_RIGHT, true);
                    number++;
                }
            }

            // With at least one extension placed, visibleItemCount becomes EXTRA_ITEM_COUNT + 2
            // and the center slot is resized; with none placed, the general count is restored and
            // both push slots are hidden.
            if (number > 0) {
                visibleItemCount = EXTRA_ITEM_COUNT + 2;
                updateCenterButton();
            } else {
                visibleItemCount = getGeneralVisibleItem();
                setPushLeftVisible(false);
                setPushRightVisible(false);
            }

        }

        // A full-bar ad and the WIDGET assist status both keep the push slots hidden, whatever the
        // loop placed.
        if (adsShowing) {
            setPushLeftVisible(false);
            setPushRightVisible(false);
        }

        if (assistStatus == ASSIST_STATUS_WIDGET) {
            setPushLeftVisible(false);
            setPushRightVisible(false);
        }
    }

    /**
     * Finds the push layouts again on each call, empties them, hides them and gives each one item
     * width.
     */
    private void resetContainers() {
        visibleItemCount = getGeneralVisibleItem();
        pushLeftLayout = (RelativeLayout) FunctionBar.this
                .findViewById(R.id.function_bar_btn_push_left);
        if (pushLeftLayout != null) {
            pushLeftLayout.removeAllViews();
            setPushLeftVisible(false);
            pushLeftLayout.getLayoutParams().width = itemWidth;
        }

        pushRightLayout = (RelativeLayout) FunctionBar.this
                .findViewById(R.id.function_bar_btn_push_right);
        if (pushRightLayout != null) {
            pushRightLayout.removeAllViews();
            setPushRightVisible(false);
            pushRightLayout.getLayoutParams().width = itemWidth;
        }
    }

    private AnimationDrawable loadFrameAnimation(String frameDirPath) {
        if (!TextUtils.isEmpty(frameDirPath)) {
            File frameDir = new File(frameDirPath);
            if (frameDir.exists()
                    && frameDir.isDirectory()) {
                File[] files = frameDir.listFiles();
                if (null != files
                        && files.length > 0) {
                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.setOneShot(true);
                    int frameCounter = 0;
                    for (File file : files) {
                        Drawable frame = ImageUtils.loadScaledDrawable(context,
                                file.getAbsolutePath(), itemWidth, itemWidth);
                        if (null != frame) {
                            animationDrawable.addFrame(frame, 50);
                            frameCounter++;
                        }
                    }

                    if (frameCounter > 0) {
                        return animationDrawable;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The list is cleared first, so until the background task finishes updateExtensions sees no
     * extensions.
     */
    private void loadExtensions() {
        extensions.clear();
        new UpdateExtensionTask().executeInThreadPool(FunctionBar.this);
    }

    private void logClick(final String pk_name) {
        UserDataCollect.getInstance(context).setItem("FUNC_PLUGIN_CLICKED", pk_name, "/UI/");
    }

    /**
     * Only in the boom_text extract view: moves the smiley pad view, created on demand, into the
     * mask's decor at the bottom, sized to the bar width and candidate height, and raises it.
     * Other layouts leave the decor unchanged.
     */
    @Override
    public void onMaskShown(ViewGroup decor) {
        if (null == decor) {
            return;
        }

        if (!Engine.isInitialized())
            return;

        if (isBoomTextLayout()) {
            View pad = getSoftSmileyPadDecorView();
            if (pad != null) {
                if (pad.getParent() != null) {
                    ((ViewGroup) pad.getParent()).removeView(pad);
                }

                int width = zoomController.getY();
                int height = Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.width = width;
                params.height = height;
                params.gravity = Gravity.BOTTOM;
                decor.addView(pad, params);
                smileyPadView.bringToFront();
            }
        }

    }

    /**
     * Detaches the smiley pad from the mask decor; the view itself is kept for the next
     * onMaskShown.
     */
    @Override
    public void onMaskHidden() {
        if (smileyPadView != null && smileyPadView.getParent() != null) {
            ((ViewGroup) smileyPadView.getParent()).removeView(smileyPadView);
        }
    }

    /**
     * Creates the pad once with the emoji theme, then on every call puts it in decor mode, showing
     * the tab strip and hiding the pager.
     */
    public View getSoftSmileyPadDecorView() {
        if (smileyPadView == null) {
            Context context = ContextThemeWrapperFactory.wrap(FunctionBar.this.context,
                    R.style.TouchPalIMETheme_Emoji);
            smileyPadView = new SoftSmileyPadView(context);
        }
        smileyPadView.setDecorMode(true);
        ((LinearLayout) smileyPadView.findViewById(R.id.tab_parent)).setVisibility(View.VISIBLE);
        ((TouchpalViewPager) smileyPadView.findViewById(R.id.viewpager)).setVisibility(View.GONE);
        return smileyPadView;
    }

    private boolean isBoomTextLayout() {
        if (!Engine.isInitialized())
            return false;
        WindowLayoutManager layoutManager = Engine.getInstance().getWindowLayoutManager();
        if (layoutManager == null)
            return false;
        ExtractViewType viewType = layoutManager.getExtractViewType();
        return ExtractViewType.boom_text.equals(viewType);
    }

    public View getDecorView() {
        return smileyPadView;
    }

    /**
     * While the smiley pad is shown, each touch on the bar is handed to the pad instead of the
     * bar's own children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSmileyPadShown()) {
            return smileyPadView.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public boolean isSmileyPadShown() {
        return smileyPadView != null && smileyPadView.isShown();
    }

    /**
     * In a Chinese language only the right push slot counts, since setPushLeftVisible keeps the
     * left one GONE there; otherwise both must be VISIBLE.
     */
    private boolean isPushBothVisible() {
        if (pushLeftLayout == null || pushRightLayout == null)
            return false;
        if (Engine.isInitialized()
                && LanguageManager.isChineseLanguage(Engine.getInstance().getCurrentLanguageId())) {
            return pushRightLayout.getVisibility() == VISIBLE;
        }
        return pushLeftLayout.getVisibility() == VISIBLE && pushRightLayout.getVisibility() == VISIBLE;
    }

    /**
     * Pending when setting 690 differs from today's date formatted as yyyy-MM-dd; Locale.US keeps
     * the digits ASCII whatever the device locale. onCoinClick stores today's date, so the reward
     * is not pending again until the date changes.
     */
    private boolean isCoinRewardPending() {
        if (!Settings.isInitialized())
            return false;
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return !TextUtils.equals(Settings.getInstance().getStringSetting(690), format);
    }


    private void onCoinClick() {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (Settings.isInitialized())
            Settings.getInstance().setStringSetting(690, format);
        logReward("CLICK");

        Utils.runWithNetwork(context, new FunctionBarCallBack() {
            @Override
            public void onComplete() {
            }
        }::onComplete, true);
    }

    private void initCoinItem() {
        if (FuncManager.getInstance().getSkinManager() == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.coin_full);
        coinItem = new PluginButtonItem(context, GuidePointLocalConstId.PLUGIN_BAR_COIN.toString());
        coinItem.setIcon(drawable);
        coinItem.setEnabled(true);
        coinItem.setOnClick(view -> onCoinClick());
    }

    private boolean isFeedsInactive() {
        return FeedsApp.getInstance().getUnreadCount(0) == 0;
    }

    private boolean isCoinEnabled() {
        return false;
    }

    /**
     * Posted to the handler created with the view; when it runs, the coin is shown only if it is
     * enabled and not already visible, and lit if its reward is pending.
     */
    private void showCoinAfterDelay(final long delay) {
        handler.postDelayed(() -> {
            if (isCoinEnabled() && !isViewVisible(coinLayout)) {
                coinLayout.setVisibility(VISIBLE);
                if (isCoinRewardPending() && coinItem != null) {
                    coinItem.markLit();
                }
            }
        }, delay);
    }

    private void logReward(String action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ACTION", action);
        UserDataCollect.getInstance(context).setItem("KB_REWARD_ENTRANCE", map, "/STATISTIC/");
    }

    public interface FunctionBarCallBack {
        void onComplete();
    }

    /**
     * Loads the function bar extensions in the thread pool.
     */
    private class UpdateExtensionTask extends TAsyncTask<IExtensionPoint, Void, String> {

        @Override
        protected String doInBackground(IExtensionPoint... params) {
            ExtensionExecuter.loadExtensions(context, params[0]);
            return null;
        }

        /**
         * Back on the UI thread, the loaded extensions are placed and the center slot is resized.
         */
        @Override
        protected void onPostExecute(String result) {
            updateExtensions();
            updateCenterButton();
        }

    }

    /**
     * Takes the next toolbar toast in the background; onPostExecute applies it, or null when there
     * was none, only when the engine is initialized.
     */
    private class UpdatePluginBarAsyncTask
            extends TAsyncTask<Void, Void, ToolbarToast> {

        @Override
        protected ToolbarToast doInBackground(Void... params) {
            ToolbarToast toast = null;
            if (PresentationClient.isAvailable()) {
                toast = PresentationClient.getInstance().takeToolbarToast();
            }
            return toast;
        }

        @Override
        protected void onPostExecute(ToolbarToast toast) {
            super.onPostExecute(toast);
            if (Engine.isInitialized()) {
                applyToast(toast);
            }
        }

    }

    final void resetSkinItem() {
        SkinManager skinManager = FuncManager.getInstance().getSkinManager();
        skinManager.setItemState("sk_function_bar_item", 0);
    }

    @Override
    public void onAssistViewChanged(boolean hide, int status) {
        setAssistVisibility(hide, status);
    }

    /**
     * RESET always refreshes the slot and stores NORMAL; any other status refreshes only if it
     * differs from the stored one. Example: from WIDGET, WIDGET again does nothing, while NORMAL
     * switches back.
     */
    public void setAssistItemStatus(int status) {
        boolean dataChanged = false;
        if (status == ASSIST_STATUS_RESET) {
            dataChanged = true;
            assistStatus = ASSIST_STATUS_NORMAL;
        } else if (assistStatus != status) {
            dataChanged = true;
            assistStatus = status;
        }

        if (dataChanged) {
            updateAssistItem(assistStatus);
        }
    }

    /**
     * NORMAL puts back the mode's plugin item and unhides the rest. In assist mode that is
     * searchItem when AssistUtils.isSearchInAssistPlace() is true, otherwise aiItem. WIDGET shows the back item in the
     * plugin slot and hides the rest. Other values change nothing.
     */
    private void updateAssistItem(int status) {
        if (pluginLayout != null) {
            if (status == ASSIST_STATUS_NORMAL) {
                if (isAssistMode()) {
                    if (AssistUtils.isSearchInAssistPlace()) {
                        pluginLayout.setItem(searchItem, itemWidth, itemInnerWidth);
                    } else {
                        pluginLayout.setItem(aiItem, itemWidth, itemInnerWidth);
                    }
                } else {
                    pluginLayout.setItem(pluginItem, itemWidth, itemInnerWidth);
                }

                setItemsHidden(false);
            } else if (status == ASSIST_STATUS_WIDGET) {
                pluginLayout.setItem(aiAltItem, itemWidth, itemInnerWidth);
                setItemsHidden(true);
            }
        }
    }

    /**
     * Hides or shows the item slots around the plugin slot. The center slot also stays hidden in
     * assist mode, and the second left slot also stays hidden in search input mode.
     */
    private void setItemsHidden(boolean shouldHide) {
        if (!Engine.isInitialized())
            return;
        if (leftItemLayout != null) {
            leftItemLayout.setVisibility(shouldHide ? INVISIBLE : VISIBLE);
        }

        if (leftSecondLayout != null) {
            setLeftTowLayoutVisible(!shouldHide && !isSearchInputMode(), true);
        }

        if (leftFrame != null) {
            leftFrame.setVisibility(shouldHide ? INVISIBLE : VISIBLE);
        }

        if (centerLayout != null) {
            centerLayout.setVisibility(shouldHide || isAssistMode() ? INVISIBLE : VISIBLE);
        }

        if (rightSecondLayout != null) {
            rightSecondLayout.setVisibility(shouldHide ? INVISIBLE : VISIBLE);
        }

        if (rightFrame != null) {
            rightFrame.setVisibility(shouldHide ? INVISIBLE : VISIBLE);
        }
    }

    private boolean isViewShown(View view) {
        return view.getVisibility() == VISIBLE;
    }

    @Override
    public void onIconLoaded(boolean complete) {
        if (complete && aiItem != null) {
            aiItem.updateIcon(TaliaIconManager.getInstance().getIcon());
        }
    }

    /**
     * Setting 673 is read only when FuncManager.isInitialized() is true. 3 means normal mode, and 0 to 2 mean
     * assist mode when AiUtility.isTaliaAvailable() allows it. Any other value, or a false FuncManager.isInitialized(), falls
     * back to AiUtility.getBarMode(), where 3, or an exception, means normal mode.
     */
    private static int getFunctionBarMode() {
        boolean enableNewMode = FuncManager.isInitialized();
        int mode = enableNewMode ? Settings.getInstance().getIntSetting(673) : 0;
        if (enableNewMode) {
            if (mode == 3)
                return MODE_NORMAL;
            if (0 <= mode && mode <= 2) {
                boolean taliaAvailable = AiUtility.isTaliaAvailable();
                return taliaAvailable ? MODE_ASSIST : MODE_NORMAL;
            }
        }

        int paopaoMode = 3;
        try {
            paopaoMode = AiUtility.getBarMode();
        } catch (Exception e) {
        }
        return paopaoMode == 3 ? MODE_NORMAL : MODE_ASSIST;
    }

    /**
     * Static and recomputed on each call from settings, so it follows the current setting without
     * caching.
     */
    public static boolean isAssistMode() {
        return getFunctionBarMode() == MODE_ASSIST;
    }

    /**
     * The guide is never shown while a store screen is showing or the network check fails.
     */
    private boolean shouldShowGuide() {
        if (Scoripo.getInstance().isStoreShowing()) {
            return false;
        }
        if (!NetworkManager.getInstance().isConnected()) {
            return false;
        }
        // With an avatar created the stricter canShowGifGuide decides; otherwise the guide is
        // shown while c in the stored result is still 0.
        if (MyGifSettings.getInstance().isAvatarCreated(context)) {
            return canShowGifGuide();
        }
        return isGifGuideUnused();
    }

    private boolean isGifGuideUnused() {
        Gson gson = new Gson();
        String json = Settings.getInstance().getStringSetting(678);
        MyGifGuideResult result = gson.fromJson(json, MyGifGuideResult.class);
        return result.c == 0;
    }

    /**
     * Besides FuncManager, device and tag support, the stored result must have b and a both at
     * least three days in the past and d below 3: d of 2 passes, 3 fails. On success the emoji
     * item's guide animation is switched to the send guide, a side effect of this check.
     */
    private boolean canShowGifGuide() {
        if (!FuncManager.isInitialized()) {
            return false;
        }
        if (!AREmojiUtils.isDeviceSupported()) {
            return false;
        }
        if (!SoftSmileyPadType.canShowGifTag()) {
            return false;
        }

        Gson gson = new Gson();
        String json = Settings.getInstance().getStringSetting(678);
        MyGifGuideResult result = gson.fromJson(json, MyGifGuideResult.class);
        long curTime = System.currentTimeMillis();
        if (curTime - result.b < 259200000L) {//3·24·3600·1000
            return false;
        }
        if (curTime - result.a < 259200000L) {//3·24·3600·1000
            return false;
        }
        if (result.d >= 3) {
            return false;
        }


        emojiItem.setGuideAnimation(Glide.with(context).load(R.raw.ic_aremoji_send_guide).placeholder(R.drawable.ic_aremoji_send_guide_ph));
        return true;
    }

    /**
     * Returns the plugin slot's center on screen, or null while its location is not positive on
     * both axes. Example: at (300, 1600) measuring 150 by 120 it returns (375, 1660).
     */
    public int[] getTaliaCenterPosition() {
        if (pluginLayout == null) return null;
        int[] position = new int[2];
        pluginLayout.getLocationOnScreen(position);
        if (position[0] <= 0 || position[1] <= 0)
            return null;
        int width = pluginLayout.getMeasuredWidth();
        int height = pluginLayout.getMeasuredHeight();
        position[0] += width / 2;
        position[1] += height / 2;
        return position;
    }

    public boolean isSearchSelected() {
        return leftButton == searchItem;
    }

    /**
     * True only when search is in the left button slot and either the commercial input mode is
     * off, the language id is chinese_handwrite or fully matches chinese_.*handwrite, or the
     * keyboard is undocked.
     */
    private boolean isSearchInputMode() {
        String languageId = Engine.getInstance().getCurrentLanguageId();
        return leftButton == searchItem && (!CommercialSearchManager.getInstance().isInputModeOn()
                || "chinese_handwrite".equals(languageId)
                || (languageId != null && languageId.matches("chinese_.*handwrite"))
                || WindowLayoutKeyboardController.getMode() == WindowLayoutKeyboardController.MODE_UNDOCK);
    }

    /**
     * Re-applies the left-to-right direction and the docked background after each resize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!FuncManager.isInitialized()) {
            return;
        }
        Drawable drawable = FuncManager.getInstance().getSkinManager().getDrawable(R.drawable.function_bar, RendingColorPosition.FUNCTION_BAR_BG);
        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        setCombinationAreaBG(drawable);
    }

    private int getGeneralVisibleItem() {
        return VISIBLE_ITEM_COUNT;
    }

    @Override
    public void b() {
    }

    @Override
    public void c_(int height) {
    }

    @Override
    public void f(boolean zooming) {
    }

    @Override
    public void x() {
    }

    @Override
    public void y() {
    }
}
