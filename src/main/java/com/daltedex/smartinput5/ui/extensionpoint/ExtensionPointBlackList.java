package com.daltedex.smartinput5.ui.extensionpoint;

import com.daltedex.smartinput5.ui.guidepoint.GuidePointLocalConstId;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Guide points that extensions may not take: the keyboard's own function-bar items, which always
 * show themselves.
 */
public class ExtensionPointBlackList {
    private static final Set<String> BLACK_LIST = new HashSet<String>(Arrays.asList(
            GuidePointLocalConstId.PLUGIN_BAR_HIDE.toString(),
            GuidePointLocalConstId.PLUGIN_BAR_EMOJI.toString(),
            GuidePointLocalConstId.PLUGIN_SEARCH.toString(),
            GuidePointLocalConstId.MORE_SKIN.toString(),
            GuidePointLocalConstId.app_lock.toString()));

    public static boolean inBlackList(String guidePointId) {
        return guidePointId != null && BLACK_LIST.contains(guidePointId);
    }
}
