package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.ui.layout.ExtractViewType;

/**
 * The keyboard window's views: the input view is the background view, which holds the function
 * bar above the key area.
 */
public class WindowLayoutManager {
    private final Context context;
    private FrameLayout backgroundView;
    private View inputView;
    private ExtractViewType extractViewType;

    public WindowLayoutManager(Context context) {
        this.context = context;
    }

    /** Makes the input view the service shows. */
    public View createInputView() {
        w();
        backgroundView.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.keyboard_input_view, backgroundView, true);
        inputView = backgroundView;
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
    public void w() {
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

    public FunctionBar getFunctionBar() {
        return inputView == null ? null : (FunctionBar) inputView.findViewById(R.id.function_bar);
    }

    /** The area below the bar where the keys (or the smiley pad) show. */
    public ViewGroup getKeyboardArea() {
        return inputView == null ? null : (ViewGroup) inputView.findViewById(R.id.keyboard_area);
    }

    /** The view the extract area shows, or null when it shows none. */
    public ExtractViewType f() {
        return extractViewType;
    }
}
