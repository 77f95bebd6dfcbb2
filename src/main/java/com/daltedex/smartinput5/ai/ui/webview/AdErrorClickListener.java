package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** A tap on the error view of DetailWebViewADActivity: tries the page again. */
class AdErrorClickListener implements View.OnClickListener {
    private final DetailWebViewADActivity activity;

    AdErrorClickListener(DetailWebViewADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load(false);
    }
}
