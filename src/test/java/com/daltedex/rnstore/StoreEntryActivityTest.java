package com.daltedex.rnstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.daltedex.smartinput5.Guide;
import com.daltedex.smartinput5.provider.ProviderHelper;
import com.daltedex.smartinput5.ui.skinappshop.StoreActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The store entry screen starts the store service, shows its page, or falls back to the plain store. */
@RunWith(RobolectricTestRunner.class)
public class StoreEntryActivityTest {
    static final String URI = "http://www.shop.example/store?page=skin";

    @After
    public void tearDown() {
        ReactBridge.setNativeLibraryMissing(false);
        StoreSession.setServiceStarted(false);
        StoreSession.reset();
    }

    ActivityController<StoreEntryActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreEntryActivity.class)
                .putExtra(StoreEntryActivity.EXTRA_START_PAGE_URI, URI);
        return Robolectric.buildActivity(StoreEntryActivity.class, intent).create().start().resume();
    }

    @Test
    public void showsTheStartPageThenFallsBackWithoutNativeCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<StoreEntryActivity> first = open();
        Intent service = null;
        for (int i = 0; i < 500 && service == null; i++) {
            Thread.sleep(20);
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals("Restart", service.getStringExtra("StartType"));
        Robolectric.buildService(StoreService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !(first.get().findViewById(android.R.id.content) != null
                && StoreSession.getRootView() != null && StoreSession.getRootView().getParent() != null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ReactRootView root = StoreSession.getRootView();
        assertNotNull(root.getParent());
        assertEquals("touchpalRnStore", root.getJSModuleName());
        assertEquals(URI, StoreSession.getLaunchOptions().getString("startUpUri"));
        first.pause().stop().destroy();

        ReactBridge.setNativeLibraryMissing(true);
        ActivityController<StoreEntryActivity> second = open();
        Intent fallback = null;
        for (int i = 0; i < 500 && fallback == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            fallback = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(StoreActivity.class.getName(), fallback.getComponent().getClassName());
        assertTrue(fallback.getBooleanExtra("launch_store_v3", false));
        assertEquals(URI, fallback.getStringExtra(StoreEntryActivity.EXTRA_START_PAGE_URI));
        assertTrue(second.get().isFinishing());
    }

    static Set<Thread> backgroundThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("StoreBackgroundThread".equals(thread.getName())) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void leavingTheStoreEndsItsBackgroundThread() throws Exception {
        Set<Thread> before = backgroundThreads();
        ActivityController<StoreEntryActivity> store = open();
        Set<Thread> started = backgroundThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        store.pause().stop().destroy();
        Thread background = started.iterator().next();
        background.join(5000);
        assertFalse(background.isAlive());
    }

    @Test
    public void wizardOpensTheStoreOnTheHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a signed-in user whose keyboard is enabled and chosen: the wizard goes on to the store
        ProviderHelper.getPreferences("account").edit().putString("token", "t").commit();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), "Ime", "Keyboard", null)));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.Ime");
        Robolectric.buildActivity(Guide.class).setup();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreEntryActivity.class.getName(), store.getComponent().getClassName());
        StoreSession.setStartPage(null);
        Robolectric.buildActivity(StoreEntryActivity.class, store).create();
        for (int i = 0; i < 1500 && StoreSession.getStartUpUri() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("home", PageResolver.resolve(StoreSession.getStartUpUri()).page);
        assertEquals(store.getStringExtra(StoreEntryActivity.EXTRA_START_PAGE_URI), StoreSession.getStartUpUri());
    }
}
