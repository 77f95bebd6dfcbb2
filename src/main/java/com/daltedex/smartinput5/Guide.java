/*
 * Runs a setup flow that gets the user to enable this app's input method in system settings and
 * then choose it as the default, showing one of three pages for the current state. On return from
 * settings or the picker, onWindowFocusChanged reads the waiting flags and updates the page. When
 * both conditions hold, gotoNextScreen opens the store, a login, language or avatar screen, or an
 * options screen, or first a privacy dialog through the handler. refreshState reruns on each
 * resume, clears any reminder notification posted in onStop, and restarts a timer whose messages
 * pulse the button on the main thread. The static activateInGeminiStore flag and several Settings
 * values are shared with other code and steer which screen comes next.
 */
package com.daltedex.smartinput5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.mygif.utils.MyGifSettings;
import com.daltedex.rnstore.StoreLaunchHelper;
import com.daltedex.smartinput5.actionflow.ActionFlowCollector;
import com.daltedex.smartinput5.actionflow.StatesCollector;
import com.daltedex.smartinput5.ai.wrapper.AiIMEWrapper;
import com.daltedex.smartinput5.avatarmoji.GuideToAvatarActivity;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.ExternalStorage;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.KillSwitcher;
import com.daltedex.smartinput5.func.NotificationUtils;
import com.daltedex.smartinput5.func.PrivacyPolicyUtils;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.Utils;
import com.daltedex.smartinput5.func.VersionContentProvider;
import com.daltedex.smartinput5.func.mainentrance.MainEntranceActivity;
import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.func.resource.ui.TTextView;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.net.activate.Activator;
import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.smartinput5.net.cmd.CmdActivate;
import com.daltedex.smartinput5.net.login.TLoginActivity;
import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.daltedex.smartinput5.ui.themeguide.ThemeGuideHelper;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.daltedex.smartinput5.usage.freelog.AppRetentionCollect;
import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.daltedex.tark.privacy.PrivacyPolicyInterface;
import com.daltedex.tark.privacy.ui.PrivacyDialogUtils;
import com.daltedex.tark.settings.SettingItems;
import com.daltedex.tark.settings.SettingsStore;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Guide extends TouchPalCustomizeActivity implements View.OnClickListener {
    private static final String PAGE_NAME = "Guide";
    /**
     * Prefix for the UI stat keys built in reportClick, reportPageShow and reportDuration; for
     * example, reportClick(BUTTON_SET_EVENT) writes the key "GUIDE2/BTN_SET".
     */
    private static final String STATS_PAGE_PREFIX = "GUIDE2";
    private static final String BUTTON_ENABLE_EVENT = "BTN_ENABLE";
    private static final String BUTTON_SET_EVENT = "BTN_SET";
    private static final String IME_STATUS_START_EVENT = "IME_STATUS_START";
    private static final String IME_STATUS_FINISH_EVENT = "IME_STATUS_FINISH";
    private static final String START_TIME_EVENT = "START_TIME";
    private static final String FIRST_PAGE_EVENT = "FIRST_PAGE";
    private static final String SECOND_PAGE_EVENT = "SECOND_PAGE";
    private static final String FINISH_PAGE_EVENT = "FINISH_PAGE";

    private static final String JUMP_SETTING_EVENT = "JUMP_SETTING";
    private static final String JUMP_STORE_EVENT = "JUMP_STORE";

    /**
     * Page codes stored in currentPage and returned by computePageState; reportStep adds one to
     * them, giving STEP_1 to STEP_3.
     */
    private static final int STEP_FIRST = 0;
    private static final int STEP_SECOND = 1;
    private static final int STEP_FINISH = 2;

    /**
     * The timer fires first 5000 ms after refreshState and then every 5000 ms, each time sending
     * MSG_PLAY_BUTTON_ANIMATION.
     */
    private static final int TIMER_PERIOD_MS = 5 *1000;
    private static final int TIMER_DELAY_MS = 5 * 1000;
    private static final int ANIMATION_DURATION_MS = 500;

    /**
     * The handler's message codes: one for the button pulse, one for the deferred privacy dialog.
     */
    private static final int MSG_PLAY_BUTTON_ANIMATION = 10001;
    private static final int MSG_SHOW_PRIVACY_DIALOG = 10002;

    private static final int PRIVACY_DIALOG_DELAY_MS = 1000;

    private static final String EXTRA_SOURCE = "source";
    /**
     * Read in init and again in onNewIntent, defaulting to true. When false, gotoNextScreen skips
     * the language, avatar and login chain and takes the store-or-options branch.
     */
    public static final String EXTRA_SHOW_THEME_SELECTOR = "com.daltedex.smartinput5.Guide.EXTRA_SHOW_THEME_SELECTOR";

    /**
     * Static, so it outlives this instance. init sets it when the guide is shown again while the
     * input method is not both enabled and default. While it is true, gotoNextScreen takes the
     * store-or-options branch and its final navigation block is skipped. It is cleared whenever
     * the store or the options screen is chosen.
     */
    public static boolean activateInGeminiStore = false;

    private String appName;

    private TextView contentText;
    Button selectButton;
    ImageView successIcon;

    /**
     * Starts at -1, which matches no page code, so the first updatePage call always counts as a
     * change and shows a page.
     */
    private int currentPage = -1;

    private boolean showThemeSelector = true;

    private GuideIMEActivedMonitor imeActivedMonitor;
    /**
     * A new timer is created on every refreshState. It is cancelled in onPause, on reaching the
     * finish page, and in onDestroy.
     */
    private Timer refreshTimer;

    private boolean skipNextStopCheck = true;

    /**
     * Set just before leaving for system settings or the picker. onWindowFocusChanged consumes
     * them when the guide gets focus back.
     */
    private boolean waitingForEnable = false;
    private boolean waitingForPicker = false;
    private boolean waitingForDefaultIme = false;

    /**
     * Limits reportInstalledImes to one run per instance.
     */
    private boolean retentionReported = false;

    private boolean firstRunPending = true;

    /**
     * 3000 until init replaces it with the configured or resource value.
     */
    private int channelLogoShowTime = 3 * 1000;
    private View channelLogoView;

    /**
     * The three values getImeStatus returns. They go into the show, enter-store and status stats.
     */
    private static String STATUS_NOT_SET = "INPUTMETHOD_NOT_SET";
    private static String STATUS_ENABLED = "INPUTMETHOD_ENABLED";
    private static String STATUS_SET_DEFAULT = "INPUTMETHOD_SET_DEFAULT";

    /**
     * Set in onCreate and read once by the first onResume, which reports the gap and then zeroes
     * it. Later resumes report nothing.
     */
    private long startTimeMillis = 0;

    private boolean pendingFlag = false;
    private String sourceExtra = "";

    /**
     * Kept so the handler can check isShowing and avoid opening a second dialog.
     */
    AlertDialog privacyDialog = null;
    /**
     * Passed to the privacy dialog. Declining consent finishes the guide, while accepting or
     * tapping the link takes no action here.
     */
    PrivacyPolicyInterface.OnPrivacyGuideListener privacyGuideListener = new PrivacyPolicyInterface.OnPrivacyGuideListener() {
        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onAccept() {

        }

        @Override
        public void onClickLink() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which init calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        startTimeMillis = System.currentTimeMillis();

        // Runs before init, so the source extra and its stat are recorded even when init navigates
        // away at once.
        handleIntent(getIntent());

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
        // handleIntent does not read this flag, so a re-delivered intent updates it here for later
        // gotoNextScreen calls.
        showThemeSelector = intent.getBooleanExtra(EXTRA_SHOW_THEME_SELECTOR, true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshState();

        // Only the first resume after onCreate has a nonzero start time.
        if (startTimeMillis != 0) {
            long durationMillis = System.currentTimeMillis() - startTimeMillis;
            reportDuration(durationMillis);

            startTimeMillis = 0;
        }

    }

    @Override
    protected void onPause() {
        // The timer stops while paused so no pulse messages queue up. The next refreshState starts
        // a fresh one.
        reportImeStatusFinish();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // skipNextStopCheck is true by default, so a normal stop runs the two Utils checks and
        // posts the reminder notification unless both are true. openInputMethodSettings sets it
        // false so the stop caused by opening system settings skips the check once. The else
        // branch then restores it to true for the next stop.
        if (skipNextStopCheck) {
            boolean touchpalImeEnabled = Utils.isInputMethodEnabled(this) && Utils.isInputMethodDefault(this);
            if (!touchpalImeEnabled) {
                showNotification();
                // Bool setting 246 records that the reminder was posted; cancelNotification checks
                // it before cancelling notification 246.
                Settings.getInstance().setBoolSetting(246, true);
            } else {
                Settings.getInstance().setBoolSetting(246, false);
            }
        } else {
            skipNextStopCheck = true;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the watcher that openInputMethodSettings may have started, then flushes the
        // collected action-flow and state data.
        imeActivedMonitor.stop();
        ActionFlowCollector.getInstance().flush();
        StatesCollector.getInstance().flush();
        super.onDestroy();
        // A guide that ends within the logo time takes the logo window with it.
        removeChannelLogo();

        // Pairs with FuncManager.init in init.
        FuncManager.release();
        cancelTimer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (hasFocus) {
            // Any focus gain ends the picker wait. If a picker was open, the page is refreshed
            // here as well as below.
            if (waitingForPicker)  {
                updatePage();
            }
            waitingForPicker = false;

            // Coming back from settings with the method now enabled chains straight into the
            // picker, opened 200 ms later on a new main-thread Handler. The default check is
            // reached only when this branch is not taken.
            if (waitingForEnable && Utils.isInputMethodEnabled(this)) {
                ActionFlowCollector.getInstance().record("SETTING_ENABLE_TOUCHPAL", this);
                waitingForEnable = false;
                UserDataCollect.getInstance(this).setItem("ACTIVE_GUIDE/GUIDE_ENABLE_ENTER/", true, "/STATISTIC/");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickInputMethod();
                    }
                }, 200);
            } else if (waitingForDefaultIme && Utils.isInputMethodDefault(this)) {
                ActionFlowCollector.getInstance().record("SETTING_SELECT_TOUCHPAL", this);
                waitingForDefaultIme = false;
                UserDataCollect.getInstance(this).setItem("ACTIVE_GUIDE/CURRENT_DEFAULT_IME", true, "/STATISTIC/");
            }
        }

        // Runs on both focus gains and losses. updatePage does nothing unless the computed page
        // has changed.
        updatePage();
        // Reaching the finish page with focus starts navigation. This can happen more than once,
        // and the handler's dialog check keeps repeated privacy dialogs from stacking.
        if (currentPage == STEP_FINISH && hasFocus) {
            gotoNextScreen();
        }

        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select) {
            // The action follows the live state, not currentPage. Once the method is enabled, the
            // button opens the picker; before that, it opens settings.
            if (Utils.isInputMethodEnabled(this)) {
                reportClick(BUTTON_SET_EVENT);
                pickInputMethod();
            } else {
                reportClick(BUTTON_ENABLE_EVENT);
                enableInputMethod();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is consumed, so the user cannot leave the guide with the back key.
        case KeyEvent.KEYCODE_BACK:
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        AppRetentionCollect.inGuide = false;

        // Defaults to true when the extra is absent.
        showThemeSelector = getIntent().getBooleanExtra(EXTRA_SHOW_THEME_SELECTOR, true);

        imeActivedMonitor = new GuideIMEActivedMonitor(this);

        // Must run before activation and before the later FuncManager.getInstance uses.
        FuncManager.init(this);

        activateForPoint(getApplicationContext());

        ThemeGuideHelper.reset();

        // appName must be set here, before showChannelLogo and the select toasts read it.
        appName = getString(VersionContentProvider.getInstance().getStringId(this, 16));

        channelLogoShowTime = ConfigurationManager.getInstance(this).getIntValue(
                ConfigurationType.CHANNEL_LOGO_SHOW_TIME,
                getResources().getInteger(R.integer.channel_logo_show_time));

        // The count is incremented and saved before the check below. A first launch sees 1 and
        // stays on the guide unless the method is already set; a second launch sees 2 and tries
        // gotoNextScreen at once.
        int guideShowCount = SettingsStore.getInt(this, SettingItems.GuideShowCount);
        SettingsStore.putInt(this, SettingItems.GuideShowCount, ++guideShowCount);
        boolean isFromTpAlarm = isFromTpAlarm();

        if (isFromTpAlarm) {
            waitingForEnable = true;
        } else {
            // On a repeat show, bool setting 346 is set, which later makes gotoNextScreen skip the
            // selector chain. If the method is still not enabled and default,
            // activateInGeminiStore is set as well.
            if (isImeSetAndDefault() || guideShowCount > 1) {
                if (!Settings.getInstance().getBoolSetting(346)) {
                    Settings.getInstance().setBoolSetting(346, true);
                }
                if (!isImeSetAndDefault()) {
                    activateInGeminiStore = true;
                }
                // gotoNextScreen returns false on every path, so init goes on to build the layout
                // even after navigation has started.
                if (gotoNextScreen()) {
                    return;
                }
            }
        }

        // Records the current default method only when one is reported.
        final String defaultIme = Utils.getDefaultInputMethod(this);
        if (!TextUtils.isEmpty(defaultIme)) {
            StatesCollector.getInstance().put("DEFAULT_INPUT_METHOD", defaultIme);
        }

        final boolean showChannelLogoScreen = ConfigurationManager.getInstance(this).getBooleanValue(
                ConfigurationType.CHANNEL_LOGO_SCREEN_SHOW,
                getResources().getBoolean(R.bool.SHOW_CHANNEL_LOGO_SCREEN));

        // The logo window is added before setContentView, so it covers the guide while the layout
        // loads.
        if (showChannelLogoScreen) {
            showChannelLogo();
        }

        setContentView(R.layout.guide_entrance_2);

        // Both helpers look views up in the layout, so they must follow setContentView.
        setupPrivacyLink();
        setupCountryText();

        reportInstalledImes();

        selectButton = (Button) findViewById(R.id.btn_select);
        contentText = (TextView) findViewById(R.id.tv_content);
        successIcon = (ImageView) findViewById(R.id.iv_success);

        // The views are bound here; before this, updatePage skips its text updates.
        selectButton.setOnClickListener(this);
    }

    private void refreshState() {

        String imeStatus = getImeStatus();

        UserDataCollect.getInstance(this).setItem("GUIDE2/SHOW", imeStatus, "/UI/");

        // Cleared here and in init.
        AppRetentionCollect.inGuide = false;

        // Ends any watching started by openInputMethodSettings, now that the guide is in front
        // again.
        imeActivedMonitor.stop();

        // Removes the reminder that onStop may have posted.
        cancelNotification();

        // Counts how many of the two conditions hold, from 0 to 2; for example, enabled but not
        // default gives 1.
        int statesCount = 0;
        statesCount += Utils.isInputMethodEnabled(this) ? 1 : 0;
        statesCount += Utils.isInputMethodDefault(this) ? 1 : 0;

        AppRetentionCollect.getInstance(Guide.this).record("GUIDE_RESUME_BUTTON_STATES/", statesCount,
                "/UI/");

        updatePage();

        // If the method is already enabled and default on resume, the guide moves on at once
        // instead of waiting for a focus change.
        if (!isImeSetAndDefault()) {
            reportImeStatusStart();
        } else {
            gotoNextScreen();
        }

        // TimerTask runs on the timer's own thread, so it only sends a message and the handler
        // runs the animation on the main thread.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_PLAY_BUTTON_ANIMATION);
            }
        }, TIMER_DELAY_MS, TIMER_PERIOD_MS);
    }

    private void enableInputMethod() {
        enableViaSettings();
    }

    /**
     * Opens the system input method picker and marks the wait so the next focus gain refreshes the
     * page and checks isInputMethodDefault.
     */
    final void pickInputMethod() {
        // A brand-specific toast, shown only when Build.BRAND matches the fixed brand string.
        if (isXiaomi()) {
            showSelectToast(true);
        }
        InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Opens the system dialog for choosing the current input method. The result shows up later
        // through onWindowFocusChanged.
        im.showInputMethodPicker();

        waitingForPicker = true;

        // Counts as a new user when int setting 233 is 0; reportStep turns STEP_SECOND into
        // "STEP_2".
        reportStep(STEP_SECOND, Settings.getInstance().getIntSetting(233) == 0);

        waitingForDefaultIme = true;
    }

    /**
     * Opens system input method settings and marks the wait so the next focus gain checks isInputMethodEnabled.
     */
    private void enableViaSettings() {
        if (isXiaomi()) {
            showGuideToast();
        }
        // Opening settings also sets skipNextStopCheck to false, so this trip skips onStop's
        // reminder check once.
        openInputMethodSettings();

        reportStep(STEP_FIRST, Settings.getInstance().getIntSetting(233) == 0);

        waitingForEnable = true;
    }

    private boolean isXiaomi() {
        // The brand comparison ignores case.
        return Build.BRAND.equalsIgnoreCase("Xiaomi");
    }

    private void showGuideToast() {
        String message = TouchPalResources.getFormattedString(this, R.string.guide_diaolg_content_line_one, getAppNameText(this));

        // A missing or empty string shows no toast, and any failure in the toast widget is
        // ignored.
        if (TextUtils.isEmpty(message)) return;

        try {
            ToastWidget.getInstance().showToast(message);
        } catch (Exception e) {
        }
    }

    private String getAppNameText(Context context) {
        return TouchPalResources.getString(
                context,
                VersionContentProvider.getInstance().getStringId(
                        context, 16));
    }

    private void openInputMethodSettings() {
        // Watching starts only above API level 8 (FROYO).
        if (isSettingsSupported()) {
            imeActivedMonitor.startWatching(showThemeSelector);
        }

        Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
        // If no activity handles the settings action, the error is ignored and the flags below are
        // still set.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        showSelectToast(false);

        // Must be set after startActivity so the stop caused by the settings screen skips the
        // reminder check.
        skipNextStopCheck = false;
    }

    private boolean isSettingsSupported() {
        // True on any platform above API level 8.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    /**
     * With selectTouchPal true, the select tip is shown; with false, the enable tip is shown only
     * when settings are unsupported.
     */
    private void showSelectToast(boolean selectTouchPal) {
        String message = null;
        try {
            // When settings are supported and selectTouchPal is false, message stays null and no toast
            // is shown.
            if (!selectTouchPal && !isSettingsSupported()) {
                message = getResString(R.string.guide_toast_enable_touchpal_tip, appName);
            } else if (selectTouchPal) {
                message = getResString(R.string.guide_toast_select_touchpal, appName);
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                ToastWidget.getInstance().showToast(message);
            } catch (Exception e) {
            }
        }
    }

    private void reportStep(int step, boolean newUser) {

        // The key depends on newUser and the value is one-based; for example,
        // reportStep(STEP_FIRST, true) writes "STEP_1" under the new-user key.
        UserDataCollect.getInstance(this).setItem(newUser ? "ACTIVE_GUIDE/NEW_USER" : "ACTIVE_GUIDE/OLD_USER",
                "STEP_" + String.valueOf(step + 1), "/COMMERCIAL/");
    }

    private void showNotification() {

        NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // A tap reopens this activity. CLEAR_TOP drops any activities above an existing guide in
        // the task.
        Intent intent = new Intent(getApplicationContext(), getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the app_name resource id. FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Must match the id that cancelNotification cancels.
        int notifyId = 246;
        // Auto-cancel removes the notification when it is tapped.
        Notification note = NotificationUtils.getBuilder(getApplicationContext())
                .setSmallIcon(R.drawable.icon_small)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentTitle(getResString(R.string.guide_notification_title))
                .setContentText(getResString(R.string.guide_notification_sub_title))
                .setContentIntent(pendingIntent)
                .getNotification();
        nm.notify(notifyId, note);
    }

    private void activateForPoint(Context context) {
        final boolean isSync = true;
        // Passes the DIRECTLY checker and GUIDE point as ordinals, with the synchronous flag set.
        TPActivateManager.getInstance().activate(Activator.ActivateChecker.DIRECTLY.ordinal(),
                isSync, CmdActivate.ActivatePoint.GUIDE.ordinal());
    }

    private boolean isImeSetAndDefault() {
        return Utils.isInputMethodEnabled(this) && Utils.isInputMethodDefault(this);
    }

    /**
     * The logo is added straight to the WindowManager as a full-screen view above the activity,
     * before setContentView. It is removed after channelLogoShowTime ms (3000 unless config or
     * resources override it), or in onDestroy when the guide ends first.
     */
    private void showChannelLogo() {
        final WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window LayoutParams below set its full-screen size.
        final View logoView = inflater.inflate(R.layout.comp_channels_logo, null);

        ((TextView) logoView.findViewById(R.id.app_name_text)).setText(appName);

        // Each flag takes the configured value, falling back to the resource default when none is
        // configured.
        final boolean showChannelLogoPic = ConfigurationManager.getInstance(this).getBooleanValue(
                ConfigurationType.CHANNEL_LOGO_PIC_SHOW,
                getResources().getBoolean(R.bool.SHOW_CHANNEL_LOGO_PIC));
        if (showChannelLogoPic) {
            logoView.findViewById(R.id.channel_pic).setVisibility(View.VISIBLE);
        }
        final boolean showChannelLogoText = ConfigurationManager.getInstance(this).getBooleanValue(
                ConfigurationType.CHANNEL_LOGO_TEXT_SHOW,
                getResources().getBoolean(R.bool.SHOW_CHANNEL_LOGO_TEXT));
        if (showChannelLogoText) {
            logoView.findViewById(R.id.channel_text).setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        // Added directly to the WindowManager, so it sits above the activity's content until
        // removed.
        wm.addView(logoView, lp);

        // Stored so removeChannelLogo can reach it from both the delayed task and onDestroy.
        channelLogoView = logoView;
        new Handler().postDelayed(new Runnable() {
            public void run () {
                removeChannelLogo();
            }
        }, channelLogoShowTime);
    }

    /** Removes the logo window, if one was shown and is still there. */
    private void removeChannelLogo() {
        // The parent check lets both the delayed task and onDestroy call this safely, because
        // removing a view that is no longer attached would throw.
        if (channelLogoView != null && channelLogoView.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(channelLogoView);
        }
    }

    final void setupPrivacyLink() {
        // Returns early when the layout has no privacy text view.
        TTextView privacyTextView = (TTextView) findViewById(R.id.privacy_link_text);
        if (privacyTextView == null) {
            return;
        }

        String text = null;
        String linkText = null;
        String linkTextPostfix = null;

        try {
            String resString = getResString(R.string.guide_privacy_title);
            linkText = getResString(R.string.guide_privacy_link);
            linkTextPostfix = getResString(R.string.guide_privacy_link_text);
            // The title's format fills in the link text and then the postfix text. If formatting
            // throws, text stays null and the early return below leaves the view's layout text as
            // it was.
            text = String.format(resString, linkText, linkTextPostfix);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(linkText) || TextUtils.isEmpty(linkTextPostfix)) {
            return;
        }

        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(text);

        // indexOf finds the first occurrence. For "Agree to Policy and Terms" with links "Policy"
        // and "Terms", the spans cover 9 to 15 and 20 to 25.
        int startIndex = text.indexOf(linkText);
        int endIndex = startIndex + linkText.length();
        int startPostfixIndex = text.indexOf(linkTextPostfix);
        int endPostfixIndex = startPostfixIndex + linkTextPostfix.length();
        int color = getResources().getColor(R.color.guide_privacy_link_color);
        // Text that does not contain the link string gets no clickable span and no color.
        if (startIndex >= 0) {
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clearHighlight(widget);
                    Utils.runWithNetwork(Guide.this, new Runnable() {
                        @Override
                        public void run() {
                            Utils.openPrivacyPolicy(Guide.this);
                        }
                    }, false);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ForegroundColorSpan(color),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When isStrictRegion() is true, no postfix link is added. Everything after
        // the first link is cut instead, which also drops the postfix text.
        if (!PrivacyPolicyHelper.getInstance(this).isStrictRegion()) {
            if (startPostfixIndex >= 0) {
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        clearHighlight(widget);
                        Utils.runWithNetwork(Guide.this, new Runnable() {
                            @Override
                            public void run() {
                                TPAboutPageActivity.start(Guide.this);
                            }
                        }, false);
                    }
                }, startPostfixIndex, endPostfixIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanText.setSpan(new ForegroundColorSpan(color),
                        startPostfixIndex, endPostfixIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (startIndex >= 0 && endIndex < text.length()) {
            // In the example above, endIndex 15 is less than length 25, so 15 to 25 is deleted,
            // leaving "Agree to Policy".
            spanText.delete(endIndex, text.length());
        }


        privacyTextView.setText(spanText);
        // ClickableSpan only gets taps when a LinkMovementMethod is set on the view.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final void setupCountryText() {
        TTextView choseCountryTextView = (TTextView)findViewById(R.id.guide_choose_country_text);
        if (choseCountryTextView == null) {
            return;
        }

        // setText replaces any earlier content, so calling this again after a country change
        // rebuilds the line rather than adding to it.
        choseCountryTextView.setText(getResString(R.string.guide_choose_country_title));
        choseCountryTextView.append(" ");

        SpannableString span = buildCountrySpan();

        choseCountryTextView.append(span);
        choseCountryTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString buildCountrySpan() {
        String currCountry = PrivacyPolicyHelper.getInstance(this).getCountryName(this);
        SpannableString countrySpan = new SpannableString(currCountry);
        countrySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clearHighlight(widget);

                // After a selection, both lines are rebuilt, so the privacy link is laid out again
                // under the new region's strict-region result.
                PrivacyPolicyInterface.OnSelectListener listener = new PrivacyPolicyInterface.OnSelectListener() {
                    @Override
                    public void onSelect(String title, String value) {
                        setupPrivacyLink();
                        setupCountryText();
                    }
                };
                PrivacyDialogUtils.showCountryDialog(Guide.this, listener);
            }
        }, 0, countrySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same color as the privacy links.
        int color = getResources().getColor(R.color.guide_privacy_link_color);
        countrySpan.setSpan(new ForegroundColorSpan(color),
                0, countrySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return countrySpan;
    }

    private void clearHighlight(View widget) {
        // Makes the tap highlight transparent so a tapped span does not stay tinted.
        if (widget instanceof TextView) {
            ((TextView)widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void reportInstalledImes() {
        // Runs at most once per instance. The flag is set even when an exception cut the loop
        // short, so there is no retry.
        if (retentionReported)
            return;
        try{
            Context context = getApplicationContext();
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Only enabled input methods are listed, not every installed one.
            List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
            String touchpalIme = context.getPackageName();
            for(int i = 0; i < ims.size(); i++){
                String imePackageName = ims.get(i).getPackageName();
                if (imePackageName == null) {
                    continue;
                }
                // This app's own package is skipped. Each other package name is lowercased and
                // written under the same stat key.
                if (!TextUtils.equals(touchpalIme, imePackageName)) {
                    String imePackage = imePackageName.toLowerCase();
                    UserDataCollect.getInstance(context).setItem("INSTALLED_IME_PACKAGES_INFO/INSTALLED_IME_PACKAGES/",
                            imePackage, "/COMMERCIAL/");
                }
            }
            // Recorded only when a default method is reported.
            String lastDefaultIme = Utils.getDefaultInputMethod(context);
            if (!TextUtils.isEmpty(lastDefaultIme)) {
                lastDefaultIme = lastDefaultIme.toLowerCase();
                UserDataCollect.getInstance(context).setItem("INSTALLED_IME_PACKAGES_INFO/LAST_DEFAULT_IME_PACKAGE_NAME/",
                        lastDefaultIme, "/COMMERCIAL/");
            }

        } catch (Exception e) {
        }
        retentionReported = true;
    }

    private boolean gotoNextScreen() {
        AiIMEWrapper.onGuideLeave();
        // The login state and ENABLE_SHOW_LOGIN_PAGE, which defaults to true, pick between the two
        // main branches.
        boolean loginState = TAccountManager.getInstance().isLoggedIn();
        boolean showLoginPage = ConfigurationManager.getInstance(this).getBooleanValue(
                ConfigurationType.ENABLE_SHOW_LOGIN_PAGE, true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean jumpToStore = true;
        // Branch for a user who is not logged in while the login page is enabled. All other cases
        // take the else branch below.
        if (showLoginPage && !loginState) {
            jumpToStore = false;
            boolean showTouchPalOptions = isFromTpAlarm();
            if (showTouchPalOptions) {
                jumpToStore(false);
                return false;
            }
            // When the main entrance is enabled, it is the target, and activateInGeminiStore keeps
            // its value.
            boolean hasMainEntrance = ConfigurationManager.getInstance(this).getBooleanValue(
                    ConfigurationType.HAS_MAIN_ENTRANCE, false);
            if (hasMainEntrance) {
                intent.setClass(this, MainEntranceActivity.class);
            } else {
                boolean isFromAppTheme = Settings.getInstance().getBoolSetting(346);
                // The selector chain runs only on a first-time path: setting 346 is unset,
                // showThemeSelector is true and activateInGeminiStore is false. Language selection
                // comes first; then the avatar screen when int setting 688 is 1 and no avatar
                // exists; otherwise the login activity with its extras.
                if (!isFromAppTheme && showThemeSelector && !activateInGeminiStore) {
                    if (UserLanguageSelectorActivity.shouldShow(this)) {
                        intent.setClass(this, UserLanguageSelectorActivity.class);
                    } else if(Settings.getInstance().getIntSetting(688) == 1
                            && !MyGifSettings.getInstance().isAvatarCreated(this)){
                        intent.setClass(this, GuideToAvatarActivity.class);
                    } else {
                        intent.setClass(this, TLoginActivity.class);
                        intent.putExtra("ACTIVITY:FINISH_START", 2);
                        intent.putExtra("SOURCE", Guide.class.getSimpleName());
                    }
                } else {
                    // pick default ime or start store activity.
                    boolean storeAvailable = NetworkManager.getInstance().isConnected() && !KillSwitcher.isStoreKilled(this);
                    if (storeAvailable) {
                        FuncManager.init(this);
                        activateInGeminiStore = false;
                        jumpToStore = true;
                    } else {
                        // Without the store, the options screen opens only when the method is
                        // enabled and default; otherwise this returns without navigating.
                        if (isImeSetAndDefault()) {
                            intent.setClass(this, TouchPalOptionInte.class);
                            activateInGeminiStore = false;
                            jumpToStore = false;
                            reportPageShow(JUMP_SETTING_EVENT);
                        } else {
                            return false;
                        }
                    }
                }


            }

        } else {
            // Logged in, or login page disabled: the store opens here at once, and intent is set
            // to null so the final block below does nothing.
            if (NetworkManager.getInstance().isConnected() && !KillSwitcher.isStoreKilled(this)) {
                jumpToStore(true);
                intent = null;
            } else {
                if (isImeSetAndDefault()) {
                    intent.setClass(this, TouchPalOptionInte.class);
                    activateInGeminiStore = false;
                    jumpToStore = false;
                    reportPageShow(JUMP_SETTING_EVENT);
                } else {
                    return false;
                }
            }

        }
        // When needsConsent() is true, navigation waits and the privacy dialog is
        // shown after PRIVACY_DIALOG_DELAY_MS (1000 ms). Otherwise the store or the chosen
        // activity opens and the guide finishes.
        if (intent != null && !activateInGeminiStore) {
            // While consent is needed, the guide stays open and the handler shows the dialog 1000
            // ms later. Its cancel listener then finishes the activity.
            if (PrivacyPolicyHelper.getInstance(this).needsConsent()) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_PRIVACY_DIALOG, PRIVACY_DIALOG_DELAY_MS);
            } else if (jumpToStore) {
                jumpToStore(false);
            } else {
                startActivity(intent);
                finish();
            }
        }
        // Every path returns false, including the ones that started another screen.
        return false;
    }

    private void jumpToStore(boolean isLoginRelated) {
        int accountModel = Settings.getInstance().getIntSetting(688);
        // With int setting 688 at 1 or 2 and no avatar created, the avatar screen opens instead of
        // the store. If starting it throws, the code falls through to the store launch.
        if((2 == accountModel ||1 == accountModel) && !MyGifSettings.getInstance().isAvatarCreated(this)){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("source","tpguide_nologin");
            intent.setClass(this, GuideToAvatarActivity.class);
            try{
                startActivity(intent);
                finish();
                return;
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Opens the store's home page with the source from getStoreSource. The guide reports and
        // finishes afterwards.
        StoreLaunchHelper.launch(this, "home", getStoreSource(), false);
        reportEnterStore(isLoginRelated);
        reportPageShow(JUMP_STORE_EVENT);
        finish();
    }

    private String getStoreSource() {
        // Builds the source from string setting 631. "Abc-Theme" gives "source_click_icon_theme".
        // A value with no dash gives indexOf -1 plus 1, which is 0, so the whole string is
        // lowercased and appended.
        String imeName = Settings.getInstance().getStringSetting(631);
        final String tail = "source_click_icon";
        StringBuilder source = new StringBuilder(tail);
        try {
            // The GateActivity name keeps the plain tail. A null setting fails this check, then
            // throws in substring before anything is appended, so the result is
            // "source_click_icon".
            if (!TextUtils.equals(imeName, "com.daltedex.smartinput5.GateActivity")) {
                String suffix = imeName.substring(imeName.indexOf("-") + 1, imeName.length()).toLowerCase();
                source.append("_");
                source.append(suffix);
            }
        } catch (Exception ignored) {

        }
        return source.toString();
    }
    private void reportEnterStore(boolean isLoginRelated) {
        // One ENTER_STORE event carrying the input method status, the static store flag, whether
        // the call came from the login-related branch, and the page name.
        Map<String, Object> params = new HashMap<String, Object>();
        String imeStatus = getImeStatus();
        params.put("INPUTMETHOD_SET_STATUS", imeStatus);
        params.put("ACTIVATE_IN_GEMINI_STORE", activateInGeminiStore);
        params.put("IS_LOGIN_RELATED", isLoginRelated);
        params.put("ENTER_STORE_SRC", PAGE_NAME);
        UserDataCollect.getInstance(this).setItem("ENTER_STORE", params, "/STORE_GEMINI/");
    }

    /**
     * isInputMethodDefault is tested first, so INPUTMETHOD_SET_DEFAULT wins over INPUTMETHOD_ENABLED when both
     * are true.
     */
    private String getImeStatus() {
        String imeStatus = STATUS_NOT_SET;
        if (Utils.isInputMethodDefault(this)) {
            imeStatus = STATUS_SET_DEFAULT;
        } else if(Utils.isInputMethodEnabled(this)) {
            imeStatus = STATUS_ENABLED;
        }
        return imeStatus;
    }

    final boolean isPrivacyDialogShowing() {
        // False when no dialog has been created yet.
        if (privacyDialog == null) {
            return false;
        }

        return privacyDialog.isShowing();
    }

    private void cancelNotification() {
        int notifyId = 246;
        // Acts only when onStop recorded a posted reminder, and clears that record so the next
        // resume skips the cancel.
        if (Settings.getInstance().getBoolSetting(246)) {
            NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notifyId);

            Settings.getInstance().setBoolSetting(246, false);
        }
    }

    protected void reportImeStatusStart() {
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        String imeStatus = getImeStatus();
        eventProperties.put(IME_STATUS_START_EVENT, imeStatus);
        addDurationExtra(eventProperties);
    }

    protected void reportImeStatusFinish() {
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        String imeStatus = getImeStatus();
        eventProperties.put(IME_STATUS_FINISH_EVENT, imeStatus);
        addDurationExtra(eventProperties);
    }

    private boolean requestPermissions() {
        if (FuncManager.isInitialized()) {
            final ArrayList<String> permissions = new ArrayList<String>();
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            if (!ExternalStorage.isAvailable()) {
                permissions.add("android.permission.READ_PHONE_STATE");
            }
            permissions.add("android.permission.READ_CONTACTS");
            return FuncManager.getInstance().getPermissionManager().requestPermissions(permissions);
        }
        return true;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, Guide.class);
        // NEW_TASK lets a context that is not an activity start the guide.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void updatePage() {
        int pageState = computePageState();
        // Texts, stats and animations change only on a page transition. Repeated focus changes in
        // the same state do nothing.
        if (pageState == currentPage)
            return;

        currentPage = pageState;

        if (currentPage == STEP_FIRST) {
            reportPageShow(FIRST_PAGE_EVENT);
        } else if (currentPage == STEP_SECOND) {
            reportPageShow(SECOND_PAGE_EVENT);
        } else if (currentPage == STEP_FINISH) {
            reportPageShow(FINISH_PAGE_EVENT);
        }

        // A guard for any value outside the three page codes.
        if (currentPage < 0 || currentPage > STEP_FINISH)
            return;

        // Skips text updates while the views are not yet bound. currentPage has already been
        // updated at this point.
        if (contentText == null || selectButton == null)
            return;

        if (currentPage == STEP_FIRST) {
            String content = TouchPalResources.getFormattedString(this, R.string.guide_add_content, getAppNameText(this));
            contentText.setText(content);

            String buttonText = TouchPalResources.getString(this, R.string.guide_add_button);
            selectButton.setText(buttonText);
        } else if (currentPage == STEP_SECOND) {
            String content = TouchPalResources.getFormattedString(this, R.string.guide_select_content, getAppNameText(this));
            contentText.setText(content);

            String buttonText = TouchPalResources.getString(this, R.string.guide_select_button);
            selectButton.setText(buttonText);
        } else if (currentPage == STEP_FINISH) {
            reportTpAlarmNotify("NOTIFY_IME_TRUE");
            String content = TouchPalResources.getString(this, R.string.guide_add_successful);
            contentText.setText(content);
            selectButton.setText("");

            cancelTimer();

            expandButton();
        }
    }

    /**
     * Maps state to a page: not enabled gives STEP_FIRST, enabled but not default gives
     * STEP_SECOND, and both true give STEP_FINISH (2).
     */
    private int computePageState() {
        if (!Utils.isInputMethodEnabled(this))
            return STEP_FIRST;

        if (!Utils.isInputMethodDefault(this))
            return STEP_SECOND;

        return STEP_FINISH;
    }

    final void animateButton() {
        // Both axes scale through 1, 0.9, 0.95, 0.9 and back to 1 together over 500 ms at a linear
        // rate, giving a short pulse.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(selectButton, "scaleX", 1, 0.9f, 0.95f,
                0.9f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(selectButton, "scaleY", 1, 0.9f, 0.95f,
                0.9f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(anim1, anim2);
        set.setDuration(ANIMATION_DURATION_MS);
        set.start();
    }

    /**
     * Created with the activity on the main thread, so messages sent from the timer thread are
     * handled here on the main thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PLAY_BUTTON_ANIMATION:
                animateButton();
                break;
            case MSG_SHOW_PRIVACY_DIALOG:
                // Skips the dialog when one is already showing, since gotoNextScreen may post this
                // message more than once.
                if (!isPrivacyDialogShowing()) {
                    privacyDialog = PrivacyPolicyUtils.showPrivacyDialog(Guide.this,
                            "SRC_GUIDE", privacyGuideListener);
                }
                break;
            default:
                break;
            }
        }
    };

    private void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void expandButton() {
        // The target width is the button's height, so a wide button collapses toward a square; for
        // example, 600 by 120 animates its width from 600 to 120 over 500 ms.
        final int finalWidth = selectButton.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(selectButton.getWidth(), finalWidth)
                .setDuration(ANIMATION_DURATION_MS);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                selectButton.getLayoutParams().width = value;
                selectButton.requestLayout();

                // The last animation frame has exactly the end value, so the success icon appears
                // once the shrink completes.
                if (value == finalWidth) {
                    successIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.start();
    }

    private void reportClick(String customStats) {
        // Each click writes "clicked" under the prefix key; for example, "GUIDE2/BTN_ENABLE".
        UserDataCollect.getInstance(this).setItem(STATS_PAGE_PREFIX + "/" + customStats, "clicked",
                "/UI/");
    }

    private void reportPageShow(String customStats) {
        UserDataCollect.getInstance(this).setItem(STATS_PAGE_PREFIX + "/" + customStats, "SHOW", "/UI/");
    }

    private void reportDuration(long durationMillis) {
        // The value is the time from onCreate to the first onResume, in milliseconds.
        UserDataCollect.getInstance(this).setItem(STATS_PAGE_PREFIX + "/" + START_TIME_EVENT, durationMillis, "/UI/");
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // getStringExtra returns null when the intent has no source extra.
            sourceExtra = intent.getStringExtra(EXTRA_SOURCE);
            reportTpAlarmNotify("NOTIFY_GUIDE");
        }
    }

    private boolean isFromTpAlarm() {
        return false;
    }

    private void reportTpAlarmNotify(String actionId) {
        // Writes the TP_ALARM_NOTIFY stat only when isFromTpAlarm returns true.
        if (isFromTpAlarm()) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("TP_ALARM_NOTIFY_ACTION", actionId);
            UserDataCollect.getInstance(this).setItem("TP_ALARM_NOTIFY", properties, "/STATISTIC/");
        }
    }
}
