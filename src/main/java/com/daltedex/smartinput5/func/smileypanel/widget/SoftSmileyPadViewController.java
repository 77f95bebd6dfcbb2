/*
 * Runs the smiley pad's toolbar tabs and view pager. It keeps one lazily created controller per
 * toolbar type in an EnumMap that the inner pager adapter shares. The selected tab's title is
 * stored in string setting 230, so the pad reopens on the same tab. applyConfig must run before
 * the scaling getters return configured sizes; until then they fall back to defaults. Tab changes
 * go through onPageSelected, which logs durations, saves the title, manages the GIF and boom-text
 * popups, hides the other controllers and refreshes the current one shortly after. The adapter
 * supplies custom tab views whose icons switch between normal and selected drawables, with an
 * optional circular avatar on the MyGif tab.
 */
package com.daltedex.smartinput5.func.smileypanel.widget;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.ExtractedText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.daltedex.growth.EzAlterExperiment;
import com.daltedex.mygif.ui.panel.bean.CatIconItem;
import com.daltedex.mygif.utils.MyGifSettings;
import com.daltedex.smartinput5.boomtext.BoomTextPopupWindow;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.EmojiManager;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.SkinManager;
import com.daltedex.smartinput5.func.duration.TPDurationCollector;
import com.daltedex.smartinput5.func.permission.PermissionManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.EmojiGifToastProvider;
import com.daltedex.smartinput5.func.smileypanel.emojigif.presenter.EmojiGifPopupWindowManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.presenter.EmojiGifStatusManager;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;
import com.daltedex.smartinput5.ui.RendingColorPosition;
import com.daltedex.smartinput5.ui.SmileyTabItem;
import com.daltedex.smartinput5.ui.guidepoint.GuidePointLocalConstId;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * Registers itself as the pager's page-change listener in the constructor, so every tab switch
 * reaches onPageSelected.
 */
public class SoftSmileyPadViewController implements ViewPager.OnPageChangeListener {

    /**
     * Position returned by getSavedTabIndex when the stored title matches no current toolbar type.
     */
    private static final int DEFAULT_TAB_INDEX = 1; // Emoji

    private static final int DEFAULT_ICON_WIDTH = 180;
    private static final int DEFAULT_ICON_SPACING = 40;
    private static final int DEFAULT_PADDING = 10;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View tabParent;
    private View backgroundView;
    private View tabDivider;
    private ImageView backToKeyboardIcon;
    private View backContent;
    private View contentViewBackground;

    /**
     * Reads and fills the same controllers map as this class, so a controller made by either side
     * is reused by the other.
     */
    SoftSmileyPadAdapter adapter;
    Context context;
    /**
     * One SmileyTabItem per guide point id, shared by updateTabGuide and getTabView so a tab's
     * guide state and view are built once; getTabView can store it under a null key when the
     * position is out of range.
     */
    private HashMap<String, SmileyTabItem> tabItems;
    /**
     * The order of this list fixes each type's page position; applyConfig replaces it when the
     * toolbar tabs change.
     */
    private ArrayList<SoftSmileyPadType> toolbarTypes;
    /**
     * At most one controller per type, filled on demand by ensureController, onPageSelected and
     * the adapter's getOrCreateController.
     */
    private EnumMap<SoftSmileyPadType, AbsSoftSmileyController> controllers;
    /**
     * Null until applyConfig; every getter and scale helper below has a fallback for that case.
     */
    private ControllerConfig config;
    private Handler handler;
    /**
     * Base toolbar height used only when no config supplies one.
     */
    private int candidateHeight;
    private final int deleteParentMinWidth;
    private final int dividerMinHeight;
    private final int backIconSize;
    private final int emojiPaddingHorizontal;

    private Resources resources;
    private SkinManager skinManager;

    private static final float FULL_ALPHA = 1.0f;
    private static final float NO_ALPHA = 0.0f;

    /**
     * The order matters: toolbarTypes must exist before getSavedTabIndex and ensureController
     * index into it, and the saved tab's controller is created before the adapter is attached.
     */
    SoftSmileyPadViewController(SoftSmileyPadView view) {
        backgroundView = view.getBackgroundView();
        contentViewBackground = view.getContentViewBackground();
        // The application context outlives the pad view and is the one handed to controllers,
        // Glide and UserDataCollect.
        context = view.getContext().getApplicationContext();
        resources = context.getResources();
        skinManager = FuncManager.getInstance().getSkinManager();
        candidateHeight = resources.getDimensionPixelSize(R.dimen.fast_candidate_height);
        deleteParentMinWidth = resources.getDimensionPixelSize(R.dimen.softsmileypad_toolbar_delete_parent_min_width);
        dividerMinHeight = resources.getDimensionPixelSize(R.dimen.softsmileypad_toolbar_divider_min_height);
        backIconSize = resources.getDimensionPixelSize(R.dimen.softsmileypad_toolbar_divider_min_height);
        emojiPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.softsmileypad_emoji_normal_padding_horizontal);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        handler = new Handler();

        tabParent = view.findViewById(R.id.tab_parent);
        tabDivider = view.findViewById(R.id.tab_divider);
        backToKeyboardIcon = (ImageView) view.findViewById(R.id.back_to_keyboard);
        backContent = view.findViewById(R.id.ll_back_content);

        tabItems = new HashMap<String, SmileyTabItem>();

        // Logs the click and asks the smiley pad manager to update the candidate with true; it
        // does nothing before the engine is initialised.
        backContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Engine.isInitialized()) {
                    UserDataCollect.getInstance(context).setItem("EMOJI_PANEL/BACK", "CLICK", "/UI/");
                    Engine.getInstance().getWidgetManager().getSmileyPadManager().updateCandidate(true);
                }
            }
        });

        // The default tab set is used only when the toolbar is not customised and custom emoji are
        // off; see shouldUseDefaultToolbar.
        toolbarTypes = SoftSmileyPadType.getCurrentToolbarTags(
                shouldUseDefaultToolbar());

        controllers = new EnumMap<SoftSmileyPadType, AbsSoftSmileyController>(SoftSmileyPadType.class);

        int defaultIndex = getSavedTabIndex();
        // The saved index must be inside toolbarTypes, since ensureController reads it with get.
        ensureController(defaultIndex);

        //remove default tab indicator
        tabStrip.setIndicatorHeight(0);
        adapter = new SoftSmileyPadAdapter();
        adapter.setTypes(toolbarTypes);
        viewPager.setAdapter(adapter);

        // The tab strip takes its page count from the pager's adapter, so the adapter is attached
        // first.
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(defaultIndex, false);
    }

    public ControllerConfig getConfig() {
        return config;
    }

    /**
     * True only when the toolbar config manager reports no customisation and custom emoji are
     * disabled; both conditions are read fresh on each call.
     */
    public boolean shouldUseDefaultToolbar() {
        return !FuncManager.getInstance().getToolbarConfigManager().isCustomized(false) && !EmojiManager.isCustomEmojiEnabled();
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    /**
     * Adds a controller only when the type has no entry or maps to null, so calling it again for
     * the same index creates nothing new.
     */
    private void ensureController(int index) {
        SoftSmileyPadType type = toolbarTypes.get(index);
        if (!controllers.containsKey(type) || controllers.get(type) == null) {
            controllers.put(type, ControllerFactory.create(context, type, this));
        }
    }

    /**
     * A stored RECENT title is redirected to EMOTION before the search. Example: if setting 230
     * holds RECENT's exact title, the loop looks for EMOTION's title and returns its position. The
     * search ignores case, and a null or unmatched title falls through to DEFAULT_TAB_INDEX.
     */
    private int getSavedTabIndex() {
        // Load saved tab index from settings
        String title = Settings.getInstance().getStringSetting(230);
        if (SoftSmileyPadType.RECENT.getTitle().equals(title))
            title = SoftSmileyPadType.EMOTION.getTitle();
        for (int i = 0; i < toolbarTypes.size(); i++) {
            if (toolbarTypes.get(i).getTitle().equalsIgnoreCase(title)) {
                return i;
            }
        }
        return DEFAULT_TAB_INDEX;
    }

    /**
     * Writes the setting that getSavedTabIndex, onTabChanged and onPageSelected read, so those
     * calls must come before it when they need the old title.
     */
    private void saveSelectedTitle(String title) {
        Settings.getInstance().setStringSetting(230, title);
    }

    void refreshCandidateState() {
        if (Engine.isInitialized()) {
            Engine.getInstance().getWidgetManager().getSmileyPadManager().updateCandidate(true);
        }
    }

    /**
     * Stores the config first because getToolbarHeight and the scaling read it. When the tab list
     * differs, the adapter is detached before setTypes so the pager drops its old pages, then
     * reattached, and the tab strip is told to rebuild its tabs. In every case the pager then
     * moves to the saved tab, scaling and theme are applied, and the current controller is
     * updated.
     */
    void applyConfig(boolean refresh, boolean scaling, ControllerConfig config) {
        this.config = config;
        tabParent.setMinimumHeight(getToolbarHeight());

        // Rebuild the pager when the toolbar tabs have changed
        ArrayList<SoftSmileyPadType> types = SoftSmileyPadType.getCurrentToolbarTags(
                shouldUseDefaultToolbar());

        int currentTabIndex = getSavedTabIndex();
        // compareList returning false means the new tab list differs from the current one.
        if (!SoftSmileyPadType.compareList(toolbarTypes, types)) {
            toolbarTypes = types;
            currentTabIndex = getSavedTabIndex();
            ensureController(currentTabIndex);
            viewPager.setAdapter(null);
            adapter.setTypes(toolbarTypes);
            viewPager.setAdapter(adapter);
            tabStrip.notifyDataSetChanged();
        }
        // Runs even when the tab list is unchanged, so each config pass returns the pager to the
        // saved tab.
        viewPager.setCurrentItem(currentTabIndex, false);
        updateTabGuide(currentTabIndex);
        applyScaling(config);
        applyTheme(config);
        // The flags are also kept in the adapter for later refreshes.
        adapter.updateCurrentController(refresh, scaling);
    }

    /**
     * A dark skin uses fixed black resources; any other skin takes the mask colour and content
     * drawable from the skin manager. The back icon and toolbar background are set in both cases.
     */
    private void applyTheme(ControllerConfig config) {
        int backgroundColor;
        Drawable contentBg;
        if (isDarkTheme()) {
            backgroundColor = resources.getColor(R.color.bg_softsmileypad_black_mask_color_default_black);
            viewPager.setBackgroundResource(R.drawable.bg_smiley_emoji_content_default_black);
        } else {
            // fetch theme resources
            backgroundColor = skinManager.getColor(R.color.bg_softsmileypad_black_mask_color);
            contentBg = skinManager.getDrawable(R.drawable.bg_smiley_emoji_content);
            viewPager.setBackgroundDrawable(contentBg);
        }
        backContent.setBackgroundResource(R.drawable.background_tab);

        Drawable backIcon = skinManager.getDrawable(R.drawable.ic_smiley_toolbar_back, RendingColorPosition.SOFTSMILEYDRWER_TOOLBAR_BACK_ICON);
        backToKeyboardIcon.setImageDrawable(backIcon);

        tabParent.setBackgroundColor(backgroundColor);
    }

    /**
     * Passes scaling as false, so whether emoji are shown is decided by the smiley pad manager's
     * state in isEmojiAllowed.
     */
    void applyConfigQuick(boolean refresh, ControllerConfig config) {
        applyConfig(refresh, false, config);
    }

    /**
     * With a config this is config.getToolbarHeight(), and the scaled candidate height is ignored;
     * without one it is candidateHeight unchanged.
     */
    private int getToolbarHeight() {
        return resolveToolbarHeight(scaleByConfig(candidateHeight));
    }

    /**
     * Example: config height 800 and toolbar height 120 give 680. Before applyConfig the result is
     * 0 minus candidateHeight.
     */
    public int getContentHeight() {
        return getConfigHeight() - getToolbarHeight();
    }

    public int getConfigOffset() {
        return config != null ? config.getOffset() : 0;
    }

    public int getConfigHeight() {
        return config != null ? config.getHeight() : 0;
    }

    public int getConfigSpan() {
        return config != null ? config.getSpan() : 1;
    }

    /**
     * Each scale helper returns its argument unchanged while config is null.
     */
    public int scaleByConfig(int height) {
        return config != null ? config.scaleHeight(height) : height;
    }

    public int scaleWidthByConfig(int height) {
        return config != null ? config.scaleWidth(height) : height;
    }

    public int scaleSizeByConfig(int height) {
        return config != null ? config.scaleSize(height) : height;
    }

    /**
     * The argument is used only when there is no config.
     */
    public int resolveToolbarHeight(int candidateHeight) {
        return config != null ? config.getToolbarHeight() : candidateHeight;
    }

    public boolean isDarkTheme() {
        return skinManager.isDarkSkin();
    }

    /**
     * Calls onShow on every controller that already exists at a pager position, then updates the
     * current one with the adapter's stored flags.
     */
    void refreshControllers() {
        adapter.notifyControllersShown();
        adapter.refreshCurrentController();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The steps run in order: logging, duration timers, saving the title, popup handling,
        // controller creation, hiding the other controllers, and a delayed refresh of the current
        // one.
        FuncManager fm = FuncManager.getInstance();
        fm.onSmileyTabSelected();

        PermissionManager.setRequestEnabled(false);

        updateTabGuide(position);
        SoftSmileyPadType type = toolbarTypes.get(position);
        // The old title is read before saveSelectedTitle overwrites it. This lets the duration
        // timer for the previous tab end and the timer for the new tab begin, both keyed
        // "EMOJI_PANEL_" plus a title.
        final String selectTile = Settings.getInstance().getStringSetting(230);

        TPDurationCollector.getInstance(context).end("EMOJI_PANEL_" + selectTile);
        TPDurationCollector.getInstance(context).begin("EMOJI_PANEL_" + type.getTitle());

        // Must run before saveSelectedTitle, because it compares the new title with the stored
        // one.
        onTabChanged(type.getTitle());
        saveSelectedTitle(type.getTitle());

        // The GIF tab shows its toast; any other tab closes an open GIF popup and resets the GIF
        // status.
        if (type == SoftSmileyPadType.EMOJI_GIF) {
            EmojiGifToastProvider.show();
        } else if (EmojiGifPopupWindowManager.getInstance().isShowing()) {
            EmojiGifPopupWindowManager.getInstance().dismiss();
            EmojiGifStatusManager.getInstance().reset();
        }

        // Leaving the boom-text tab while its popup is up dismisses and disables boom text,
        // restores the candidate and returns. That selection then creates, hides and refreshes no
        // controllers.
        if (type != SoftSmileyPadType.EMOJI_BOOMTEXT) {
            if (BoomTextPopupWindow.isPopupShowing()) {
                Engine.getInstance().getWidgetManager().getBoomTextManager().dismiss();
                Engine.getInstance().getWidgetManager().getBoomTextManager().setEnabled(false);
                Engine.getInstance().getWidgetManager().getSmileyPadManager().restoreCandidate();
                return;
            }
        } else {
            // On the boom-text tab, a null extracted text counts as empty; whether the editor text
            // is empty is logged before boom text is shown and the candidate updated with false.
            ExtractedText extractedText = Engine.getInstance().getIms().getAdvancedInputConnection().
                    getExtractedText();

            boolean extractEmpty = false;
            if (extractedText == null || TextUtils.isEmpty(extractedText.text)) {
                extractEmpty = true;
            }
            UserDataCollect.getInstance(context).setItem("APP_BOOMTEXT_ICON_CLICK", extractEmpty, "/UI/APP_BOOMTEXT/");
            Engine.getInstance().getWidgetManager().getBoomTextManager().show();
            Engine.getInstance().getWidgetManager().getSmileyPadManager().updateCandidate(false);
        }

        // Controller creation is skipped here when the map holds only the boom-text controller;
        // the adapter still creates page controllers on demand.
        if (!hasController(type) && !hasOnlyBoomTextController()) {
            controllers.put(type,
                    ControllerFactory.create(context, type, this));
        }

        AbsSoftSmileyController cur = controllers.get(type);

        // Only EMOTION preloads, and it does so on a new background thread on each selection of
        // that tab.
        if (type == SoftSmileyPadType.EMOTION) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cur.preload();
                }
            }).start();
        }

        // Every controller except the selected one gets onHide; the first exception is printed and
        // stops the remaining calls.
        try {
            for (AbsSoftSmileyController controller : controllers.values()) {
                if (controller != cur) {
                    controller.onHide();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Waiting for controller for first screen rendering
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refreshCurrentController();
            }
        }, 10);
    }

    private boolean hasController(SoftSmileyPadType type) {
        return controllers.containsKey(type) && controllers.get(type) != null;
    }

    /**
     * True only when the map has exactly one entry and that entry is a non-null boom-text
     * controller.
     */
    private boolean hasOnlyBoomTextController() {
        return controllers.size() == 1 && hasController(SoftSmileyPadType.EMOJI_BOOMTEXT);
    }

    /**
     * Resets the skin manager's "sk_func" item state to 0 only when the tab title differs from the
     * stored one.
     */
    private void onTabChanged(String title) {
        String selectTile = Settings.getInstance().getStringSetting(230);
        if (!title.equals(selectTile)) {
            FuncManager.getInstance().getSkinManager().setItemState("sk_func", 0);
        }
    }

    /**
     * Positions outside toolbarTypes are ignored. Otherwise the method logs the tab and marks its
     * SmileyTabItem selected, creating and caching the item if the tab strip has not built it yet.
     */
    private void updateTabGuide(int position) {
        SoftSmileyPadType type = null;
        if (toolbarTypes != null && position < toolbarTypes.size())
            type = toolbarTypes.get(position);
        if (type == null)
            return;

        if (type == SoftSmileyPadType.EMOTION) {
            UserDataCollect.getInstance(context).setItem("EMOJI_PANEL/SMILEY_EMOTION", "SHOW", "/UI/");
        }

        if (type == SoftSmileyPadType.AREMOJI) {
            UserDataCollect.getInstance(context).setItem("APP_AREMOJI_ICON_CLICK", true, "/UI/APP_AREMOJI/");
        }

        SmileyTabItem item = tabItems.get(type.getGuidePointId());
        if (item == null) {
            item = new SmileyTabItem(context, type.getGuidePointId());
            tabItems.put(type.getGuidePointId(), item);
        }
        item.markSelected();
        logPanelShow(type);
    }

    private void logPanelShow(SoftSmileyPadType type) {
        UserDataCollect.getInstance(context).setItem("EMOJI_PANEL/" + type.getTitle(), "SHOW", "/UI/");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Does nothing without a config. All four sizes, the divider height included, go through
     * scaleWidth.
     */
    private void applyScaling(ControllerConfig config) {
        if (config == null) {
            return;
        }
        // scale tab divider
        int tabDividerHeight = config.scaleWidth(dividerMinHeight);
        ScaleManager.setHeight(tabDivider, tabDividerHeight);
        // scale back to keyboard
        int bckContentWidth = config.scaleWidth(deleteParentMinWidth);
        ScaleManager.setWidth(backContent, bckContentWidth);
        int backIconSize = config.scaleWidth(this.backIconSize);
        ScaleManager.setSize(backToKeyboardIcon, backIconSize, backIconSize);
        // Scale padding
        int padding = config.scaleWidth(emojiPaddingHorizontal);
        tabParent.setPadding(padding, 0, padding, 0);
    }

    /**
     * Shows the toolbar and the pages; only when the engine is initialised does it fire the
     * "commit_candidate" Lua operation and process the event.
     */
    public void showPanel() {
        tabParent.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        if (Engine.isInitialized()) {
            Engine.getInstance().fireLuaCallOperation("commit_candidate");
            Engine.getInstance().processEvent();
        }
    }

    /**
     * Applies one alpha to the pager and both background views together.
     */
    private void setContentAlpha(float alpha) {
        viewPager.setAlpha(alpha);
        backgroundView.setAlpha(alpha);
        contentViewBackground.setAlpha(alpha);
    }

    /**
     * INVISIBLE keeps the layout space, and resetting alpha to 1 and translation to 0 means the
     * next showPanel starts from a resting state.
     */
    private void hideContent() {
        viewPager.setVisibility(View.INVISIBLE);
        viewPager.setAlpha(FULL_ALPHA);
        viewPager.setTranslationY(0);
        hideTabParent();
    }

    private void hideTabParent() {
        tabParent.setVisibility(View.INVISIBLE);
        tabParent.setAlpha(FULL_ALPHA);
        tabParent.setTranslationY(0);
    }

    /**
     * The pages are hidden as on a tab change; the action runs synchronously after hiding; null
     * means nothing to run.
     */
    public void hideAndRun(boolean animate, Runnable action) {
        hideContent();
        // Unlike onPageSelected, this calls onHide on every controller, the current one included.
        for (AbsSoftSmileyController controller : controllers.values()) {
            controller.onHide();
        }
        if (action != null) {
            action.run();
        }
    }

    /**
     * Pages are controller views drawn from the outer map, so a controller outlives destroyItem
     * and instantiateItem re-adds its existing view. As the tab provider it builds each tab view
     * and swaps icons on select and unselect.
     */
    class SoftSmileyPadAdapter extends PagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

        /**
         * Size handed to ExpandTouchRegionListener for each tab's touch area.
         */
        private static final int TAB_TOUCH_WIDTH = 180;
        private static final int TAB_TOUCH_HEIGHT = 60;
        /**
         * Saved by updateCurrentController and reused by refreshCurrentController.
         */
        private boolean shouldRefresh = false;
        private boolean shouldAnimate = false;
        private ArrayList<SoftSmileyPadType> typeList = new ArrayList<SoftSmileyPadType>();

        private SoftSmileyPadAdapter() {
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * it; null or empty input leaves the adapter with zero pages.
         */
        public void setTypes(ArrayList<SoftSmileyPadType> types) {
            this.typeList.clear();
            if (types != null && !types.isEmpty()) {
                this.typeList.addAll(types);
            }
        }

        @Override
        public int getCount() {
            return typeList != null ? typeList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key is the view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A missing controller is created here, so a page can appear even if no controller was
            // made for it earlier.
            View view = getOrCreateController(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only when a controller exists; the controller stays in the map for
            // reuse.
            if (getExistingController(position) != null)
                container.removeView(getExistingController(position).getView());
        }

        private AbsSoftSmileyController getExistingController(int position) {
            return hasController(typeList.get(position)) ? controllers.get(typeList.get(position)) : null;
        }

        private AbsSoftSmileyController getOrCreateController(int position) {
            SoftSmileyPadType type = typeList.get(position);
            if (!hasController(type)) {
                controllers.put(type, ControllerFactory.create(context, type, SoftSmileyPadViewController.this));
            }
            return controllers.get(typeList.get(position));
        }

        /**
         * The flags are kept for refreshCurrentController, which runs later from onPageSelected and
         * when the pad shows again.
         */
        private void updateCurrentController(boolean refresh, boolean animation) {
            shouldRefresh = refresh;
            shouldAnimate = animation;
            if (getCount() > 0) {
                // Looks only at existing controllers; if the current page has none, nothing is
                // updated.
                AbsSoftSmileyController controller = getExistingController(viewPager.getCurrentItem());
                if (controller != null) {
                    controller.setShown(true);
                    controller.update(refresh, isEmojiAllowed(animation));
                }
            }
        }

        final void refreshCurrentController() {
            if (getCount() > 0) {
                AbsSoftSmileyController controller = getExistingController(viewPager.getCurrentItem());
                if (controller != null) {
                    controller.setShown(true);
                    controller.update(shouldRefresh, isEmojiAllowed(shouldAnimate));
                }
            }
        }

        // True when forced by the caller, otherwise taken from the smiley pad manager
        private boolean isEmojiAllowed(boolean defaultValue) {
            // Example: false with the engine not initialised returns false; with it initialised,
            // the manager's isEmojiShowing decides.
            if (defaultValue) {
                return defaultValue;
            }
            if (Engine.isInitialized() && (Engine.getInstance().getWidgetManager() != null)) {
                return Engine.getInstance().getWidgetManager().getSmileyPadManager().isEmojiShowing();
            }
            return false;
        }

        /**
         * Sets each existing controller's shown flag to the given value; positions without a
         * controller are skipped.
         */
        private void updateAllControllers(boolean refresh) {
            if (getCount() > 0) {
                for (int i = 0; i < getCount(); i++) {
                    AbsSoftSmileyController controller = getExistingController(i);
                    if (controller != null) {
                        controller.setShown(refresh);
                    }
                }
            }
        }

        private void notifyControllersShown() {
            if (getCount() > 0) {
                for (int i = 0; i < getCount(); i++) {
                    AbsSoftSmileyController controller = getExistingController(i);
                    if (controller != null) {
                        controller.onShow();
                    }
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because each tab is a custom view from getTabView.
            return "";
        }


        @Override
        public View getTabView(ViewGroup parent, final int position) {
            // Reuses the SmileyTabItem cached under the type's guide point id. The tab stores its
            // position as a tag, which onTabSelected and onTabUnselected later read. It also
            // widens the touch area, adds the circle overlay on the MyGif tab, and sets the normal
            // icon, sized from the scaled divider height when a config exists.
            String guidePointID = null;
            SoftSmileyPadType type = null;
            if (typeList != null && position < typeList.size()) {
                type = typeList.get(position);
                guidePointID = type.getGuidePointId();
            }

            SmileyTabItem item = tabItems.get(guidePointID);
            if (item == null) {
                item = new SmileyTabItem(context, guidePointID);
                tabItems.put(guidePointID, item);
            }

            // Extend the touch region of indicator
            final View tabWrapper = item.getView();
            if (type != null) {
                tabWrapper.setContentDescription(type.getTitle());
            }
            item.refreshGuidePoint();
            tabWrapper.setOnTouchListener(new ExpandTouchRegionListener(context, TAB_TOUCH_WIDTH, TAB_TOUCH_HEIGHT));
            tabWrapper.setTag(position);

            //add circle icon for mygif
            if (GuidePointLocalConstId.SMILEY_TAB_MYGIF.toString().equals(typeList.get(position).getGuidePointId())) {
                addCircleIcon(tabWrapper);
            }

            ImageView iconView = ((ImageView) tabWrapper.findViewById(R.id.psts_tab_icon));
            iconView.setImageDrawable(skinManager.getDrawable(typeList.get(position).getDrawableId(), RendingColorPosition.SOFTSMILEYDRWER_NAVIGATION_ICON_NORMAL));
            if (config != null) {
                int tabIconSize = config.scaleWidth(dividerMinHeight);
                ScaleManager.setSize(iconView, tabIconSize, tabIconSize);
            }
            return tabWrapper;
        }

        /**
         * Returns without change when the tab has no circle container, the overlay is already
         * present, or no inflater is available. Otherwise it inflates without a root and adds the
         * overlay centred at full size.
         */
        private void addCircleIcon(View parentView) {
            RelativeLayout circleParent = (RelativeLayout) parentView.findViewById(R.id.rl_pager_tabstrip);
            if (circleParent == null) {
                return;
            }
            //prevent repeated inflation
            View hasInflate = circleParent.findViewById(R.id.rl_circle_icon);
            if (hasInflate != null) {
                return;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            View circleIcon = inflater.inflate(R.layout.layout_circle_icon_for_mygif, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            circleParent.addView(circleIcon, lp);
        }

        @Override
        public void onTabSelected(View tabWrapper) {
            // The Integer tag is the position set in getTabView; the selected drawable is used,
            // through the avatar logic for MyGif.
            Object tag = tabWrapper.getTag();
            if (tag != null && tag instanceof Integer) {
                Integer position = (Integer) tag;
                SoftSmileyPadType type = typeList.get(position);
                //mygif tab icon can be the unique avatar icon
                if (GuidePointLocalConstId.SMILEY_TAB_MYGIF.toString().equals(type.getGuidePointId())) {
                    setMyGifTabIcon(tabWrapper, type.getSelectedDrawableId(), true);
                } else {
                    setTabIcon(tabWrapper, type.getSelectedDrawableId(), true);
                }

            }
        }

        @Override
        public void onTabUnselected(View tabWrapper) {
            Object tag = tabWrapper.getTag();
            if (tag != null && tag instanceof Integer) {
                Integer position = (Integer) tag;
                SoftSmileyPadType type = typeList.get(position);
                //mygif tab icon should support the unique avatar icon
                if (GuidePointLocalConstId.SMILEY_TAB_MYGIF.toString().equals(type.getGuidePointId())) {
                    setMyGifTabIcon(tabWrapper, type.getDrawableId(), false);
                } else {
                    setTabIcon(tabWrapper, type.getDrawableId(), false);
                }
            }
        }
        /**
         * The rendering colour position follows the selected state, so the skin tints selected and
         * normal icons differently.
         */
        private void setTabIcon(View tab, int drawableId, boolean selected) {
            ImageView iconView = (ImageView) tab.findViewById(R.id.psts_tab_icon);
            if (iconView != null) {
                RendingColorPosition position = selected ?
                        RendingColorPosition.SOFTSMILEYDRWER_NAVIGATION_ICON_SELECTED : RendingColorPosition.SOFTSMILEYDRWER_NAVIGATION_ICON_NORMAL;
                iconView.setImageDrawable(skinManager.getDrawable(drawableId, position));
            }
        }
        /**
         * With the experiment off, the plain icon is shown. When selected, the selected icon is
         * shown and the circle cleared. When unselected, the avatar circle is shown if an avatar
         * exists with a non-empty icon URL; otherwise the new MyGif icon is shown and the circle
         * cleared.
         */
        private void setMyGifTabIcon(View tab, int drawableId, boolean selected) {
            if (!isAvatarIconEnabled()) {
                setTabIcon(tab, drawableId, selected);
                return;
            }

            if (selected) {
                setTabIcon(tab, drawableId, true);
                setCircleIcon(tab, "", 0);
                return;
            }

            if (MyGifSettings.getInstance().isAvatarCreated(context)) {
                CatIconItem catIconItem = MyGifSettings.getInstance().getCatIconItem(context);
                if (catIconItem != null && !TextUtils.isEmpty(catIconItem.iconUrl)) {
                    setCircleIcon(tab, catIconItem.iconUrl, catIconItem.bgResId);
                } else {
                    setTabIcon(tab, R.drawable.ic_smiley_mygif_icon_new, false);
                    setCircleIcon(tab, "", 0);
                }
            } else {
                setTabIcon(tab, R.drawable.ic_smiley_mygif_icon_new, false);
                setCircleIcon(tab, "", 0);
            }
        }

        /**
         * An empty URL shows the plain icon and hides the three circle views. A URL hides the
         * icon, shows the circles, loads the bitmap through Glide and sets the background
         * resource. If the visibility already matches the request, it returns early, so a call
         * with a URL while the avatar is showing leaves the loaded image as it is.
         */
        private void setCircleIcon(View tab, String resUrl, int bgRes) {
            ImageView iconView = (ImageView) tab.findViewById(R.id.psts_tab_icon);
            CircleImageView circleIcon = (CircleImageView) tab.findViewById(R.id.mygif_circle_icon);
            CircleImageView circleIconBg = (CircleImageView) tab.findViewById(R.id.mygif_circle_icon_bg);
            CircleImageView circleIconMask = (CircleImageView) tab.findViewById(R.id.mygif_circle_icon_mask);
            if (iconView == null || circleIcon == null || circleIconBg == null || circleIconMask== null) {
                return;
            }

            boolean hasUrl = !TextUtils.isEmpty(resUrl);
            int visibility = iconView.getVisibility();
            if ((hasUrl && visibility == View.GONE) || (!hasUrl && visibility == View.VISIBLE)) {
                return;
            }
            //show icon
            iconView.setVisibility(hasUrl ? View.GONE : View.VISIBLE);
            circleIcon.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
            circleIconBg.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
            circleIconMask.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
            if (hasUrl) {
                Glide.with(context).load(resUrl).asBitmap().into(circleIcon);
                circleIconBg.setImageResource(bgRes);
            }
        }

        /**
         * True only when the experiment value is the string "2"; any other value, null included,
         * gives false.
         */
        private boolean isAvatarIconEnabled() {
            String expValue = EzAlterExperiment.avatar_icon_in_emoji_panel.getExpValue();
            if ("2".equals(expValue)) {
                return true;
            }
            return false;
        }
    }
}
