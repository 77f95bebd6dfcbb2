/*
 * Shows and hides a full-screen lock overlay above other apps through WindowManager, using
 * PatternLockViewHelper for the view and its pattern widget. showLock logs usage, resets the
 * failed-attempt counter, stores the target package and adds the view; the showing flag keeps
 * repeated calls from adding it twice. A correct pattern removes the overlay, reports the package
 * as unlocked to AppLockManager and logs the number of failed attempts. Dismissal only hides.
 * hideLock yields while the view helper is busy and releases the helper after removal.
 */
package com.daltedex.applock;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.daltedex.applock.patternlock.widget.ILockListener;
import com.daltedex.smartinput.utilities.TLog;
import com.daltedex.smartinput5.usage.UserDataCollect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PatternLockHelper
{
    private static final boolean ENABLED = true;
    public static final String TAG = AppLockManager.TAG;

    Context context;
    private PatternLockViewHelper viewHelper;

    String packageName;
    long lockStartTime;

    private boolean showing = false;

    private WindowManager windowManager;

    /**
     * Counts wrong attempts since the last showLock. For example, two wrong patterns followed by a
     * right one log 2.
     */
    int unlockCount = 0;

    public PatternLockHelper(Context context)
    {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        viewHelper = new PatternLockViewHelper(context);
        // The listener is attached once here, and every later show reuses it.
        initView();
    }

    public void initView()
    {
        viewHelper.init();
        viewHelper.setLockListener(new ILockListener()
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
                if (isSuccess)
                {
                    hideLock();
                    AppLockManager.getInstance().onAppUnlocked(packageName);
                    UserDataCollect.getInstance(context).setItem("APP_LOCK_PATTERN_LOCK_UNLOCK_TIMES", unlockCount, "/COMMERCIAL/APP_LOCK/");
                }
                else
                {
                    unlockCount++;
                }
            }

            @Override
            public void onPatternCleared()
            {

            }

            @Override
            public void onDismiss()
            {
                hideLock();
            }
        });
    }

    public void showLock(String packageName)
    {
        UserDataCollect.getInstance(context).setItem("APP_LOCK_PATTERN_LOCK_SHOW", true, "/COMMERCIAL/APP_LOCK/");
        String time = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
        UserDataCollect.getInstance(context).setItem("APP_LOCK_PATTERN_LOCK_SHOW_TIME",
                time, "/COMMERCIAL/APP_LOCK/");

        unlockCount = 0;

        // The package and counter are updated even when the overlay is already showing. A second
        // call then retargets the unlock to the new package without adding the view again.
        this.packageName = packageName;
        viewHelper.setPackageName(this.packageName);

        if (showing)
        {
            return;
        }
        showing = true;
        addLockView();
    }

    private void addLockView()
    {
        try
        {
            // Without overlay permission, or when addView throws, showing is reset to false so a
            // later showLock can try again.
            if (!canDrawOverlay())
            {
                showing = false;
                return;
            }
            WindowManager.LayoutParams layoutParams = createLayoutParams();
            // This timestamp is the start of the visible-period measurement logged in
            // removeLockView.
            lockStartTime = System.currentTimeMillis();
            windowManager.addView(viewHelper.getView(), layoutParams);

        }
        catch (Exception e)
        {
            showing = false;
            TLog.error(TAG, "showLockInner----> add fail: " + e.getMessage());
        }

    }

    public void hideLock()
    {
        // While the helper is busy the call is ignored: the overlay stays, and showing remains
        // true.
        if (!showing || viewHelper.isBusy())
        {
            return;
        }
        showing = false;
        removeLockView();
        viewHelper.release();
    }

    private void removeLockView()
    {
        // A view that exists but has no parent was never attached or is already removed, so there
        // is nothing to remove or time.
        if (viewHelper.getView() != null && viewHelper.getView().getParent() == null)
        {
            return;
        }
        try
        {
            // Milliseconds since addLockView are logged before the removal attempt, so they are
            // recorded even if removeView then throws.
            UserDataCollect.getInstance(context).setItem("APP_LOCK_PATTERN_LOCK_SHOW_TIME_PERIOD",
                    System.currentTimeMillis() - lockStartTime, "/COMMERCIAL/APP_LOCK/");
            windowManager.removeView(viewHelper.getView());
        }
        catch (Exception e)
        {
            TLog.error(TAG, "dismissLockInner----> add fail: " + e.getMessage());
        }

    }

    private boolean canDrawOverlay()
    {
        // The overlay permission check exists only from API 23; earlier versions are treated as
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    private WindowManager.LayoutParams createLayoutParams()
    {
        // The window covers the whole screen with a translucent format and is not focusable.
        // Before API 26 it uses TYPE_PHONE.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // overlay windows must use TYPE_APPLICATION_OVERLAY on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The overlay is held in portrait whatever the underlying app's orientation.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        return params;
    }
}
