package com.daltedex.smartinput5.ui.assist.settings;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.daltedex.touchpal.ai.Talia;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;

/** The card screen's settings: a switch that turns the assistant on or off. */
public class AssistSettingsPanel extends PopupWindow {
    private final Switch assistantSwitch;

    public AssistSettingsPanel(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.assist_settings_panel, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        assistantSwitch = getContentView().findViewById(R.id.assist_settings_switch);
    }

    /** Shows the assistant's current state. */
    public void refresh() {
        assistantSwitch.setOnCheckedChangeListener(null);
        assistantSwitch.setChecked(!Talia.getInstance().isDisabled());
        assistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Talia.getInstance().setDisabled(!checked);
                AnalyticsReporter.recordEventWithParam("chatbot_settings_switch", "on", checked);
            }
        });
    }
}
