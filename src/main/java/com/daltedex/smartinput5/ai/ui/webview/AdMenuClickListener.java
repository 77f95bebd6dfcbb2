package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** The bar's menu button on DetailWebViewADActivity: reloads the page. */
class AdMenuClickListener implements View.OnClickListener {
    private final DetailWebViewADActivity activity;

    AdMenuClickListener(DetailWebViewADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load(false);
    }
}
