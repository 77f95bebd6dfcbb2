package com.daltedex.rnstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.daltedex.rnstore.mybox.StoreMyBoxActivity;
import com.daltedex.rnstore.nativemodule.RCTStoreUserMenu;
import com.daltedex.rnstore.nativemodule.RCTToastModule;
import com.daltedex.smartinput5.func.vip.PurchaseVipActivity;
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
}
