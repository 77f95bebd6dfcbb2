/*
 * Shows a preference page with one battery-boost checkbox, and the page can open over the lock
 * screen. onCreate calls FuncManager.initBoost before wiring the checkbox. It seeds the checkbox
 * from boolean setting 476 and gives it a click listener. onDestroy turns boost mode off, so boost
 * mode is tied to this screen's lifetime. startSettings is the static launcher for callers holding
 * any Context.
 */
package com.daltedex.batteryboost;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.view.WindowManager;

import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.resource.ui.BasePreferenceActivity;

public class BatteryBoostSettingActivity extends BasePreferenceActivity {

    CheckBoxPreference boostCheckBox;

    Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        // These flags let the window show above the keyguard and dismiss a non-secure one, so the
        // page can open straight from a locked device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setPageTitle(getResString(R.string.optpage_lucky_locker_title));
        addPreferencesFromResource(R.xml.preference_battery_boost);
        FuncManager.initBoost(this);

        boostCheckBox = (CheckBoxPreference) findPreference(ConfigurationType.option_boost_battery_checkbox.toString());

        // The checkbox is looked up by key in the XML loaded just above. If that key is absent,
        // the page still opens without a checkbox instead of crashing.
        if (boostCheckBox != null) {
            boostCheckBox.setChecked(Settings.getInstance().getBoolSetting(476));
            boostCheckBox.setOnPreferenceClickListener(new BoostPreferenceClickListener(this));
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Boost mode is cleared whenever the screen is destroyed, whatever state the checkbox was
        // left in.
        FuncManager.setBoostMode(false);
    }

    public static void startSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BatteryBoostSettingActivity.class);
        // NEW_TASK is required when the caller is a non-activity context, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // launch failures are ignored
        }
    }
}
