package com.daltedex.smartinput5.ai.ui;

import android.view.View;

import com.daltedex.smartinput5.func.GuideNavigator;

/** Skip on the AI guide: records the click and moves on to the next guide. */
class SkipClickListener implements View.OnClickListener {
    private final TPGuideAI activity;

    SkipClickListener(TPGuideAI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick(activity.skipAction);
        GuideNavigator.startNextGuide(activity);
        activity.finish();
    }
}
