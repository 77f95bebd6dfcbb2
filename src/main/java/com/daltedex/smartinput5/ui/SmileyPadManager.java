package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.smileypanel.widget.SoftSmileyPadView;

/** Shows the smiley pad (emoji panel) in place of the keys. */
public class SmileyPadManager {
    private final Context context;
    private SoftSmileyPadView padView;

    public SmileyPadManager(Context context) {
        this.context = context;
    }

    /** Opens the smiley pad over the key area. */
    public void showPad() {
        ViewGroup keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        if (keys == null) {
            return;
        }
        if (padView == null) {
            padView = new SoftSmileyPadView(context);
        }
        if (padView.getParent() != keys) {
            if (padView.getParent() != null) {
                ((ViewGroup) padView.getParent()).removeView(padView);
            }
            keys.addView(padView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        padView.showPanel();
    }

    public boolean isEmojiShowing() {
        return padView != null && padView.getParent() != null && padView.getVisibility() == View.VISIBLE;
    }

    /**
     * The candidate strip follows the pad: with leavePad the pad closes and the keys come back;
     * otherwise the pad stays and its strip shows the pad's own mode (boom text).
     */
    public void updateCandidate(boolean leavePad) {
        if (padView == null) {
            return;
        }
        if (leavePad) {
            padView.hidePanel();
        } else {
            padView.setVisibility(View.VISIBLE);
        }
    }

    /** The pad's own mode ended: the pad shows as it was opened. */
    public void restoreCandidate() {
        if (padView != null && padView.getParent() != null) {
            padView.setVisibility(View.VISIBLE);
        }
    }
}
