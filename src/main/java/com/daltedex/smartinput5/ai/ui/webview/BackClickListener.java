package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** The bar's back arrow on DetailWebViewActivity: the same as the back key. */
class BackClickListener implements View.OnClickListener {
    private final DetailWebViewActivity activity;

    BackClickListener(DetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
