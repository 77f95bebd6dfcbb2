package com.eldedor.android.mediation.sdk;

/**
 * The native loader kinds; each names its loader class, which Platform builds when it is present.
 */
public enum NativeAdsLoaderType implements IAdsLoaderType {
    admob_native("nativeloader.AdmobNativeLoader", true),
    da_vinci("nativeloader.DaVinciNativeAdsLoader", false),
    dunative_native("nativeloader.DuAdNativeAdsLoader", true),
    facebook_native("nativeloader.FacebookNativeAdsLoader", true),
    flurry_native("nativeloader.FlurryNativeLoader", true),
    iron_source_js("nativeloader.IronSourceTrafficControlledAdsLoader", false),
    mopub_native("nativeloader.MoPubNativeAdsLoader", true),
    my_target_native("nativeloader.MyTargetNativeLoader", true);

    /**
     * After the network reports an internal error, it sits out this long.
     */
    private static final long INTERNAL_ERROR_PAUSE = 30 * 60 * 1000L;

    final String loaderClass;
    private long mInternalErrorTime;
    private final boolean multiFloor;

    NativeAdsLoaderType(String loaderClass, boolean multiFloor) {
        this.loaderClass = "com.eldedor.android.mediation.loader." + loaderClass;
        this.multiFloor = multiFloor;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean supportMultiFloor() {
        return multiFloor;
    }

    @Override
    public boolean needPlacement() {
        return multiFloor;
    }

    @Override
    public boolean canWork() {
        return mInternalErrorTime == 0
                || System.currentTimeMillis() - mInternalErrorTime > INTERNAL_ERROR_PAUSE;
    }

    public void onInternalError() {
        mInternalErrorTime = System.currentTimeMillis();
    }
}
