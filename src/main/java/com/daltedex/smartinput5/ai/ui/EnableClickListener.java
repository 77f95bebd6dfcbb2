package com.daltedex.smartinput5.ai.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Enable on the AI guide: records the click and opens the system's accessibility settings; their
 * result comes back to TPGuideAI.onActivityResult, which shows the accessibility guide.
 */
class EnableClickListener implements View.OnClickListener {
    private final TPGuideAI activity;

    EnableClickListener(TPGuideAI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick(activity.enableAction);
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                activity.requestAccessibility);
    }
}
