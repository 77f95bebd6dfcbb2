package com.daltedex.smartinput5.ui;

import android.content.Context;

import com.daltedex.smartinput5.boomtext.BoomTextManager;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.paopaopanel.PaoPaoDrawer;
import com.daltedex.smartinput5.func.voice.VoicePopup;
import com.daltedex.smartinput5.ui.assist.AssistManager;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.smartinput5.ui.control.KeyboardZoomController;
import com.daltedex.smartinput5.ui.settings.KeyboardCustomizeMask;

/**
 * The widgets of the keyboard window: the function bar and the strip it sits in, the drawer,
 * popups, the smiley pad and the keyboard's size. The input method service owns one through the
 * engine.
 */
public class WidgetManager {
    private final Context context;
    private final KeyboardZoomController zoomController;
    private final CandidateViewWidget candidateWidget;
    private final SmileyPadManager smileyPadManager;
    private final KeyboardCustomizeMask customizeMask = new KeyboardCustomizeMask();
    private final AssistWidget assistWidget = new AssistWidget();
    private final FunctionBarTipWidget tipWidget = new FunctionBarTipWidget();
    private final SearchWidget searchWidget = new SearchWidget();
    private PaoPaoDrawer drawer;
    private LayoutSwitcherPopup layoutSwitcherPopup;
    private VoicePopup voicePopup;
    private BoomTextManager boomTextManager;
    private AiPanelManager aiPanelManager;
    private LayoutMetrics layoutMetrics;

    public WidgetManager(Context context) {
        this.context = context;
        zoomController = new KeyboardZoomController(context);
        candidateWidget = new CandidateViewWidget(context);
        smileyPadManager = new SmileyPadManager(context);
    }

    public KeyboardZoomController getKeyboardZoomController() {
        return zoomController;
    }

    /** The candidate strip: here the strip the function bar sits in. */
    public CandidateViewWidget getCandidateWidget() {
        return candidateWidget;
    }

    /** The key area, or null before the input view is made. */
    public com.daltedex.smartinput5.engine.KeyboardWidget getKeyboardWidget() {
        android.view.View keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        return keys == null ? null : new com.daltedex.smartinput5.engine.KeyboardWidget(keys);
    }

    /** The drawer; made here when create is set, else null until then. */
    public PaoPaoDrawer getDrawer(boolean create) {
        if (drawer == null && create) {
            drawer = new PaoPaoDrawer(context);
        }
        return drawer;
    }

    /** The drawer, made on first use. */
    public PaoPaoDrawer getDrawer() {
        return getDrawer(true);
    }

    /** The search suggestions widget. */
    public SearchWidget getSearchWidget() {
        return searchWidget;
    }

    /** The tip over the function bar. */
    public FunctionBarTipWidget getTipWidget() {
        return tipWidget;
    }

    /** The layout switcher popup, made on first use. */
    public LayoutSwitcherPopup getLayoutSwitcherPopup() {
        if (layoutSwitcherPopup == null) {
            layoutSwitcherPopup = new LayoutSwitcherPopup(context);
        }
        return layoutSwitcherPopup;
    }

    /** The keyboard's open popup, if one was made. */
    public LayoutSwitcherPopup getPopupWidget() {
        return layoutSwitcherPopup;
    }

    /** The assistant's widget. */
    public AssistWidget getAssistWidget() {
        return assistWidget;
    }

    /** The voice typing panel, made on first use. */
    public VoicePopup getVoicePopup() {
        if (voicePopup == null) {
            voicePopup = new VoicePopup(context);
        }
        return voicePopup;
    }

    /** The boom-text mode, made on first use. */
    public BoomTextManager getBoomTextManager() {
        if (boomTextManager == null) {
            boomTextManager = new BoomTextManager(context);
        }
        return boomTextManager;
    }

    /** The AI panel over the keys, made on first use. */
    public AiPanelManager getAiPanelManager() {
        if (aiPanelManager == null) {
            aiPanelManager = new AiPanelManager(context);
        }
        return aiPanelManager;
    }

    public LayoutMetrics getLayoutMetrics() {
        if (layoutMetrics == null) {
            layoutMetrics = new LayoutMetrics(context);
        }
        return layoutMetrics;
    }

    public AssistManager getAssistManager() {
        return AssistManager.getInstance();
    }

    public SmileyPadManager getSmileyPadManager() {
        return smileyPadManager;
    }

    public KeyboardCustomizeMask getKeyboardCustomizeMask() {
        return customizeMask;
    }

    /** Whether the bar's widgets (the logo's drawer) are on: they are while the keyboard runs. */
    public boolean isWidgetFeatureOn() {
        return Engine.isInitialized();
    }

    /** The function bar of the keyboard's input view, or null before the view is made. */
    public FunctionBar getFunctionBar() {
        return Engine.getInstance().getWindowLayoutManager().getFunctionBar();
    }

    /** The keyboard stops: open popups close. */
    public void release() {
        if (drawer != null && drawer.isShowing()) {
            drawer.hide();
        }
        if (boomTextManager != null) {
            boomTextManager.dismiss();
        }
        if (layoutSwitcherPopup != null && layoutSwitcherPopup.isShowing()) {
            layoutSwitcherPopup.dismiss();
        }
        FunctionBar bar = getFunctionBar();
        if (bar != null) {
            bar.onDetach();
        }
    }
}
