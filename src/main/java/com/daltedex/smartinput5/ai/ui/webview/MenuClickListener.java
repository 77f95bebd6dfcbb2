package com.daltedex.smartinput5.ai.ui.webview;

import android.view.View;

/** The bar's menu button on DetailWebViewActivity: reloads the page. */
class MenuClickListener implements View.OnClickListener {
    private final DetailWebViewActivity activity;

    MenuClickListener(DetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load(false);
    }
}
