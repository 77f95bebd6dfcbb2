/*
 * Activity that introduces the AI feature with skip and enable buttons, records page events and
 * clicks in statistics, and hands off to the next guide when done. FuncManager is initialized in
 * onCreate before the views are built and released in onDestroy. A returnedFromSettings flag
 * decides when a resume means the guide should close. onActivityResult clears that flag, so
 * returning results are routed by request code instead.
 */
package com.daltedex.smartinput5.ai.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.GuideNavigator;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;
import com.daltedex.smartinput5.ui.DrawableUtils;
import com.daltedex.smartinput5.usage.StatisticsManager;

public class TPGuideAI extends TouchPalCustomizeActivity {

    private final String tag = getClass().getSimpleName();

    private final String statPage = "ai_guide";
    /**
     * Clicks are recorded under this prefix plus the action name, for example ai_guide_ui/skip.
     */
    private final String statPrefix = statPage + "_ui/";

    final String skipAction = "skip";
    final String enableAction = "enalbe";

    private TextView skipButton;
    private TextView enableButton;
    private TextView introText;

    /**
     * Request codes matched in onActivityResult: the first opens the accessibility guide, and the
     * second closes this guide.
     */
    final int requestAccessibility = 100;
    private final int requestEnable = 200;

    private boolean returnedFromSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStats();
        initViews();
        logEvent("ON_CREATE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume after the first one closes the guide
        if (returnedFromSettings) {
            finishGuide();
        } else {
            returnedFromSettings = true;
        }
        logEvent("ON_RESUME");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FuncManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before the following onResume, so clearing the flag here makes
        // that resume set it again instead of finishing.
        returnedFromSettings = false;
        if (requestCode == requestAccessibility) {
            TPAIAccessibilityGuideActivity.start(getApplicationContext(), "EXTRA_SRC_GUIDE_AI");
        } else if (requestCode == requestEnable) {
            finishGuide();
        }
    }

    private void initStats() {
        FuncManager.init(getApplicationContext());
    }

    private void initViews() {
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_guide_ai);

        ImageView headerView = (ImageView) findViewById(R.id.header);
        ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
        double ratio = DrawableUtils.getAspectRatio(getApplicationContext(), R.drawable.guide_header_ai);
        // Height is derived from the drawable's aspect ratio: a width of 720 px with ratio 2.0
        // gives 360 px.
        headerLp.height = (int) (headerLp.width / ratio);
        headerView.setLayoutParams(headerLp);

        skipButton = (TextView) findViewById(R.id.skip);
        skipButton.setText(getResString(R.string.ai_guide_btn_skip));
        skipButton.setOnClickListener(new SkipClickListener(this));

        introText = (TextView) findViewById(R.id.ai_guide_intro);
        introText.setText(getResString(R.string.ai_guide_intro_text));

        enableButton = (TextView) findViewById(R.id.enable);
        enableButton.setText(getResString(R.string.ai_guide_btn_enable));
        enableButton.setOnClickListener(new EnableClickListener(this));
    }

    private void logEvent(String type) {
        StatisticsManager.getInstance(getApplicationContext()).record(statPage, type, "/UI/");
    }

    final void logClick(String action) {
        StatisticsManager.getInstance(getApplicationContext()).record(statPrefix + action, "clicked", "/UI/");
    }

    private void finishGuide() {
        // Used both by the enable result and by any later resume, so each exit path goes through
        // the same next-guide handoff.
        GuideNavigator.startNextGuide(this);
        finish();
    }
}
