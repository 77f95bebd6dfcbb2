package com.daltedex.applock;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.daltedex.applock.patternlock.utils.SettingWrapper;
import com.daltedex.smartinput5.engine.Settings;

/**
 * App lock options: turns the lock on or off (setting 487); turning it on without a pattern asks for one.
 */
public class AppLockOptionActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AppLockOptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_option_layout);
        CheckBox enabled = (CheckBox) findViewById(R.id.cb_app_lock_enabled);
        enabled.setChecked(Settings.getInstance().getBoolSetting(487));
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.getInstance().setBoolSetting(487, isChecked);
                if (isChecked && !SettingWrapper.isPatternSet()) {
                    AppLockSetPatternActivity.launch(AppLockOptionActivity.this, true);
                }
            }
        });
    }
}
