package com.daltedex.smartinput5.func.paopaopanel;

import com.daltedex.smartinput5.engine.Settings;

/** The keyboard's subtype for the current language (int setting 683; 2 is the full keyboard). */
public class KeyboardSubTypeProvider {
    public static int getKeyboardSubType() {
        return Settings.getInstance().getIntSetting(683);
    }
}
