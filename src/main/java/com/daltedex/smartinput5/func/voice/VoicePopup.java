package com.daltedex.smartinput5.func.voice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smartinput5.engine.Engine;

/** Shows the voice panel in place of the keys and records while it shows. */
public class VoicePopup {
    private final Context context;
    private GVoiceKeyboardPanel panel;

    public VoicePopup(Context context) {
        this.context = context;
    }

    /** Opens the voice panel over the key area and starts listening. */
    public void show() {
        ViewGroup keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        if (keys == null) {
            return;
        }
        if (panel == null) {
            panel = new GVoiceKeyboardPanel(context);
        }
        if (panel.getParent() != keys) {
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            keys.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        panel.setVisibility(View.VISIBLE);
        panel.resetState();
        panel.showWaveView();
        Engine.getInstance().getGVoiceManager().start(panel);
    }

    public boolean isShowing() {
        return panel != null && panel.getParent() != null && panel.getVisibility() == View.VISIBLE;
    }

    /** Commits what is pending, stops listening and hides the panel. */
    public void dismiss() {
        if (panel != null) {
            panel.resetState();
            panel.setVisibility(View.GONE);
        }
    }
}
