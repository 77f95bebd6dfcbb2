package com.daltedex.rnstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.Toast;

import com.daltedex.rnstore.nativemodule.RCTToastModule;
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
}
