package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** The bar's back arrow on DetailWebViewADActivity: the same as the back key. */
class AdBackClickListener implements View.OnClickListener {
    private final DetailWebViewADActivity activity;

    AdBackClickListener(DetailWebViewADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
