package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** A tap on the error view of DetailWebViewActivity: tries the page again. */
class ErrorClickListener implements View.OnClickListener {
    private final DetailWebViewActivity activity;

    ErrorClickListener(DetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load(false);
    }
}
