package com.daltedex.smartinput5.ai.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;
import com.daltedex.smartinput5.usage.StatisticsManager;

/**
 * Tells how to switch on the assistant's accessibility service. A tap on the text opens the
 * system's accessibility settings and closes the guide.
 */
public class TPAIAccessibilityGuideActivity extends TouchPalCustomizeActivity {
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, TPAIAccessibilityGuideActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsManager.getInstance(getApplicationContext()).record("ai_accessibility_guide",
                getIntent().getStringExtra(EXTRA_SOURCE), "/UI/");
        TextView guideText = new TextView(this);
        guideText.setText(getResString(R.string.ai_accessibility_guide_text));
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                finish();
            }
        });
        setContentView(guideText);
    }
}
