package com.daltedex.batteryboost;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.daltedex.smartinput5.engine.Settings;

/** The battery boost checkbox writes its state to setting 476. */
public class BoostPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final BatteryBoostSettingActivity activity;

    public BoostPreferenceClickListener(BatteryBoostSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Settings.getInstance().setBoolSetting(476, ((CheckBoxPreference) preference).isChecked());
        return true;
    }
}
