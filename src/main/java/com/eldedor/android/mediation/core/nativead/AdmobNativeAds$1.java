package com.eldedor.android.mediation.core.nativead;

import com.eldedor.android.mediation.core.AdViewElement;

class AdmobNativeAds$1 {
    /**
     * Indexed by AdViewElement ordinal. Each listed constant gets a case number from 1 to 6, and
     * any slot left unset stays 0.
     */
    static final int[] $SwitchMap$com$eldedor$android$mediation$core$AdViewElement = new int[AdViewElement.values().length];

    static {
        // Each assignment is guarded on its own, so a constant absent at run time leaves only its
        // own slot at 0.
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.CTA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.MEDIA_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.ICON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.TITLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.DESCRIPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eldedor$android$mediation$core$AdViewElement[AdViewElement.TITLE_BAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
