package com.daltedex.smartinput5.func.smileypanel;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.daltedex.smartinput5.func.smileypanel.emoji.full.CategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** On an SDK whose font draws Emoji 4.0 the activity category leaves out the newer emoji. */
@RunWith(RobolectricTestRunner.class)
public class EmojiSupportLevelTest {
    @Test
    public void olderSdkGetsNarrowerCategory() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals(63, new CategoryActivity().getSmileyKeys().length);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
