package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;

import com.daltedex.smartinput5.func.SkinManager;

/** The smiley pad's drawer takes the background of the skin in use. */
public class SmileyDrawerBgHelper {
    private static String sSkin;

    /** The skin of the given package is in use. */
    public static void updateDrawerBackground(Context context, String packageName) {
        sSkin = packageName;
    }

    /** The custom skin of the given slot is in use. */
    public static void updateCustomDrawerBackground(Context context, int index) {
        sSkin = SkinManager.getCustomSkinName(index);
    }

    /** The skin whose background the drawer shows. */
    public static String getDrawerSkin() {
        return sSkin;
    }
}
