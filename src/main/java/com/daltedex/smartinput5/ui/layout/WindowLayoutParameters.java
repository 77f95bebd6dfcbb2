/*
 * Holds the per-mode layout state of an input method window. Each constant is one combination of
 * input layout code, full-screen flag and hardware-keyboard flag, and owns its own
 * FrameLayout.LayoutParams objects, cached top insets and touchable rectangle. A caller looks a
 * mode up with getWindowLayoutParameters and calls onComputeLayoutParams, which fills the params
 * and caches content/visible insets and a touchable rectangle in that constant. onComputeInsets
 * later starts from those cached values, adjusts them for the live candidate and omnibox views,
 * and writes them into InputMethodService.Insets, so layout must be computed before insets or they
 * start from zeros and an empty rectangle. Because enum constants are singletons, every caller of
 * the same mode shares and mutates the same params objects.
 */
package com.daltedex.smartinput5.ui.layout;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.growth.EzAlterExperiment;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.paopaopanel.KeyboardSubTypeProvider;
import com.daltedex.smartinput5.ui.DisplayMetricsUtils;
import com.daltedex.smartinput5.ui.WindowLayoutManager;
import com.daltedex.smartinput5.ui.control.KeyboardZoomController;
import com.daltedex.touchpal.ai.utils.AiUtility;
import com.daltedex.touchpal.commercial.sdk.CommercialEngine;
import com.daltedex.touchpal.commercial.suggestion.base.IOmniboxControllerListener;
import com.daltedex.touchpal.commercial.suggestion.controller.ShoppingSManager;
import com.daltedex.touchpal.commercial.suggestion.controller.SuggestionManager;

import java.util.HashMap;

/**
 * Dock, split and one-handed modes share the dock layout and dock insets code. Their full-screen
 * forms swap in the full-screen layout but keep dock insets. The two undock modes use the floating
 * layout with an arrow bar and their own insets, and the hardware-keyboard mode has separate
 * insets.
 */
public enum WindowLayoutParameters {

    /**
     * Layout code 0, not full screen; this is also the key that HARD_KEYBOARD would collide with
     * if it were put in the lookup map.
     */
    NORMAL(0, false) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeDockLayoutParams(context, kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },

    /**
     * Full-screen variants drop the omnibox controller, because doComputeFullScreenLayoutParams
     * takes none, yet still use the dock insets path, which does read the omnibox state from the
     * window manager.
     */
    NORMAL_FULLSCREEN(0, true) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeFullScreenLayoutParams(context, kbController, extractView);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },

    /**
     * Layout code 1; in this file it runs the same layout and insets code as NORMAL, so any
     * difference comes from the values the zoom controller reports.
     */
    SPLIT(1, false) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeDockLayoutParams(context, kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },

    SPLIT_FULLSCREEN(1, true) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeFullScreenLayoutParams(context, kbController, extractView);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },

    /**
     * Layout code 3; handled here exactly like NORMAL and SPLIT.
     */
    ONEHANDED(3, false) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeDockLayoutParams(context, kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },

    ONEHANDED_FULLSCREEN(3, true) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeFullScreenLayoutParams(context, kbController, extractView);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doDockComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
    },
    
    /**
     * Layout code 2. The undock computation is handed this constant's own param objects through
     * the getters, so the results land in the same fields the getters later return.
     */
    UNDOCK(2, false) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeUndockLayoutParams(context, 
                    getInputLayoutParams(), 
                    getInputPanelParams(), 
                    getArrowBarParams(), 
                    getExtractAreaParams(), 
                    getOmniBoxAreaParams(),
                    kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            // Undock insets keep the cached content and visible tops and move only the touchable
            // rectangle.
            doComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }

        @Override
        public FrameLayout.LayoutParams getInputBackgroundLayoutParams() {
            // The background matches the floating panel instead of the full-width input layout, so
            // it covers only the keyboard panel.
            return getInputPanelParams();
        }

        @Override
        public boolean supportWindowLayoutArrowBar() {
            // Only the two undock constants enable the arrow bar.
            return true;
        }
        
    },
    
    /**
     * Full-screen form of UNDOCK; its layout, insets, background and arrow bar behave exactly as
     * UNDOCK's.
     */
    UNDOCK_FULLSCREEN(2, true) {
        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeUndockLayoutParams(context, 
                    getInputLayoutParams(), 
                    getInputPanelParams(), 
                    getArrowBarParams(), 
                    getExtractAreaParams(), 
                    getOmniBoxAreaParams(),
                    kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            doComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }

        @Override
        public FrameLayout.LayoutParams getInputBackgroundLayoutParams() {
            return getInputPanelParams();
        }
        
        @Override
        public boolean supportWindowLayoutArrowBar() {
            return true;
        }
    },
    
    /**
     * The third argument marks this constant as hardware-keyboard, which keeps it out of the
     * lookup map; it is reached only through the isHardKeyboard flag of getWindowLayoutParameters.
     */
    HARD_KEYBOARD(0, false, true) {

        @Override
        public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
                IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
            doComputeDockLayoutParams(context, kbController, extractView, omniboxController);
        }

        @Override
        public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
                IComputeInsetsProvider computeInsetProvider) {
            // Hardware-keyboard insets are built from the candidate widget height and screen size,
            // not from the cached layout values.
            doHardKeyComputeInsets(windowLayoutManager, outInsets, computeInsetProvider);
        }
        
    };
    
    private static final String TAG = "WindowLayoutParameters";
    
    /**
     * Direction codes returned by the undock computation: AUTO (0) means the drawing area already
     * fit, and the others (1 to 4) name the last edge it was pushed back from.
     */
    public static final int LAYOUT_MOVE_LINE_AUTO = 0;
    public static final int LAYOUT_MOVE_LINE_LEFT = LAYOUT_MOVE_LINE_AUTO + 1;
    public static final int LAYOUT_MOVE_LINE_TOP = LAYOUT_MOVE_LINE_LEFT + 1;
    public static final int LAYOUT_MOVE_LINE_RIGHT = LAYOUT_MOVE_LINE_TOP + 1;
    public static final int LAYOUT_MOVE_LINE_BOTTOM = LAYOUT_MOVE_LINE_RIGHT + 1;

    /**
     * Maps a getKey string such as "1false" to its soft-keyboard constant; filled once by the
     * static block below.
     */
    private static HashMap<String, WindowLayoutParameters> sSoftKeyboardWindowLayoutParamsMap;
    
    static {
        // Enum constants are created before this static block runs, so values() already holds all
        // nine constants here.
        sSoftKeyboardWindowLayoutParamsMap = new HashMap<String, WindowLayoutParameters>();
        
        WindowLayoutParameters[] windowLayoutParams = WindowLayoutParameters.values();
        for (WindowLayoutParameters windowLayoutParam : windowLayoutParams) {
            // HARD_KEYBOARD has key "0false", the same as NORMAL, and comes later in values(), so
            // without this skip it would overwrite NORMAL in the map.
            if (windowLayoutParam.mIsHardKeyboard) {
                continue;
            }
            
            String key = WindowLayoutParameters.getKey(windowLayoutParam.mWindowInputLayout,
                    windowLayoutParam.mIsFullScreen);
            sSoftKeyboardWindowLayoutParamsMap.put(key, windowLayoutParam);
        }
    }
    
    /**
     * Layout code from the constructor (0, 1, 2 or 3 in the constants above); used only to build
     * the map key.
     */
    private int mWindowInputLayout;
    private boolean mIsFullScreen;
    private boolean mIsHardKeyboard;
    
    /**
     * These params are created once per constant and then mutated in place on every layout
     * compute, so anyone holding a reference sees the newest values.
     */
    private FrameLayout.LayoutParams mWindowLayoutParams;
    private FrameLayout.LayoutParams mInputLayoutParams;
    private FrameLayout.LayoutParams mInputPanelParams;
    private FrameLayout.LayoutParams mArrowLayoutParams;
    private FrameLayout.LayoutParams mExtractAreaParams;
    private FrameLayout.LayoutParams mOmniBoxAreaParams;
    
    /**
     * Cached by the last layout compute and read as the starting point by the insets methods; they
     * stay 0 until a layout has been computed.
     */
    private int mContentTopInsets;
    private int mVisibleTopInsets;
    /**
     * Screen-space rectangle the window accepts touches in; set by each layout compute and used as
     * the base rectangle for insets.
     */
    private Rect mTouchableRegion;
    /**
     * Area the floating keyboard may occupy; only the undock computation sets it.
     */
    private Rect mMoveableRegion;
    
    /**
     * Every params object starts as WRAP_CONTENT in both directions with default gravity and
     * margins until a layout compute overwrites it.
     */
    WindowLayoutParameters(int windowInputLayout, boolean isFullScreen, boolean isHardKeyboard) {
        mWindowInputLayout = windowInputLayout;
        mIsFullScreen = isFullScreen;
        mIsHardKeyboard = isHardKeyboard;
        
        // init drawing region
        mTouchableRegion = new Rect();
        mMoveableRegion = new Rect();
        mContentTopInsets = 0;
        mVisibleTopInsets = 0;

        // init window layout params
        mWindowLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        // init input layout params
        mInputLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        // init input panel params
        mInputPanelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        // init function bar params
        mArrowLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        // init extract area params
        mExtractAreaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // init omnibox area params
        mOmniBoxAreaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Soft-keyboard modes use this form, which sets the hardware flag to false.
     */
    WindowLayoutParameters(int windowInputLayout, boolean isFullScreen) {
        this(windowInputLayout, isFullScreen, false);
    }
    
    /**
     * Concatenates the decimal layout code and the boolean text; for example (2, true) gives
     * "2true" and (0, false) gives "0false".
     */
    public static String getKey(int windowInputLayout, boolean isFullScreen) {
        return new StringBuffer().append(windowInputLayout).append(isFullScreen).toString();
    }
    
    /**
     * The hardware flag wins over the other two arguments. Otherwise the result is a map lookup,
     * which yields null for a combination without a constant, such as layout code 4.
     */
    public static WindowLayoutParameters getWindowLayoutParameters(
            int windowInputLayout, boolean isFullScreen, boolean isHardKeyboard) {
        // Returns HARD_KEYBOARD even when isFullScreen is true, since that constant has no
        // full-screen form.
        if (isHardKeyboard) {
            return HARD_KEYBOARD;
        }
        
        String key = getKey(windowInputLayout, isFullScreen);
        return sSoftKeyboardWindowLayoutParamsMap.get(key);
    }
    
    /**
     * Returns the live object, not a copy, so a caller's changes alter this mode's cached layout.
     */
    public FrameLayout.LayoutParams getWindowLayoutParams() {
        return mWindowLayoutParams;
    }
    
    public FrameLayout.LayoutParams getInputLayoutParams() {
        return mInputLayoutParams;
    }
    
    /**
     * By default the background uses the full input layout params; the undock constants override
     * this to use the panel params.
     */
    public FrameLayout.LayoutParams getInputBackgroundLayoutParams() {
        return mInputLayoutParams;
    }
    
    public FrameLayout.LayoutParams getInputPanelParams() {
        return mInputPanelParams;
    }
    
    public FrameLayout.LayoutParams getArrowBarParams() {
        return mArrowLayoutParams;
    }
    
    public FrameLayout.LayoutParams getExtractAreaParams() {
        return mExtractAreaParams;
    }

    public FrameLayout.LayoutParams getOmniBoxAreaParams() {
        return mOmniBoxAreaParams;
    }
    
    /**
     * No-op base; every constant here overrides it.
     */
    public void onComputeLayoutParams(Context context, KeyboardZoomController kbController,
            IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
    }

    /**
     * No-op base; every constant here overrides it with one of the three insets methods below.
     */
    public void onComputeInsets(WindowLayoutManager windowLayoutManager, InputMethodService.Insets outInsets,
            IComputeInsetsProvider computeInsetProvider) {
    }

    /**
     * Builds insets for the hardware-keyboard mode. By default the insets mark a full-width strip
     * as tall as the candidate widget at the bottom of the screen; for example, with a 1920 px
     * screen and a 120 px widget the top is 1800 and the bottom 1920. A visible candidate view
     * re-anchors that strip at its on-screen Y.
     */
    public void doHardKeyComputeInsets(WindowLayoutManager windowLayoutManager,
            InputMethodService.Insets outInsets, IComputeInsetsProvider computeInsetProvider) {
        if (null == outInsets) {
            return;
        }

        Context context = windowLayoutManager.getContext();
        int screenWidth = DisplayMetricsUtils.getScreenWidth(context);
        int screenHeight = DisplayMetricsUtils.getScreenHeight(context);

        // Assumes the engine singleton, its widget manager and candidate widget are all available;
        // nothing here guards against them being absent.
        int inputViewHeight = Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();

        int top = screenHeight - inputViewHeight;
        int contentTop = top;
        int visibleTop = top;
        int left = 0;
        int right = screenWidth;
        int bottom = top + inputViewHeight;

        View candidateView = windowLayoutManager.getHardKeyboardCandidateView();
        // A candidate view that is hidden or missing leaves the default bottom strip in place.
        if (null != candidateView && candidateView.getVisibility() == View.VISIBLE) {
            int [] locations = new int[2];
            candidateView.getLocationInWindow(locations);

            contentTop = locations[1];
            visibleTop = locations[1];

            top = locations[1];
            bottom = top + inputViewHeight;

            // While the candidate view is expanded and not collapsing, the content and visible
            // tops rise by the expanded content height. The touch top rises by the touchable
            // height, and the bottom stays under the candidate bar.
            if (windowLayoutManager.isCandidateExpanded() && !windowLayoutManager.isCandidateCollapsing()) {
                contentTop -= windowLayoutManager.getExpandedCandidateContentHeight();
                visibleTop -= windowLayoutManager.getExpandedCandidateContentHeight();
                
                top -= windowLayoutManager.getExpandedCandidateTouchableHeight();
            }
        }

        // A provider replaces the whole touchable rectangle, but the content and visible tops
        // computed above are kept.
        if (null != computeInsetProvider) {
            Rect tmpregion = computeInsetProvider.getTouchableRegion();
            left = tmpregion.left;
            top = tmpregion.top;
            right = tmpregion.right;
            bottom = tmpregion.bottom;
        }

        outInsets.contentTopInsets = contentTop;
        outInsets.visibleTopInsets = visibleTop;
        // With TOUCHABLE_INSETS_REGION the system routes touches inside touchableRegion to the
        // input method and lets those outside fall through to the app beneath.
        outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;

        outInsets.touchableRegion.setEmpty();

        outInsets.touchableRegion.set(left, top, right, bottom);
    }
    
    /**
     * Dock insets start from the values cached by the last dock or full-screen layout compute and,
     * when the candidate view is visible, re-anchor them to that view's on-screen Y.
     */
    public void doDockComputeInsets(WindowLayoutManager windowLayoutManager,
            InputMethodService.Insets outInsets, IComputeInsetsProvider computeInsetProvider) {
        if (null == outInsets) {
            return;
        }

        int contentTop = mContentTopInsets;
        int visibleTop = mVisibleTopInsets;
        int left = mTouchableRegion.left;
        int top = mTouchableRegion.top;
        int right = mTouchableRegion.right;
        int bottom = mTouchableRegion.bottom;
        
        View candidateView = windowLayoutManager.getCandidateView();
        // The touchable rectangle keeps the height cached at layout time but is moved so its top
        // is the candidate view's window Y.
        if (null != candidateView && candidateView.getVisibility() == View.VISIBLE) {
            int [] locations = new int[2];
            candidateView.getLocationInWindow(locations);

            contentTop = locations[1];
            visibleTop = locations[1];

            top = locations[1];
            bottom = top + mTouchableRegion.height();

            // Candidate View is expand && Omnibox is invisible
            if (windowLayoutManager.isCandidateExpanded() && !windowLayoutManager.isCandidateCollapsing()
                    && (!windowLayoutManager.isOmniboxShowing() || windowLayoutManager.isOmniboxClosing() )) {
                // The expanded candidate always enlarges the touch area, but it moves the content
                // and visible insets only when the window manager says it should.
                if (windowLayoutManager.doesExpandedCandidateMoveInsets()) {
                    contentTop -= windowLayoutManager.getExpandedCandidateContentHeight();
                    visibleTop -= windowLayoutManager.getExpandedCandidateContentHeight();
                }

                top -= windowLayoutManager.getExpandedCandidateTouchableHeight();
            // Omnibox is visible && Candidate View is invisible
            } else if (windowLayoutManager.isOmniboxShowing() && !windowLayoutManager.isOmniboxClosing()
                        && (!windowLayoutManager.isCandidateExpanded() || windowLayoutManager.isCandidateCollapsing())) {
                if (windowLayoutManager.doesOmniboxMoveInsets()) {
                    // The omnibox view's current height is added back because part of the omnibox
                    // is already inside the window. For example, a content height of 300 with a
                    // view height of 100 moves the top up by 200.
                    contentTop = contentTop - windowLayoutManager.getOmniboxContentHeight() + windowLayoutManager.getOmniboxView().getHeight();
                    visibleTop = visibleTop - windowLayoutManager.getOmniboxVisibleHeight() + windowLayoutManager.getOmniboxView().getHeight();
                }

                top = top - windowLayoutManager.getOmniboxTouchableHeight() + windowLayoutManager.getOmniboxView().getHeight();
            // Candidate View is expand && Omnibox is visible
            } else if (windowLayoutManager.isCandidateExpanded() && !windowLayoutManager.isCandidateCollapsing()
                        && windowLayoutManager.isOmniboxShowing() && !windowLayoutManager.isOmniboxClosing()) {
                if (windowLayoutManager.doesExpandedCandidateMoveInsets()) {
                    if (windowLayoutManager.doesOmniboxMoveInsets()) {
                        // When both panels are open, the insets move by the larger of the two
                        // corrections, and only if both the candidate and the omnibox are set to
                        // move insets.
                        int biggerCorrectHeight = Math.max(windowLayoutManager.getOmniboxContentHeight()
                                - windowLayoutManager.getOmniboxView().getHeight(),
                                windowLayoutManager.getExpandedCandidateContentHeight());
                        contentTop -= biggerCorrectHeight;
                        visibleTop -= biggerCorrectHeight;
                    }
                }

                // Example: omnibox touchable 250 with view height 80 gives 170, candidate
                // touchable is 200, so the top rises by max(170, 200) = 200.
                int correctHeight = Math.max(windowLayoutManager.getOmniboxTouchableHeight()
                            - windowLayoutManager.getOmniboxView().getHeight(),
                        windowLayoutManager.getExpandedCandidateTouchableHeight());

                top -= correctHeight;
            }
        }

        // A provider overrides the whole touchable rectangle, while the content and visible tops
        // from above are kept.
        if (null != computeInsetProvider) {
            Rect tmpregion = computeInsetProvider.getTouchableRegion();
            left = tmpregion.left;
            top = tmpregion.top;
            right = tmpregion.right;
            bottom = tmpregion.bottom;
        }

        outInsets.contentTopInsets = contentTop;
        outInsets.visibleTopInsets = visibleTop;
        outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;

        outInsets.touchableRegion.setEmpty();
        outInsets.touchableRegion.set(left, top, right, bottom);
    }
    
    /**
     * Insets for the undock modes. The content and visible tops stay at the cached values, which
     * the undock layout sets to the screen height, so only the touchable rectangle follows the
     * candidate and omnibox.
     */
    public void doComputeInsets(WindowLayoutManager windowLayoutManager,
            InputMethodService.Insets outInsets, IComputeInsetsProvider computeInsetProvider) {
        if (null == outInsets) {
            return;
        }

        int contentTop = mContentTopInsets;
        int visibleTop = mVisibleTopInsets;
        int left = mTouchableRegion.left;
        int top = mTouchableRegion.top;
        int right = mTouchableRegion.right;
        int bottom = mTouchableRegion.bottom;
        
        View candidateView = windowLayoutManager.getCandidateView();
        // As in the dock path, the cached rectangle height is kept while its top moves to the
        // candidate view's window Y.
        if (null != candidateView && candidateView.getVisibility() == View.VISIBLE) {
            int [] locations = new int[2];
            candidateView.getLocationInWindow(locations);

            top = locations[1];
            bottom = top + mTouchableRegion.height();

            if (windowLayoutManager.isCandidateExpanded() && !windowLayoutManager.isCandidateCollapsing()
                    && (!windowLayoutManager.isOmniboxShowing() || windowLayoutManager.isOmniboxClosing() )) {
                top -= windowLayoutManager.getExpandedCandidateTouchableHeight();
            } else if (windowLayoutManager.isOmniboxShowing() && !windowLayoutManager.isOmniboxClosing()
                        && (!windowLayoutManager.isCandidateExpanded() || windowLayoutManager.isCandidateCollapsing())) {
                // Unlike the dock path, the omnibox view's own height is not added back here; the
                // full touchable height is used.
                top -= windowLayoutManager.getOmniboxTouchableHeight();
            } else if (windowLayoutManager.isCandidateExpanded() && !windowLayoutManager.isCandidateCollapsing()
                        && windowLayoutManager.isOmniboxShowing() && !windowLayoutManager.isOmniboxClosing()) {
                // When both panels are open, the touch top rises by the taller touchable height,
                // e.g. max(250, 200) = 250.
                int correctHeight = Math.max(windowLayoutManager.getOmniboxTouchableHeight(),
                        windowLayoutManager.getExpandedCandidateTouchableHeight());
                top -= correctHeight;
            }
        }

        // A provider overrides the whole rectangle but not the content and visible tops.
        if (null != computeInsetProvider) {
            Rect tmpregion = computeInsetProvider.getTouchableRegion();
            left = tmpregion.left;
            top = tmpregion.top;
            right = tmpregion.right;
            bottom = tmpregion.bottom;
        }

        outInsets.contentTopInsets = contentTop;
        outInsets.visibleTopInsets = visibleTop;
        outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;

        outInsets.touchableRegion.setEmpty();
        outInsets.touchableRegion.set(left, top, right, bottom);
    }
    
    /**
     * Unpacks the zoom controller into the explicit-value overload. getY() is passed as the panel
     * width, getPanelHeight as its height, getPanelLeft as its left and getHeightOffset as its
     * distance from the bottom. Returns that overload's move-direction code.
     */
    public int doComputeUndockLayoutParams(Context context,
            FrameLayout.LayoutParams inputLayoutParams,
            FrameLayout.LayoutParams inputPanelParams,
            FrameLayout.LayoutParams arrowLayoutParams,
            FrameLayout.LayoutParams extractAreaParams,
            FrameLayout.LayoutParams omniBoxAreaParams,
            KeyboardZoomController kbController,
            IExtractViewControllerListener extractView,
            IOmniboxControllerListener omniboxController) {
        kbController.getInputLayoutWidth();
        kbController.getInputLayoutHeight();
        return doComputeUndockLayoutParams(context, 
                inputLayoutParams, 
                inputPanelParams, 
                arrowLayoutParams, 
                extractAreaParams, 
                omniBoxAreaParams, 
                kbController.getY(), 
                kbController.getPanelHeight(), 
                kbController.getPanelLeft(),
                kbController.getHeightOffset(),
                extractView,
                omniboxController);
    }
    
    /**
     * Places the floating keyboard. The allowed region is the screen below a minimum top (raised
     * by the extract view's height). The drawing area is the panel plus the arrow bar under it; if
     * it does not fit, it is shifted back inside, and all params are then derived from the shifted
     * area.
     */
    public int doComputeUndockLayoutParams(Context context, 
            FrameLayout.LayoutParams inputLayoutParams,
            FrameLayout.LayoutParams inputPanelParams,
            FrameLayout.LayoutParams arrowLayoutParams,
            FrameLayout.LayoutParams extractAreaParams,
            FrameLayout.LayoutParams omniBoxAreaParams,
            int viewWidth, int viewHeight, int viewLeft, int viewBottom,
            IExtractViewControllerListener extractView,
            IOmniboxControllerListener omniboxController) {
        // These two values are the full screen size, used for the window and the allowed region.
        int suggestViewWidth = DisplayMetricsUtils.getScreenWidth(context);
        int suggestViewHeight = DisplayMetricsUtils.getScreenHeight(context);
        
        int moveableLineTop;
        int minWindowLayoutTop = getMinWindowLayoutTop(context);
        if (null != extractView) {
            // Reserving the extract view's height keeps the extract area, which is placed above
            // the keyboard, on screen when the panel is dragged to the top.
            moveableLineTop = minWindowLayoutTop + extractView.getHeight();
        } else {
            moveableLineTop = minWindowLayoutTop;
        }
        
        if (null == mMoveableRegion) {
            mMoveableRegion = new Rect();
        }
        
        // Allowed region: full width, from the computed top line down to the screen bottom.
        mMoveableRegion.set(0, moveableLineTop, suggestViewWidth, suggestViewHeight);
        
        int arrowBarHeight = getArrowBarHeight(context);
        
        // Example: screen height 2000, viewBottom 300, viewHeight 800, arrow bar 40, left 50,
        // width 900 gives the rectangle (50, 900, 950, 1740); the bottom extends 40 px past the
        // panel for the arrow bar.
        Rect drawingArea = new Rect(viewLeft, suggestViewHeight - viewBottom - viewHeight, 
                viewLeft + viewWidth, (suggestViewHeight - viewBottom) + arrowBarHeight);
        
        int moveLineDrection = LAYOUT_MOVE_LINE_AUTO;
        // Each overflowing edge sets an offset and a direction. Right is checked after left and
        // bottom after top, so when both sides of an axis overflow the later check wins, and the
        // returned direction is the last edge matched. Example: area top 100 against region top
        // 150 gives offsetY 50 and TOP.
        if (!mMoveableRegion.contains(drawingArea)) {
            int offsetX = 0;
            int offsetY = 0;
            
            if (drawingArea.left < mMoveableRegion.left) {
                offsetX = mMoveableRegion.left - drawingArea.left;
                moveLineDrection = LAYOUT_MOVE_LINE_LEFT;
            }
            
            if (drawingArea.right > mMoveableRegion.right) {
                offsetX = mMoveableRegion.right - drawingArea.right;
                moveLineDrection = LAYOUT_MOVE_LINE_RIGHT;
            }
            
            if (drawingArea.top < mMoveableRegion.top) {
                offsetY = mMoveableRegion.top - drawingArea.top;
                moveLineDrection = LAYOUT_MOVE_LINE_TOP;
            }
            
            if (drawingArea.bottom > mMoveableRegion.bottom) {
                offsetY = mMoveableRegion.bottom - drawingArea.bottom;
                moveLineDrection = LAYOUT_MOVE_LINE_BOTTOM;
            }
            
            drawingArea.offset(offsetX, offsetY);
        } 
        
        final int windowLayoutPanelLeft = 0;
        final int windowLayoutPanelBottom = 0;
        // set window layout parameters
        mWindowLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mWindowLayoutParams.width = suggestViewWidth;
        mWindowLayoutParams.height = suggestViewHeight;
        mWindowLayoutParams.leftMargin = windowLayoutPanelLeft;
        mWindowLayoutParams.bottomMargin = windowLayoutPanelBottom;
        
        final int inputLayoutPanelLeft = 0;
        final int inputLayoutPanelBottom = 0;
        // set input layout parameters
        inputLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        inputLayoutParams.width = suggestViewWidth;
        // Height reaches from the screen bottom to the panel's top. Continuing the example, 2000 -
        // 1740 + 40 = 300, at least the arrow bar height, plus the 800 px panel gives 1100.
        inputLayoutParams.height = Math.max(suggestViewHeight - drawingArea.bottom + arrowBarHeight, arrowBarHeight)
                + viewHeight;
        inputLayoutParams.leftMargin = inputLayoutPanelLeft;
        inputLayoutParams.bottomMargin = inputLayoutPanelBottom;
        
        final int inputWindowPanelLeft = drawingArea.left;
        // This is the panel's distance above the screen bottom (300 in the example); the max keeps
        // at least the arrow bar's height below the panel.
        final int arrowLayoutMaginBottom = Math.max(suggestViewHeight - drawingArea.bottom + arrowBarHeight, arrowBarHeight);
        final int inputWindowPanelBottom = arrowLayoutMaginBottom;
        // set input window(soft keyboard panel) parameters
        inputPanelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        inputPanelParams.width = viewWidth;
        inputPanelParams.height = viewHeight;
        inputPanelParams.leftMargin = inputWindowPanelLeft;
        inputPanelParams.bottomMargin = inputWindowPanelBottom;

        // set arrow bar layout parameters
        arrowLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        arrowLayoutParams.width = viewWidth;
        arrowLayoutParams.height = arrowBarHeight;
        arrowLayoutParams.leftMargin = inputWindowPanelLeft;
        // The arrow bar sits directly under the panel: bottom margin 260 and height 40 in the
        // example, so it spans 260 to 300 px above the screen bottom.
        arrowLayoutParams.bottomMargin = arrowLayoutMaginBottom - arrowBarHeight;
        
        if (null != extractView) {
            // set extract area parameters
            extractAreaParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            extractAreaParams.width = extractView.getWidth();
            extractAreaParams.height = extractView.getHeight();

            int marginLeft = extractView.getLeftMargin();
            // When the extract view follows the keyboard, it lines up with the panel's left edge
            // instead of its own margin.
            if (extractView.followsKeyboardLeft()) {
                marginLeft = inputWindowPanelLeft; 
            }

            extractAreaParams.leftMargin = marginLeft;
            // The extract area sits directly on top of the input layout.
            extractAreaParams.bottomMargin = inputLayoutParams.height;
        }
        
        // Setting both tops to the screen height reports that the floating keyboard covers none of
        // the app's content; doComputeInsets passes these values through unchanged.
        mContentTopInsets = suggestViewHeight;
        mVisibleTopInsets = mContentTopInsets;
        int arrowBarFunctionTop = drawingArea.bottom;
        if (null != omniboxController) {
            // set omnibox area parameters
            omniBoxAreaParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            omniBoxAreaParams.width = omniboxController.getWidth();
            omniBoxAreaParams.height = omniboxController.getHeight();
            omniBoxAreaParams.leftMargin = omniboxController.getLeftMargin();
            // Like the extract area, the omnibox sits directly on top of the input layout.
            omniBoxAreaParams.bottomMargin = inputLayoutParams.height;
        }
        
        // The touchable rectangle runs from the drawing area's top to its bottom plus the height
        // of whichever of the extract area and omnibox is present, or the taller of the two when
        // both are.
        if (null != extractView && null == omniboxController) {
            // extract area display           
            arrowBarFunctionTop = arrowBarFunctionTop + extractView.getHeight();
        } else if (null != omniboxController && null == extractView) {
            // omnibox area display
            arrowBarFunctionTop = arrowBarFunctionTop + omniboxController.getHeight();
        } else if (null != omniboxController && null != extractView) {
            // occur simultaneously
            arrowBarFunctionTop = arrowBarFunctionTop + Math.max(omniboxController.getHeight(),
                    extractView.getHeight());
        }
        
        mTouchableRegion.set(drawingArea.left, drawingArea.top, drawingArea.right,
                arrowBarFunctionTop);

        // AUTO when no shift was needed; otherwise the last edge the area was pushed from.
        return moveLineDrection;
    }
    
    /**
     * Lays out the docked keyboard. The window spans the screen width, and the input layout and
     * panel are sized from the zoom controller and anchored bottom-left; then the content/visible
     * tops and touchable rectangle are cached for doDockComputeInsets. top is the input layout's
     * top edge, clamped to 0 when the layout is taller than the screen.
     */
    public void doComputeDockLayoutParams(Context context, KeyboardZoomController kbController,
            IExtractViewControllerListener extractView, IOmniboxControllerListener omniboxController) {
        int suggestViewWidth = DisplayMetricsUtils.getScreenWidth(context);
        int suggestViewHeight = DisplayMetricsUtils.getScreenHeight(context);
        
        int inputLayoutWidth = kbController.getInputLayoutWidth();
        int inputLayoutHeight = kbController.getInputLayoutHeight();
        int softKeyboardPanelWidth = kbController.getY();
        int softKeyboardPanelHeight = kbController.getPanelHeight();
        int top = Math.max(suggestViewHeight - inputLayoutHeight, 0);
        // 190 dp converted to pixels, e.g. 570 px at density 3.0; reserved above the keyboard for
        // the smaller window heights below.
        int extraHeight = (int)(190 * context.getResources().getDisplayMetrics().density);
        
        // set window layout parameters
        mWindowLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        mWindowLayoutParams.width = suggestViewWidth;

        // Cases that use the full screen height come first: the handwriting full keyboard, API
        // level 28 and up, suggestion style 0, or a showing search widget under the "NEW"
        // experiment value. Otherwise the height comes from an experiment top margin, or a fixed
        // extra height above the input layout.
        if (isHandWriteFullKeyboard()) {
            mWindowLayoutParams.height = suggestViewHeight;
        } else if (Build.VERSION.SDK_INT >= 28) {
            mWindowLayoutParams.height = suggestViewHeight;
        } else if (SuggestionManager.isEnabled()
                && SuggestionManager.getInstance().getStyle() == 0) {
            mWindowLayoutParams.height = suggestViewHeight;
        } else if (Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null
                && Engine.getInstance().getWidgetManager().getSearchWidget() != null
                && Engine.getInstance().getWidgetManager().getSearchWidget().isShowing()
                && "NEW".equalsIgnoreCase(EzAlterExperiment.search_show_style.getExpValue())) {
            mWindowLayoutParams.height = suggestViewHeight;
        } else if (!AiUtility.usesFixedWindowHeight()) {
            // The experiment default is parsed first and kept when the live value cannot be
            // parsed.
            EzAlterExperiment.ai_talia_detail_top_margin.updateGlobalValue();
            String tm = EzAlterExperiment.ai_talia_detail_top_margin.getExpValue();
            int topMargin = Integer.parseInt(EzAlterExperiment.ai_talia_detail_top_margin.getDefaultValue());
            try {
                topMargin = Integer.parseInt(tm);
            } catch (Exception e) {
            }
            int defaultHeight = suggestViewHeight - AiUtility.dpToPx(topMargin);
            // Example: screen 2000, top margin 100 dp at density 3.0 (300 px) gives 1700; input
            // layout 700 plus 570 extra gives 1270, so the height is max(1700, 1270) = 1700.
            mWindowLayoutParams.height = Math.max(defaultHeight, extraHeight + inputLayoutHeight);
        } else {
            mWindowLayoutParams.height = extraHeight + inputLayoutHeight;
        }

        mWindowLayoutParams.leftMargin = 0;
        mWindowLayoutParams.bottomMargin = 0;
        
        // set input layout parameters
        mInputLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mInputLayoutParams.width = inputLayoutWidth;
        mInputLayoutParams.height = inputLayoutHeight;
        mInputLayoutParams.leftMargin = 0;
        mInputLayoutParams.bottomMargin = 0;
        
        // set input window(soft keyboard panel) parameters
        int softKeyboardLeft = kbController.getPanelLeft();
        int softKeyboardBottom = kbController.getHeightOffset();
        mInputPanelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mInputPanelParams.width = softKeyboardPanelWidth;
        mInputPanelParams.height = softKeyboardPanelHeight;
        mInputPanelParams.leftMargin = softKeyboardLeft;
        mInputPanelParams.bottomMargin = softKeyboardBottom;
        
        // The extract area sits directly above the input layout and, if it follows the keyboard,
        // aligns with the panel's left.
        if (null != extractView) {
            // set extract area parameters
            mExtractAreaParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            mExtractAreaParams.width = extractView.getWidth();
            mExtractAreaParams.height = extractView.getHeight();

            int marginLeft = extractView.getLeftMargin();
            if (extractView.followsKeyboardLeft()) {
                marginLeft = softKeyboardLeft; 
            }

            mExtractAreaParams.leftMargin = marginLeft;
            mExtractAreaParams.bottomMargin = inputLayoutHeight;
        }

        // The omnibox height is WRAP_CONTENT while shopping suggestions exist for the current
        // language, in suggestion style 3, or when the expand switch is on. The expand switch also
        // overrides the window height chosen above with the full screen height; in every other
        // case the controller's fixed height is used.
        if (null != omniboxController) {
            final String lang = CommercialEngine.getInstance().getLanguageHolder().getLanguage();
            if (SuggestionManager.isShoppingEnabled() && ShoppingSManager.getInstance().hasSuggestions(lang)) {
                mOmniBoxAreaParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else if (SuggestionManager.isEnabled()
                    && SuggestionManager.getInstance().getStyle() == 3) {
                mOmniBoxAreaParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }else if (CommercialEngine.getInstance().getExpandSwitch().isExpanded()){
                mOmniBoxAreaParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                mWindowLayoutParams.height = suggestViewHeight;
            }else{
                mOmniBoxAreaParams.height = omniboxController.getHeight();
            }
            // set omnibox area parameters
            mOmniBoxAreaParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            mOmniBoxAreaParams.leftMargin = omniboxController.getLeftMargin();
            // The bottom margin places the omnibox at the controller's omnibox bottom plus the
            // keyboard's height offset, then lowers it by the overlap so it covers that much of
            // the keyboard.
            mOmniBoxAreaParams.bottomMargin = kbController.getOmniboxBottom() + kbController.getHeightOffset() - omniboxController.getKeyboardOverlap();
            mOmniBoxAreaParams.width = omniboxController.getWidth();
        }
        
        // Only panels that exist and report showing move the insets; a configured but hidden panel
        // leaves them at the keyboard top.
        boolean isExtractViewVisible = null != extractView && extractView.isShowing();
        boolean isOmniboxVisible = null != omniboxController && omniboxController.isShowing();

        int contentTopInsets = top;
        int visibleTopInsets = top;
        if (isExtractViewVisible && !isOmniboxVisible) {
            contentTopInsets = top - extractView.getReachAboveKeyboard();
            visibleTopInsets = top - extractView.getReachAboveKeyboard();
        } else if (isOmniboxVisible && !isExtractViewVisible) {
            // getOmniboxContentTop is 0 unless the global window manager also reports the omnibox
            // showing. In that case the top drops to keyboard top plus the omnibox margin, e.g.
            // 1300 - 0 + 20 = 1320.
            contentTopInsets = top - getOmniboxContentTop(omniboxController) 
                    + kbController.getOmniboxMargin();

            visibleTopInsets = top - getOmniboxVisibleTop(omniboxController) 
                    + kbController.getOmniboxMargin();
        } else if (isOmniboxVisible && isExtractViewVisible) {
            // With both panels visible, the insets rise by the larger reach above the keyboard,
            // comparing the extract reach with the omnibox top minus its margin.
            int extractViewExpandTop = Math.max(extractView.getReachAboveKeyboard(),
                    getOmniboxContentTop(omniboxController) - kbController.getOmniboxMargin());
            contentTopInsets = top - extractViewExpandTop;

            extractViewExpandTop = Math.max(extractView.getReachAboveKeyboard(),
                    getOmniboxVisibleTop(omniboxController) - kbController.getOmniboxMargin());

            visibleTopInsets = top - extractViewExpandTop;
        }

        mContentTopInsets = contentTopInsets;
        mVisibleTopInsets = visibleTopInsets;

        // update touchable region
        mTouchableRegion.set(0, contentTopInsets, suggestViewWidth, suggestViewHeight);
    }

    /**
     * True only when the engine is initialized, the current language id is "chinese_handwrite" and
     * the keyboard subtype provider reports 2.
     */
    private boolean isHandWriteFullKeyboard() {
        if (!Engine.isInitialized()) {
            return false;
        }

        String currLanguageId = Engine.getInstance().getCurrentLanguageId();
        boolean isFullKeyboard = 2 == KeyboardSubTypeProvider
                .getKeyboardSubType();
        return "chinese_handwrite".equals(currLanguageId) && isFullKeyboard;
    }
    
    /**
     * Full-screen layout: the window is only as tall as the input layout and no omnibox is placed.
     * An extract view that is passed in moves the insets even if it is not showing, unlike the
     * dock path, which checks isShowing.
     */
    public void doComputeFullScreenLayoutParams(Context context, 
            KeyboardZoomController kbController, IExtractViewControllerListener extractView) {
        int suggestViewWidth = DisplayMetricsUtils.getScreenWidth(context);
        int suggestViewHeight = DisplayMetricsUtils.getScreenHeight(context);
        
        int inputLayoutWidth = kbController.getInputLayoutWidth();
        int inputLayoutHeight = kbController.getInputLayoutHeight();
        int softKeyboardPanelWidth = kbController.getY();
        int softKeyboardPanelHeight = kbController.getPanelHeight();
        // Top edge of the input layout on screen, clamped to 0 when the layout is taller than the
        // screen.
        int top = Math.max(suggestViewHeight - inputLayoutHeight, 0);
        
        // set window layout parameters
        mWindowLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mWindowLayoutParams.width = suggestViewWidth;
        mWindowLayoutParams.height = inputLayoutHeight;
        mWindowLayoutParams.leftMargin = 0;
        mWindowLayoutParams.bottomMargin = 0;
        
        // set input layout parameters
        mInputLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mInputLayoutParams.width = inputLayoutWidth;
        mInputLayoutParams.height = inputLayoutHeight;
        mInputLayoutParams.leftMargin = 0;
        mInputLayoutParams.bottomMargin = 0;
        
        // set input window(soft keyboard panel) parameters
        int softKeyboardLeft = kbController.getPanelLeft();
        int softKeyboardBottom = kbController.getHeightOffset();
        mInputPanelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mInputPanelParams.width = softKeyboardPanelWidth;
        mInputPanelParams.height = softKeyboardPanelHeight;
        mInputPanelParams.leftMargin = softKeyboardLeft;
        mInputPanelParams.bottomMargin = softKeyboardBottom;
        
        int contentTopInsets = top;
        int visibleTopInsets = top;
        if (null != extractView) {
            // set extract area parameters
            mExtractAreaParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            mExtractAreaParams.width = extractView.getWidth();
            mExtractAreaParams.height = extractView.getHeight();

            int marginLeft = extractView.getLeftMargin();
            if (extractView.followsKeyboardLeft()) {
                marginLeft = softKeyboardLeft; 
            }

            mExtractAreaParams.leftMargin = marginLeft;
            mExtractAreaParams.bottomMargin = inputLayoutHeight;
            
            // The insets rise by the extract view's reach above the keyboard, e.g. top 1300 with a
            // reach of 150 gives 1150.
            contentTopInsets = top - extractView.getReachAboveKeyboard();
            visibleTopInsets = top - extractView.getReachAboveKeyboard();
        }
        
        mContentTopInsets = contentTopInsets;
        mVisibleTopInsets = visibleTopInsets;

        // update touchable region
        mTouchableRegion.set(0, contentTopInsets, suggestViewWidth, suggestViewHeight);
    }

    /**
     * Minimum top line for the floating keyboard, read from a dimension resource in pixels.
     */
    private int getMinWindowLayoutTop(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.window_input_layout_min_top_height);
    }

    /**
     * Height of the undock arrow bar, read from a dimension resource in pixels.
     */
    private int getArrowBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.window_function_bar_handle_height);
    }

    /**
     * Requires both a controller and the global window manager reporting the omnibox showing;
     * otherwise 0, which leaves the dock insets unmoved by the omnibox.
     */
    private int getOmniboxContentTop(IOmniboxControllerListener omniboxController) {
        return (null != omniboxController && isOmniboxVisible())
                ? omniboxController.getContentTop() : 0;
    }

    private int getOmniboxVisibleTop(IOmniboxControllerListener omniboxController) {
        return (null != omniboxController && isOmniboxVisible())
                ? omniboxController.getVisibleTop() : 0;
    }

    /**
     * False before the engine is initialized, so the omnibox terms above drop to 0 early in
     * startup.
     */
    private boolean isOmniboxVisible() {
        if (!Engine.isInitialized()) {
            return false;
        }

        return Engine.getInstance().getWindowLayoutManager().isOmniboxShowing();
    }
    
    /**
     * False by default; only the UNDOCK and UNDOCK_FULLSCREEN constants return true.
     */
    public boolean supportWindowLayoutArrowBar() {
        return false;
    }
}
