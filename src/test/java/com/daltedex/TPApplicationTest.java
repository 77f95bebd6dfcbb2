package com.daltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.jackpot.util.RequestPermissionActivity;
import com.daltedex.smartinput5.engine.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the manifest's application and its activity lifecycle listener. */
@RunWith(RobolectricTestRunner.class)
public class TPApplicationTest {

    private static SharedPreferences usage() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("usage_collector", Context.MODE_PRIVATE);
    }

    /** Settings is a process-wide singleton; each test's application starts uninitialized. */
    @Before
    public void resetSettings() throws Exception {
        java.lang.reflect.Field instance = Settings.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startFollowsActivitiesAndRecordsStopsAndBackground() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TPApplication);
        assertSame(RuntimeEnvironment.getApplication(), TPApplication.getAppContext());

        ActivityController<RequestPermissionActivity> controller =
                Robolectric.buildActivity(RequestPermissionActivity.class).setup();
        assertTrue(TPApplication.isApplicationInForeground());

        // A stop before Settings is initialized is not recorded.
        controller.pause().stop();
        assertFalse(TPApplication.isApplicationInForeground());
        assertNull(usage().getString("/STATISTIC/APP_STATE/ON_ACTIVITY_STOP", null));

        // A resume within 3 s cancels the background task.
        controller.restart().resume();
        assertTrue(TPApplication.isApplicationInForeground());
        Settings.getInstance().setBoolSetting(1, true);
        Thread.sleep(3500);
        assertNull(usage().getString("/STATISTIC/APP_STATE/ON_BACKGROUND", null));

        controller.pause().stop();
        assertEquals(RequestPermissionActivity.class.getName(),
                usage().getString("/STATISTIC/APP_STATE/ON_ACTIVITY_STOP", null));
        Thread.sleep(3500);
        assertEquals("ActivityLifecycleListener",
                usage().getString("/STATISTIC/APP_STATE/ON_BACKGROUND", null));
    }
}
