package com.daltedex.smartinput5.func.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void looksUpByIdPackageAndListsOnlineLanguagesSorted() {
        Context context = RuntimeEnvironment.getApplication();
        // ids, not constant names
        assertSame(Language.pinyin, Language.getLanguageById("chinese_pinyin"));
        assertNull(Language.getLanguageById("pinyin"));
        assertNull(Language.getLanguageById(null));

        // package names match on their last segment; "chs" is pinyin
        String englishGbApp = Language.englishgb.getAppId(context);
        assertSame(Language.englishgb, Language.getLanguageByAppId(englishGbApp, context));
        assertEquals("englishgb", Language.pkgNameToLangId(context, "other.vendor." + Language.getShortIdByPkgName(englishGbApp)));
        assertEquals("chinese_pinyin", Language.pkgNameToLangId(context, "other.vendor.chs"));
        assertEquals("", Language.pkgNameToLangId(context, "other.vendor.klingon"));

        // the unsortable languages lead in declaration order, the rest follow in name order
        Language[] online = Language.getOnlineLanguages(context);
        assertEquals(Language.values().length, online.length);
        assertSame(Language.english, online[0]);
        assertSame(Language.englishgb, online[1]);
        LanguageComparator comparator = new LanguageComparator(context);
        int unsorted = 0;
        while (!online[unsorted].isSortable()) {
            unsorted++;
        }
        for (int i = unsorted; i < online.length; i++) {
            assertTrue(online[i].isSortable());
        }
        for (int i = unsorted + 1; i < online.length; i++) {
            assertTrue(online[i - 1] + " before " + online[i], comparator.compare(online[i - 1], online[i]) <= 0);
        }
    }
}
