package com.daltedex.smartinput5.func.adsplugin.facebookads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.OnMaterialClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The toolbar ad's dialog shows its material and destroys it when it ends. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdsDialogTest {
    final List<String> calls = new ArrayList<>();
    OnMaterialClickListener clickListener;

    IEmbeddedMaterial material() {
        return (IEmbeddedMaterial) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IEmbeddedMaterial.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    switch (method.getName()) {
                        case "getTitle": return "Title";
                        case "getDescription": return "Text";
                        case "hasIcon": return false;
                        case "setOnMaterialClickListener": clickListener = (OnMaterialClickListener) args[0]; return null;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }

    @Test
    public void showsTheMaterialAndDestroysItOnCloseOrClick() {
        FacebookAdsDialog dialog = new FacebookAdsDialog(RuntimeEnvironment.getApplication());
        dialog.setMaterial(material());
        dialog.show();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.facebook_ads_title)).getText().toString());
        assertTrue(calls.contains("registerClickView") && calls.contains("onShown"));
        assertFalse(calls.contains("destroy"));
        dialog.findViewById(R.id.facebook_ads_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.contains("destroy"));

        calls.clear();
        FacebookAdsDialog clicked = new FacebookAdsDialog(RuntimeEnvironment.getApplication());
        clicked.setMaterial(material());
        clicked.show();
        clickListener.onMaterialClick();
        assertFalse(clicked.isShowing());
        assertTrue(calls.contains("destroy"));
    }
}
