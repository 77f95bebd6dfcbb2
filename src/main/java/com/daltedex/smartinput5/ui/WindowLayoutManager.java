package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.ui.layout.ExtractViewType;
import com.daltedex.smartinput5.ui.layout.IComputeInsetsProvider;

/**
 * The keyboard window's views: the input view is the background view, which holds the function
 * bar above the key area.
 */
public class WindowLayoutManager {
    private final Context context;
    private FrameLayout backgroundView;
    private View inputView;
    private ExtractViewType extractViewType;
    private FrameLayout aiPanelRoot;
    private IComputeInsetsProvider touchableRegionProvider;

    public WindowLayoutManager(Context context) {
        this.context = context;
    }

    /** Makes the input view the service shows. */
    public View createInputView() {
        createBackgroundView();
        backgroundView.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.keyboard_input_view, backgroundView, true);
        inputView = backgroundView;
        if (aiPanelRoot != null) {
            backgroundView.addView(aiPanelRoot);
        }
        return inputView;
    }

    public View getInputView() {
        return inputView;
    }

    /** The view behind the bar and the keys. */
    public View getBackgroundView() {
        return backgroundView;
    }

    /** Makes the background view, which the bar's skin may be put on while its content inflates. */
    public void createBackgroundView() {
        if (backgroundView == null) {
            backgroundView = new FrameLayout(context);
        }
    }

    /** A second background layer; this window has none. */
    public View getSecondaryBackgroundView() {
        return null;
    }

    /** The candidate strip's view: the function bar. */
    public View getCandidateView() {
        return getFunctionBar();
    }

    public boolean isCandidateVisible() {
        View candidate = getCandidateView();
        return candidate != null && candidate.getVisibility() == View.VISIBLE;
    }

    /** Whether the input view is on screen. */
    public boolean isInputViewShown() {
        return inputView != null && inputView.isShown();
    }

    /** Whether the candidate strip sits outside the key area (its height is not the key area's). */
    public boolean isCandidateDetached() {
        View candidate = getCandidateView();
        return candidate == null || candidate.getParent() != getKeyboardArea();
    }

    public Context getContext() {
        return context;
    }

    /** The candidate strip's view while a hardware keyboard types: the same strip. */
    public View getHardKeyboardCandidateView() {
        return getCandidateView();
    }

    /**
     * Whether the candidate strip is expanded over the keys. The candidates come from the native
     * typing engine, which is not part of this app, so the strip never expands.
     */
    public boolean isCandidateExpanded() {
        return false;
    }

    /** Whether the expanded strip is collapsing. */
    public boolean isCandidateCollapsing() {
        return false;
    }

    /** Whether the expanded strip moves the content insets. */
    public boolean doesExpandedCandidateMoveInsets() {
        return false;
    }

    /** How far the expanded strip reaches above the bar, for the touchable region. */
    public int getExpandedCandidateTouchableHeight() {
        return 0;
    }

    /** How far the expanded strip reaches above the bar, for the content insets. */
    public int getExpandedCandidateContentHeight() {
        return 0;
    }

    /**
     * Whether the suggestion box (omnibox) shows. The commercial suggestions' server is not part of
     * this app, so the box never shows; it has no view and no height.
     */
    public boolean isOmniboxShowing() {
        return false;
    }

    /** Whether the suggestion box is closing. */
    public boolean isOmniboxClosing() {
        return false;
    }

    /** Whether the suggestion box moves the content insets. */
    public boolean doesOmniboxMoveInsets() {
        return false;
    }

    /** The suggestion box's reach above the keyboard: content, visible and touchable. */
    public int getOmniboxContentHeight() {
        return 0;
    }

    public int getOmniboxVisibleHeight() {
        return 0;
    }

    public int getOmniboxTouchableHeight() {
        return 0;
    }

    /** The suggestion box's view. */
    public View getOmniboxView() {
        return null;
    }

    public FunctionBar getFunctionBar() {
        return inputView == null ? null : (FunctionBar) inputView.findViewById(R.id.function_bar);
    }

    /** The area below the bar where the keys (or the smiley pad) show. */
    public ViewGroup getKeyboardArea() {
        return inputView == null ? null : (ViewGroup) inputView.findViewById(R.id.keyboard_area);
    }

    /** The view the extract area shows, or null when it shows none. */
    public ExtractViewType getExtractViewType() {
        return extractViewType;
    }

    /** The layer the AI panel shows in, over the bar and the keys; hidden until the panel shows. */
    public ViewGroup getAiPanelRoot() {
        if (aiPanelRoot == null) {
            createBackgroundView();
            aiPanelRoot = new FrameLayout(context);
            aiPanelRoot.setVisibility(View.GONE);
            backgroundView.addView(aiPanelRoot);
        }
        return aiPanelRoot;
    }

    /** A view that decides the touchable region while it shows, or null for the usual region. */
    public void setTouchableRegionProvider(IComputeInsetsProvider provider) {
        touchableRegionProvider = provider;
    }

    public IComputeInsetsProvider getTouchableRegionProvider() {
        return touchableRegionProvider;
    }
}
