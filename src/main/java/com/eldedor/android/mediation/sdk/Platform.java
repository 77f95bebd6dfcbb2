package com.eldedor.android.mediation.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eldedor.android.mediation.loader.AdsLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad networks this build carries: a loader kind is supported when its loader class is
 * present. Also reads the start settings.
 */
public class Platform {
    static final String INIT_CONFIG_ASSET = "ad_init_config.json";

    /**
     * Without the asset the defaults stay.
     */
    public static void readInitConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(INIT_CONFIG_ASSET);
            try {
                AdInitConfig config = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), AdInitConfig.class);
                if (config != null) {
                    AdManager.sInitConfig = config;
                }
            } finally {
                in.close();
            }
        } catch (IOException | JsonParseException e) {
            if (AdManager.sDebugMode) {
                com.eldedor.android.mediation.utility.AdLog.w("Platform", "no init config: " + e);
            }
        }
    }

    public static List<IAdsLoaderType> getNativeTypes() {
        return present(NativeAdsLoaderType.values());
    }

    public static List<IAdsLoaderType> getBannerTypes() {
        return present(BannerAdsLoaderType.values());
    }

    public static List<IAdsLoaderType> getInterstitialTypes() {
        return present(InterstitialAdsLoaderType.values());
    }

    public static List<IAdsLoaderType> getRewardTypes() {
        return present(RewardAdsLoaderType.values());
    }

    private static List<IAdsLoaderType> present(IAdsLoaderType[] types) {
        ArrayList<IAdsLoaderType> list = new ArrayList<>();
        for (IAdsLoaderType type : types) {
            if (loaderClass(type) != null) {
                list.add(type);
            }
        }
        return list;
    }

    private static Class<?> loaderClass(IAdsLoaderType type) {
        String name;
        if (type instanceof NativeAdsLoaderType) {
            name = ((NativeAdsLoaderType) type).loaderClass;
        } else if (type instanceof BannerAdsLoaderType) {
            name = ((BannerAdsLoaderType) type).loaderClass;
        } else if (type instanceof InterstitialAdsLoaderType) {
            name = ((InterstitialAdsLoaderType) type).loaderClass;
        } else {
            name = ((RewardAdsLoaderType) type).loaderClass;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds the loader of a kind for one placement, through whichever of the loaders'
     * constructor forms it has; null when the kind is not present.
     */
    static AdsLoader createLoader(IAdsLoaderType type, AdsSourceInfo sourceInfo, String placement, int configId) {
        Class<?> cls = loaderClass(type);
        if (cls == null) {
            return null;
        }
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] p = constructor.getParameterTypes();
            try {
                if (p.length == 3 && p[1] == String.class && p[2] == int.class) {
                    return (AdsLoader) constructor.newInstance(sourceInfo, placement, configId);
                } else if (p.length == 3 && p[1] == int.class && p[2] == String.class) {
                    return (AdsLoader) constructor.newInstance(sourceInfo, configId, placement);
                } else if (p.length == 2 && p[1] == int.class) {
                    return (AdsLoader) constructor.newInstance(sourceInfo, configId);
                }
            } catch (ReflectiveOperationException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }
}
