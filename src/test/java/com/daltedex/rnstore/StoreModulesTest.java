package com.daltedex.rnstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import com.daltedex.rnstore.mybox.StoreMyBoxActivity;
import com.daltedex.rnstore.nativemodule.RCTNativeUtils;
import com.daltedex.rnstore.nativemodule.RCTStoreUserMenu;
import com.daltedex.rnstore.nativemodule.RCTToastModule;
import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.removeads.NoAdsPurchaseActivity;
import com.daltedex.smartinput5.func.vip.PurchaseVipActivity;
import com.daltedex.smartinput5.provider.ProviderHelper;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.daltedex.smartinput5.net.login.TLoginActivity;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.ReactInstanceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The store's native modules as its React instance hands them to the JS side, by name. */
@RunWith(RobolectricTestRunner.class)
public class StoreModulesTest {
    @After
    public void tearDown() {
        StoreSession.reset();
    }

    ReactInstanceManager instance() {
        Application app = RuntimeEnvironment.getApplication();
        StoreSession.init(app);
        return StoreSession.getReactNativeHost().getReactInstanceManager();
    }

    @Test
    public void toastModuleShowsTheMessageForTheGivenDuration() {
        RCTToastModule toast = (RCTToastModule) instance().getNativeModule("TToastAndroid");
        assertEquals(Toast.LENGTH_LONG, toast.getConstants().get("LONG"));
        toast.show("Theme applied", Toast.LENGTH_LONG);
        ShadowLooper.idleMainLooper();
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        toast.show("Saved", Toast.LENGTH_SHORT);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertNull(instance().getNativeModule("TUnknown"));
    }

    @Test
    public void userMenuOpensItsScreensAndRatingIsRememberedInTheConstants() {
        Application app = RuntimeEnvironment.getApplication();
        RCTStoreUserMenu menu = (RCTStoreUserMenu) instance().getNativeModule("TStoreUserMenu");
        menu.openMyBox(102);
        Intent myBox = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreMyBoxActivity.class.getName(), myBox.getComponent().getClassName());
        assertEquals(3, myBox.getIntExtra("START_UP_PAGE", -1));
        menu.onUserMenuClick(RCTStoreUserMenu.USER_MENU_PREMIUM);
        assertEquals(PurchaseVipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        menu.onUserMenuClick(RCTStoreUserMenu.USER_MENU_LOG_IN);
        // sign-in falls through to the account page, which is the sign-in page too
        assertEquals(TLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ReactContextBaseJavaModule constants = (ReactContextBaseJavaModule) instance().getNativeModule("TPublicConstants");
        assertEquals(104, constants.getConstants().get("PAGE_TRENDS"));
        assertTrue(((java.util.List<?>) constants.getConstants().get("NOT_SHOW_RATE_DIALOG_CONDITIONS")).isEmpty());
        menu.onUserMenuClick(RCTStoreUserMenu.USER_MENU_RATE_US);
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertTrue(((java.util.List<?>) constants.getConstants().get("NOT_SHOW_RATE_DIALOG_CONDITIONS")).contains("RATED"));
    }

    /** A JS callback: the arguments of each call, or "called" for a call without any. */
    static class JsCallback implements Callback {
        final List<Object> calls = new ArrayList<>();

        @Override
        public synchronized void invoke(Object... args) {
            calls.add(args.length == 0 ? "called" : args[0]);
        }
    }

    static Object answer(Promise promise) {
        assertTrue(promise.isSettled());
        return promise.getError() != null ? promise.getError() : promise.getValue();
    }

    @Test
    public void nativeUtilsDoesTheWorkOfEachCallFromTheJsSide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RCTNativeUtils utils = (RCTNativeUtils) instance().getNativeModule("TNativeUtils");
        FuncManager.connect(app);
        // the keyboard's side of the IPC
        final List<Message> keyboard = new ArrayList<>();
        Message register = Message.obtain(null, IPCManager.MSG_REGISTER_CLIENT);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                keyboard.add(Message.obtain(msg));
            }
        });
        IPCManager keyboardSide = new IPCManager();
        keyboardSide.bindService();
        keyboardSide.sendMessage(register);

        // settings: stored, passed on over IPC, read back as text; a bad number is rejected
        JsCallback resolve = new JsCallback();
        JsCallback reject = new JsCallback();
        utils.setSettingValue(Settings.getKeyById(457), "12", 1, resolve, reject);
        utils.setSettingValue(Settings.getKeyById(457), "twelve", 1, resolve, reject);
        ShadowLooper.idleMainLooper();
        assertEquals(1, resolve.calls.size());
        assertTrue(reject.calls.get(0).toString().contains("NumberFormatException"));
        assertEquals(457, keyboard.get(0).getData().getInt(IPCManager.SETTING_KEY));
        assertEquals(12, keyboard.get(0).getData().getInt(IPCManager.SETTING_VALUE));
        Promise read = new Promise();
        utils.getSettingValue(Settings.getKeyById(457), "0", 1, read);
        assertEquals("12", answer(read));
        Promise words = new Promise();
        utils.getUserWordCount(words);
        assertEquals(12, answer(words));

        // cloud sync, once the privacy popup needs no answer
        utils.enableCloudSync(true, resolve, reject);
        Promise sync = new Promise();
        utils.getCloudSyncEnabled(sync);
        assertEquals(true, answer(sync));
        assertEquals(2, resolve.calls.size());
        ShadowLooper.idleMainLooper();
        assertEquals(264, keyboard.get(1).getData().getInt(IPCManager.SETTING_KEY));

        // the auth token reaches the keyboard as setting 92, and a refresh hands it back to JS
        keyboard.clear();
        utils.setAuthToken("token-1");
        Promise token = new Promise();
        utils.getAuthToken(token);
        assertEquals("token-1", answer(token));
        JsCallback refreshed = new JsCallback();
        utils.refreshAuthToken(refreshed, reject);
        for (int i = 0; i < 500 && refreshed.calls.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("token-1", refreshed.calls.get(0));
        ShadowLooper.idleMainLooper();
        assertEquals(2, keyboard.size());
        assertEquals("token-1", keyboard.get(1).getData().getString(IPCManager.SETTING_VALUE));

        // typing and emoji statistics from the keyboard's stores
        ProviderHelper.getPreferences("typing_statistics").edit().putLong("strokes_typing", 120)
                .putLong("strokes_saved", 30).putLong("typo_corrected", 1234).commit();
        ProviderHelper.getPreferences("typing_speed").edit().putString("2026-12-15", "300,120").commit();
        Promise typing = new Promise();
        utils.getTypingInfo("2026-12-15", typing);
        org.json.JSONObject info = new org.json.JSONObject((String) answer(typing));
        assertEquals(150, info.getInt("dailySpeed"));
        assertEquals("0.25", info.getString("typeEfficiency"));
        assertEquals("1,234", info.getString("typoCorrected"));
        Promise otherDay = new Promise();
        utils.getTypingInfo("2026-12-14", otherDay);
        assertEquals(0, new org.json.JSONObject((String) answer(otherDay)).getInt("totalCommit"));
        ProviderHelper.getPreferences("emoji_statistics").edit().putInt("1f600", 3)
                .putInt("1f602", 9).putInt("2764", 5).commit();
        Promise emojis = new Promise();
        utils.getEmojiStatistics("2026-12-15", 2, emojis);
        assertEquals("[{\"id\":\"1f602\",\"count\":9},{\"id\":\"2764\",\"count\":5}]", answer(emojis));

        // the launcher badge counts up; a negative count is refused
        Promise badge = new Promise();
        utils.addBadgerCount(2, new Promise());
        utils.addBadgerCount(3, badge);
        assertEquals(5, answer(badge));
        assertEquals(5, shadowOf(app).getBroadcastIntents().get(1).getIntExtra("badge_count", -1));
        Promise negative = new Promise();
        utils.setBadgerCount(-1, negative);
        assertTrue(answer(negative) instanceof Exception);

        // a delayed message comes back to JS as an extra action event once due
        utils.sendHandlerMessage(7, 1000);
        utils.sendHandlerMessage(8, 1000);
        utils.removeHandlerMessage(8);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        List<android.util.Pair<String, Object>> events = instance().getCurrentReactContext().getEmittedEvents();
        assertEquals(1, events.size());
        assertEquals("ExtraActionEvent", events.get(0).first);
        assertEquals(7, ((com.facebook.react.bridge.WritableMap) events.get(0).second).toHashMap().get("__NativeEventSubType"));

        // exit ads are asked of the keyboard; the remove-ads purchase opens only while offered
        keyboard.clear();
        utils.showStoreExitAds();
        ShadowLooper.idleMainLooper();
        assertEquals(4, keyboard.get(0).what);
        assertEquals(19, keyboard.get(0).getData().getInt("extra_action_type"));
        utils.launchRemoveAdsPurchaseFlow(false);
        assertNull(shadowOf(app).getNextStartedActivity());
        Settings.getInstance().setBoolSetting(624, true);
        utils.launchRemoveAdsPurchaseFlow(false);
        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(NoAdsPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("remove.ads.formal", purchase.getStringExtra("sku"));

        utils.collectStoreAppevent("af_store_open");
        assertTrue(AppEventsLogger.getLoggedEvents().contains("af_store_open"));
        Promise focus = new Promise();
        utils.isStoreHasFocus(focus);
        assertFalse((Boolean) answer(focus));
    }
}
