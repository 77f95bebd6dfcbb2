package com.daltedex.smartinput5.ai.ui;

import android.view.View;

/** The tip's close button hides the tip. */
class CloseClickListener implements View.OnClickListener {
    private final AiExtractView view;

    CloseClickListener(AiExtractView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hideTipViews();
    }
}
