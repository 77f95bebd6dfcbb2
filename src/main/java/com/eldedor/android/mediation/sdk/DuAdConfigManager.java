package com.eldedor.android.mediation.sdk;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The DU ad placement ids the app's native loaders use, gathered for the DU SDK's config.
 */
public class DuAdConfigManager {
    private static final DuAdConfigManager sInstance = new DuAdConfigManager();

    private final Set<String> mNativePlacementIds = new CopyOnWriteArraySet<>();

    public static DuAdConfigManager getInstance() {
        return sInstance;
    }

    public void addNativePlacementId(String placementId) {
        mNativePlacementIds.add(placementId);
    }
}
