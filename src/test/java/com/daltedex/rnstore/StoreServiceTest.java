package com.daltedex.rnstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltedex.rnstore.nativemodule.RCTNativeUtils;
import com.daltedex.smartinput5.engine.Settings;
import com.facebook.react.bridge.Promise;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The headless store service: Restart runs the store app, screen-off stops it, a restart comes back. */
@RunWith(RobolectricTestRunner.class)
public class StoreServiceTest {
    @After
    public void tearDown() {
        StoreSession.setServiceStarted(false);
        StoreSession.reset();
    }

    @Test
    public void restartRunsTheStoreAppAndScreenOffStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = new Intent(app, StoreService.class).putExtra("StartType", "Restart");
        ServiceController<StoreService> controller = Robolectric.buildService(StoreService.class, restart).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !StoreSession.isServiceStarted(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(StoreSession.isServiceStarted());
        assertEquals("touchpalRnStore", StoreSession.getRootView().getJSModuleName());
        assertNotNull(StoreSession.getLaunchOptions().getString("skinVersion"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent screenOff = shadowOf(app).getNextStartedService();
        assertEquals("ScreenOff", screenOff.getStringExtra("StartType"));
        controller.withIntent(screenOff).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertFalse(StoreSession.isServiceStarted());

        new StoreStateReceiver().onReceive(app, new Intent(StoreStateReceiver.getRestartAction(app)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent again = null;
        for (int i = 0; i < 100 && again == null; i++) {
            Thread.sleep(20);
            again = shadowOf(app).getNextStartedService();
        }
        assertEquals("Restart", again.getStringExtra("StartType"));
    }

    @Test
    public void storeSettingsCallsReachTheKeyboardSettingsOnceTheServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<StoreService> controller = Robolectric.buildService(StoreService.class,
                new Intent(app, StoreService.class).putExtra("StartType", "Restart")).create();
        StoreSession.init(app);
        RCTNativeUtils utils = (RCTNativeUtils) StoreSession.getReactNativeHost().getReactInstanceManager()
                .getNativeModule("TNativeUtils");
        StoreModulesTest.JsCallback resolve = new StoreModulesTest.JsCallback();
        StoreModulesTest.JsCallback reject = new StoreModulesTest.JsCallback();
        utils.setSettingValue(Settings.getKeyById(264), "true", 3, resolve, reject);
        assertEquals("[]", reject.calls.toString());
        assertEquals(1, resolve.calls.size());
        Promise read = new Promise();
        utils.getSettingValue(Settings.getKeyById(264), "false", 3, read);
        assertEquals("true", StoreModulesTest.answer(read));
        assertTrue(Settings.getInstance().getBoolSetting(264));
        // a key that names no setting reads as the type's unset value, not the given default
        Promise unknown = new Promise();
        utils.getSettingValue("no_such_setting", "7", 1, unknown);
        assertEquals("0", StoreModulesTest.answer(unknown));
        controller.destroy();
    }
}
