package com.daltedex.jackpot;

import android.app.Activity;
import android.view.View;

/**
 * The close button leaves the game the way the back key does.
 */
class CloseClickListener implements View.OnClickListener {
    private final Activity mActivity;

    CloseClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }
}
