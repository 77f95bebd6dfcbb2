package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

/**
 * The smiley pad: the tab row over the pages, behind them a background and the content's
 * background. Its SoftSmileyPadViewController runs the tabs and pages; the pad hands it its size.
 */
public class SoftSmileyPadView extends FrameLayout {
    private boolean decorMode;
    private final View backgroundView;
    private final View contentViewBackground;
    private final SoftSmileyPadViewController controller;
    private Runnable applyConfigRunnable;

    public SoftSmileyPadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.soft_smiley_pad, this, true);
        backgroundView = findViewById(R.id.smiley_pad_background);
        contentViewBackground = findViewById(R.id.smiley_content_background);
        controller = new SoftSmileyPadViewController(this);
    }

    /** Whether the pad is shown in the bar's decor (tabs only) rather than over the keys. */
    public void setDecorMode(boolean decorMode) {
        this.decorMode = decorMode;
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public View getContentViewBackground() {
        return contentViewBackground;
    }

    /** The pad opens over the keys: the pages and tabs show and the pages are told. */
    public void showPanel() {
        setVisibility(View.VISIBLE);
        controller.showPanel();
        controller.refreshControllers();
    }

    /** The pad closes and the keys show again. */
    public void hidePanel() {
        controller.hideAndRun(false, new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    /** The pad's size changed: the controller scales the tabs and pages to it. */
    @Override
    protected void onSizeChanged(final int width, final int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (decorMode || width == 0 || height == 0) {
            return;
        }
        applyConfigRunnable = new Runnable() {
            @Override
            public void run() {
                controller.applyConfig(false, true, new ControllerConfig(getContext(), width, height, getTop()));
            }
        };
        post(applyConfigRunnable);
    }

    /** The pad leaves the window (the keyboard closes): a pending resize no longer applies. */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(applyConfigRunnable);
        super.onDetachedFromWindow();
    }
}
