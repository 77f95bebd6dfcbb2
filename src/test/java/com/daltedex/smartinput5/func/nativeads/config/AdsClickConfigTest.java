package com.daltedex.smartinput5.func.nativeads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.MaterialViewElement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Each network's clickable parts, read from the click config's JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdsClickConfigTest {
    static IMaterial material(final int type) {
        return new IMaterial() {
            @Override
            public int getMaterialType() {
                return type;
            }

            @Override
            public void destroy() {
            }
        };
    }

    @Test
    public void mapsEachNetworksElementsAndFallsBackToDefault() throws Exception {
        AdsClickConfig config = new AdsClickConfig();
        config.loadFromJson(new JSONObject("{\"click_Facebook\":\"btn,image\",\"click_Mopub\":\"\","
                + "\"click_default\":\"image,x, btn\"}"));

        assertEquals(Arrays.asList(MaterialViewElement.CTA, MaterialViewElement.MEDIA_VIEW),
                config.getClickElements(material(12)));
        assertEquals(Collections.emptyList(), config.getClickElements(material(24)));
        // a type of no listed network takes the default list; unknown words are skipped
        assertEquals(Collections.singletonList(MaterialViewElement.MEDIA_VIEW), config.getClickElements(material(99)));
        // a listed network without a key has no list
        assertNull(config.getClickElements(material(4)));

        // a new load forgets the old one
        config.loadFromJson(new JSONObject("{\"click_Admob\":\"btn\"}"));
        assertNull(config.getClickElements(material(1)));
        assertEquals(Collections.singletonList(MaterialViewElement.CTA), config.getClickElements(material(13)));
    }
}
