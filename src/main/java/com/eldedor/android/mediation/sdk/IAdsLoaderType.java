package com.eldedor.android.mediation.sdk;

/**
 * One ad network's loader kind, named as the ad config names it.
 */
public interface IAdsLoaderType {
    String getName();

    /**
     * Whether one ad space may hold several loaders of this kind, one per placement.
     */
    boolean supportMultiFloor();

    /**
     * Whether impression limits are kept per placement.
     */
    boolean needPlacement();

    boolean canWork();
}
