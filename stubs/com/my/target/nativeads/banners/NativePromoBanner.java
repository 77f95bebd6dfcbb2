// Stand-in for the myTarget SDK (not served): the texts of a native ad, here built from its slot.
package com.my.target.nativeads.banners;

public class NativePromoBanner {
    private final int mSlotId;

    public NativePromoBanner(int slotId) {
        mSlotId = slotId;
    }

    public String getTitle() {
        return "Ad slot " + mSlotId;
    }

    public String getDescription() {
        return "Placement " + mSlotId;
    }

    public float getRating() {
        return 0;
    }

    public String getCtaText() {
        return "Open";
    }
}
