/*
 * Guards entry into the app-lock area behind the saved pattern. onCreate treats a non-empty string
 * setting 488 as a set pattern and reads flag 487; with no pattern it skips the lock and goes
 * straight to the app list. When a pattern exists, the widget runs in compare mode, and a match is
 * routed by intent extra: skip locking for a named package, open the options screen, or open the
 * list. A feed ad loads alongside through AppLockAdContainer, whose callback holds the activity
 * only weakly. Each of the three static starters sets exactly one of the extras.
 */
package com.daltedex.applock;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.applock.patternlock.widget.ILockListener;
import com.daltedex.applock.patternlock.widget.PatternLockContainer;
import com.daltedex.applock.utils.AppLockAdContainer;
import com.daltedex.applock.utils.AppLockUtils;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.adsplugin.feeds.FeedsAdView;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.ui.TouchPalCompatActivity;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.compat.MaterialViewCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatternLockActivity extends TouchPalCompatActivity implements AppLockAdContainer.IUpdateAdContainer,
        FeedsAdView.IAdViewContainer
{
    public static final String EXTRA_NOT_LOCK_APP = "PatternLockActivity.EXTRA_NOT_LOCK_APP";
    public static final String EXTRA_SETTING = "PatternLockActivity.EXTRA_SETTING";
    public static final String EXTRA_ENTRANCE = "PatternLockActivity.EXTRA_ENTRANCE";

    private MaterialViewCompat adView;
    private ScrollView adScrollView;
    private View hintContent;
    private AppLockAdContainer adContainer;
    /**
     * This is null when no entrance extra was sent. It is passed to the list screen and used for
     * the first-entry usage event.
     */
    String entrance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The start time taken here is the baseline that recordLoadTime in onResume measures
        // against.
        recordStartTime();
        FuncManager.init(this);
        setFullScreenMode(false);
        super.onCreate(savedInstanceState);

        boolean isPatternSet = !TextUtils.isEmpty(Settings.getInstance().getStringSetting(488));
        boolean isOpened = Settings.getInstance().getBoolSetting(487);

        if (getIntent().hasExtra(EXTRA_ENTRANCE))
        {
            entrance = getIntent().getStringExtra(EXTRA_ENTRANCE);
        }

        // Both no-pattern branches leave for the app list without showing the lock. The second
        // also turns flag 487 off, so a true 487 is not kept with an empty pattern. With a pattern
        // set, either value of 487 falls through to the lock screen.
        if (!isOpened && !isPatternSet)
        {
            exitToAppList();
            return;
        }
        else if (isOpened && !isPatternSet)
        {
            Settings.getInstance().setBoolSetting(487, false);
            exitToAppList();
            return;
        }

        // Reuses the set-pattern layout, filling its stub with the lock hint layout instead.
        setContentView(R.layout.applock_set_pattern_layout);
        ViewStub vs = (ViewStub) findViewById(R.id.viewStub);
        vs.setLayoutResource(R.layout.layout_pattern_lock_hint);
        vs.inflate();

        adScrollView = (ScrollView) findViewById(R.id.ll_ad_scroll_view);
        hintContent = (RelativeLayout) findViewById(R.id.ll_hint_content);

        adView = (MaterialViewCompat) findViewById(R.id.ad);
        // The callback is handed to the container here and gets the load result after loadAd runs
        // at the end of onCreate.
        adContainer = new AppLockAdContainer(this, adScrollView, adView, new PatternLockActivityCallback(this), this);

        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        ImageView icon = (ImageView) findViewById(R.id.iv_toolbar_icon);
        title.setText(getResString(R.string.applock_title));
        icon.setImageResource(R.drawable.app_lock_icon);
        findViewById(R.id.iv_bg_app_icon_circle).setVisibility(View.INVISIBLE);

        PatternLockContainer container = (PatternLockContainer) findViewById(R.id.pattern_lock_container);
        // Compare mode reports through onPatternChecked. The view is initialised and cleared
        // before the listener is attached, so checking starts from an empty grid.
        container.setTypeLockPattern(PatternLockContainer.TypeLockPattern.COMPARE);
        container.initCompareView();
        container.clearPattern();
        container.setLockListener(new ILockListener()
        {
            @Override
            public void onPatternStarted()
            {

            }

            @Override
            public void onPatternCreated(boolean isSuccess)
            {

            }


            @Override
            public void onPatternChecked(boolean isSuccess)
            {
                // A wrong pattern does nothing here, and the screen stays up for another attempt.
                if (isSuccess)
                {
                    Intent intent = getIntent();
                    // A null intent is routed the same way as an intent with none of the known
                    // extras: to the list with the saved entrance.
                    if (intent == null)
                    {
                        AppLockListActivity.start(PatternLockActivity.this, entrance);
                        finish();
                    }
                    else if (intent.hasExtra(EXTRA_NOT_LOCK_APP))
                    {
                        // The package in the extra is passed to skipLock, and the activity closes
                        // without opening any other screen.
                        AppLockUtils.skipLock(getIntent().getStringExtra(EXTRA_NOT_LOCK_APP));
                        finish();
                    }
                    else if (intent.hasExtra(EXTRA_SETTING))
                    {
                        // The default is true, so only an explicit false is treated differently.
                        // In that case nothing is started and this screen stays open.
                        if (intent.getBooleanExtra(EXTRA_SETTING, true))
                        {
                            AppLockOptionActivity.start(PatternLockActivity.this);
                            finish();
                        }
                    }
                    else
                    {
                        AppLockListActivity.start(PatternLockActivity.this, entrance);
                        finish();
                    }
                }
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
        adContainer.loadAd();
    }


    /**
     * The first-entry event is logged at most once. It requires a non-empty entrance and flag 497
     * still true, then clears 497. For example, a first entry from "SETTINGS" records "SETTINGS",
     * and every later entry logs nothing.
     */
    private void exitToAppList()
    {
        if (!TextUtils.isEmpty(entrance))
        {
            if (Settings.getInstance().getBoolSetting(497))
            {
                UserDataCollect.getInstance(this).setItem("APP_LOCK_FIRST_IN", entrance, "/COMMERCIAL/APP_LOCK/");
                Settings.getInstance().setBoolSetting(497, false);
            }
        }
        AppLockListActivity.start(this, entrance);
        finish();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        recordLoadTime("APP_LOCK_PATTERN_LOCK_LOAD_TIME", "/COMMERCIAL/APP_LOCK/");
    }

    @Override
    protected void onDestroy()
    {
        // adScrollView is still null when onCreate returned early through exitToAppList, so the
        // guard skips cleanup for that path.
        if (adScrollView != null)
        {
            adScrollView.removeAllViews();
        }
        FuncManager.release();
        super.onDestroy();
    }


    /**
     * Of the three starters, only this one catches ActivityNotFoundException; the failure is
     * printed and otherwise ignored.
     */
    public static void startFromEntrance(Context context, String entrance)
    {
        Intent intent = new Intent();
        intent.setClass(context, PatternLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    public static void startNotLockApp(Context context, String packageName)
    {
        Intent intent = new Intent();
        intent.setClass(context, PatternLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_NOT_LOCK_APP, packageName);
        context.startActivity(intent);
    }

    public static void startSetting(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, PatternLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SETTING, true);
        context.startActivity(intent);
    }

    @Override
    public void onAdUpdated()
    {
        // Once an ad is in place, the hint block is hidden.
        hintContent.setVisibility(View.GONE);
    }


    @Override
    public void onAdClicked(int id)
    {
        UserDataCollect.getInstance(this).setItem("CLICK_FEED_ADS", true, "/COMMERCIAL/APP_LOCK/");
    }

    @Override
    public void onAdShown(int id)
    {
        UserDataCollect.getInstance(this).setItem("SHOW_FEEDS_AD", true, "/COMMERCIAL/APP_LOCK/");
    }


    /**
     * Being static, this class holds no implicit reference to the activity. The weak reference
     * lets a destroyed activity be collected while a load is pending, and a cleared reference
     * turns both callbacks into no-ops.
     */
    private static class PatternLockActivityCallback implements LoadMaterialCallBack
    {
        private WeakReference<PatternLockActivity> activityRef;

        protected PatternLockActivityCallback(PatternLockActivity patternLockActivity)
        {
            activityRef = new WeakReference<PatternLockActivity>(patternLockActivity);
        }

        @Override
        public void onFinished()
        {
            PatternLockActivity activity = activityRef.get();
            if (activity != null)
            {
                // Ad-free accounts skip the fetch entirely, and for them the load callback is also
                // left registered.
                if (!TAccountManager.getInstance().isAdFree())
                {
                    // The request is marked before fetching. Only the first material is
                    // considered, and it is marked shown only if the container accepts it through
                    // canShowAd.
                    int adSpace = NativeAdsSource.a_l.getAdSpace();
                    MaterialManager.markRequest(adSpace);
                    List<IEmbeddedMaterial> materials = MaterialManager.getMediationManager().fetchEmbeddedMaterial(adSpace);
                    if (materials != null && materials.size() > 0)
                    {
                        IEmbeddedMaterial material = materials.get(0);
                        if (activity.adContainer.canShowAd(material))
                        {
                            MaterialManager.markShown(adSpace);
                            activity.adContainer.showAd(material, true);
                        }
                    }
                    // The callback is detached after handling whether or not an ad was shown, so a
                    // later load does not run this logic again.
                    activity.adContainer.setLoadCallback(null);
                }
            }
        }

        @Override
        public void onFailed()
        {
            PatternLockActivity activity = activityRef.get();
            if (activity != null)
            {
                // A failed load only detaches the callback; the hint content stays visible.
                activity.adContainer.setLoadCallback(null);
            }
        }
    }
}
