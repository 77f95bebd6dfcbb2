package com.daltedex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.daltedex.applock.patternlock.utils.SettingWrapper;
import com.daltedex.applock.patternlock.widget.ILockListener;
import com.daltedex.applock.patternlock.widget.PatternLockContainer;
import com.daltedex.smartinput5.engine.Settings;

import abc.apple.emoji.theme.gif.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** App lock: a pattern is created and stored, the lock view checks it, the screens route on. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final List<String> events = new ArrayList<>();

    private final ILockListener listener = new ILockListener() {
        public void onPatternStarted() { }
        public void onPatternCreated(boolean isSuccess) { events.add("created " + isSuccess); }
        public void onPatternChecked(boolean isSuccess) { events.add("checked " + isSuccess); }
        public void onPatternCleared() { }
        public void onDismiss() { }
    };

    /** Draws through the cells of a 300x300 pad (cell centres at 50, 150, 250). */
    private static void draw(View pad, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cells[i] % 3 * 100 + 50, cells[i] / 3 * 100 + 50, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void patternIsStoredThenTheOverlayLockChecksIt() {
        Application app = RuntimeEnvironment.getApplication();
        PatternLockContainer pad = new PatternLockContainer(app);
        pad.layout(0, 0, 300, 300);
        pad.setTypeLockPattern(PatternLockContainer.TypeLockPattern.CREATE);
        pad.setLockListener(listener);
        draw(pad, 0, 1, 2);          // too short
        draw(pad, 0, 4, 8, 5);
        draw(pad, 0, 4, 8, 7);       // confirmation differs: start again
        draw(pad, 0, 4, 8, 5);
        draw(pad, 0, 4, 8, 5);
        assertEquals("[created false, created false, created true]", events.toString());
        assertEquals("0485", SettingWrapper.getPattern());

        // The overlay lock over a locked app: a wrong pattern keeps it, the right one removes it.
        AppLockManager.getInstance().onAppLocked("com.example.mail");
        ShadowSettings.setCanDrawOverlays(true);
        PatternLockHelper lockHelper = new PatternLockHelper(app);
        lockHelper.showLock("com.example.mail");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View lockView = windows.getViews().get(0);
        View lock = lockView.findViewById(R.id.pattern_lock_container);
        lock.layout(0, 0, 300, 300);
        draw(lock, 0, 4, 8, 7);
        assertEquals(1, windows.getViews().size());
        draw(lock, 0, 4, 8, 5);
        assertTrue(windows.getViews().isEmpty());
        assertNull(AppLockManager.getInstance().getLockingPackage());
        assertEquals("1", app.getSharedPreferences("usage_collector", 0)
                .getString("/COMMERCIAL/APP_LOCK/APP_LOCK_PATTERN_LOCK_UNLOCK_TIMES", null));
    }

    @Test
    public void listAndOptionScreensStartFromTheirCalls() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockListActivity.start(app, "ENTRANCE_FUNC_BAR");
        Intent list = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("ENTRANCE_FUNC_BAR", list.getStringExtra(AppLockListActivity.EXTRA_ENTRANCE));
        Robolectric.buildActivity(AppLockListActivity.class, list).setup();

        AppLockOptionActivity.start(app);
        AppLockOptionActivity options = Robolectric.buildActivity(AppLockOptionActivity.class,
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ((CheckBox) options.findViewById(R.id.cb_app_lock_enabled)).performClick();
        assertTrue(Settings.getInstance().getBoolSetting(487));
    }

    @Test
    public void turningTheLockOnAsksForAPatternThenTheLockScreenOpensTheOptionsForItOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockOptionActivity options = Robolectric.buildActivity(AppLockOptionActivity.class).setup().get();
        ((CheckBox) options.findViewById(R.id.cb_app_lock_enabled)).performClick();
        Intent set = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        AppLockSetPatternActivity setPattern = Robolectric.buildActivity(AppLockSetPatternActivity.class, set)
                .setup().get();
        View pad = setPattern.findViewById(R.id.pattern_lock_container);
        pad.layout(0, 0, 300, 300);
        draw(pad, 0, 4, 8, 5);
        draw(pad, 0, 4, 8, 5);
        assertEquals("0485", SettingWrapper.getPattern());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(setPattern).getResultCode());
        assertEquals("ENTRANCE_SET_PATTERN", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()
                .getStringExtra(AppLockListActivity.EXTRA_ENTRANCE));

        // The lock screen asked for from the settings: a wrong pattern stays, the right one opens the options.
        Intent asked = new Intent(app, PatternLockActivity.class).putExtra(PatternLockActivity.EXTRA_SETTING, true);
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, asked).setup().get();
        View lockPad = lock.findViewById(R.id.pattern_lock_container);
        lockPad.layout(0, 0, 300, 300);
        draw(lockPad, 0, 4, 8, 7);
        assertFalse(lock.isFinishing());
        draw(lockPad, 0, 4, 8, 5);
        assertTrue(lock.isFinishing());
        assertEquals(AppLockOptionActivity.class.getName(), org.robolectric.Shadows.shadowOf(app)
                .getNextStartedActivity().getComponent().getClassName());
    }
}
