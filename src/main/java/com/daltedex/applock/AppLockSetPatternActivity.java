/*
 * Shows the screen where the user draws a new unlock pattern. It runs the pattern widget in create
 * mode and closes with RESULT_OK once a pattern is made. The app icon comes from the package-name
 * extra, or from the manager's currently locking package when that extra is empty. A launch
 * carrying the open-setting extra also opens the locked-app list after success. Usage events
 * record the arrival and whether this is a first set or a reset.
 */
package com.daltedex.applock;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.daltedex.applock.patternlock.utils.SettingWrapper;
import com.daltedex.applock.patternlock.widget.ILockListener;
import com.daltedex.applock.patternlock.widget.PatternLockContainer;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.ResourcesUtils;
import com.daltedex.smartinput5.ui.TouchPalCompatActivity;
import com.daltedex.smartinput5.usage.UserDataCollect;

import java.util.HashMap;

public class AppLockSetPatternActivity extends TouchPalCompatActivity
{
    /**
     * Only the presence of this extra matters: onCreate tests hasExtra, so any value marks the
     * launch as coming from settings.
     */
    public static final String EXTRA_OPEN_SETTING = "open_setting";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    boolean fromSettings = false;

    /**
     * The new-task flag lets a non-Activity context start this screen. When openSetting is false
     * the extra is left out entirely rather than written as false, because onCreate checks only
     * for its presence.
     */
    public static void launch(Context context, boolean openSetting)
    {
        Intent intent = new Intent();
        intent.setClass(context, AppLockSetPatternActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (openSetting)
        {
            intent.putExtra(EXTRA_OPEN_SETTING, true);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // init runs before super.onCreate and pairs with the release in onDestroy.
        FuncManager.init(this);
        super.onCreate(savedInstanceState);
        setFullScreenMode(false);
        setContentView(R.layout.applock_set_pattern_layout);
        findViewById(R.id.rl_toolbar_content).setVisibility(View.GONE);

        // The stub is given the set-pattern hint layout. The background image is looked up inside
        // that inflated layout and may be absent, hence the null check.
        ViewStub vs = (ViewStub) findViewById(R.id.viewStub);
        vs.setLayoutResource(R.layout.layout_pattern_lock_hint_set_pattern);
        View backView = vs.inflate().findViewById(R.id.iv_pattern_lock_background);
        if (backView != null)
        {
            backView.setBackgroundResource(R.drawable.bg_app_lock_set_pattern);
        }

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_OPEN_SETTING))
        {
            fromSettings = true;
        }

        String packageName = null;
        if (intent != null)
        {
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            if (TextUtils.isEmpty(packageName))
            {
                // An empty or missing extra falls back to the package the manager is locking, so
                // the icon still matches the app being protected.
                packageName = AppLockManager.getInstance().getLockingPackage();
            }
        }
        if (!TextUtils.isEmpty(packageName))
        {
            // Only the Drawable half of the pair is used. A null pair or null drawable leaves the
            // icon view as the layout defines it.
            Pair<String, Drawable> appInfo = ResourcesUtils.getAppInfo(this, packageName);
            if (appInfo != null && appInfo.second != null)
            {
                ImageView appIconIv = (ImageView) findViewById(R.id.app_icon);
                appIconIv.setBackgroundDrawable(appInfo.second);
            }
        }


        PatternLockContainer container = (PatternLockContainer) findViewById(R.id.pattern_lock_container);
        // In CREATE mode only onPatternCreated carries a result here; the other callbacks are left
        // empty.
        container.setTypeLockPattern(PatternLockContainer.TypeLockPattern.CREATE);
        container.setLockListener(new ILockListener()
        {
            @Override
            public void onPatternStarted()
            {

            }

            @Override
            public void onPatternCreated(boolean isSuccess)
            {
                if (isSuccess)
                {
                    // The result is set before finish so a caller waiting for a result sees
                    // RESULT_OK. A failed creation leaves the screen open for another try.
                    setResult(RESULT_OK);
                    finish();

                    if (fromSettings)
                    {
                        // finish does not end this method, so the list still opens after this
                        // activity has been marked finished.
                        AppLockListActivity.start(AppLockSetPatternActivity.this, "ENTRANCE_SET_PATTERN");
                    }
                }
            }


            @Override
            public void onPatternChecked(boolean isSuccess)
            {

            }

            @Override
            public void onPatternCleared()
            {

            }

            @Override
            public void onDismiss()
            {

            }
        });

        // The arrival event is logged only when no pattern has been saved yet, which means
        // first-time setup.
        if (!SettingWrapper.isPatternSet())
        {
            UserDataCollect.getInstance(this).setItem("APP_LOCK_ARRIVE_SET_PATTERN", true, "/COMMERCIAL/");
        }

        // The same show event carries ACTION RESET_PASSWORD when a pattern already exists, and
        // SET_PASSWORD otherwise.
        HashMap<String, Object> map = new HashMap<>();
        if (SettingWrapper.isPatternSet())
        {
            map.put("ACTION", "RESET_PASSWORD");
        }
        else
        {
            map.put("ACTION", "SET_PASSWORD");
        }
        UserDataCollect.getInstance(this).setItem("APP_LOCK_SET_PATTERN_SHOW", map, "/COMMERCIAL/APP_LOCK/");
    }

    @Override
    protected void onDestroy()
    {
        FuncManager.release();
        super.onDestroy();
    }
}
