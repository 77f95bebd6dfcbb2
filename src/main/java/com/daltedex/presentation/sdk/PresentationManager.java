package com.daltedex.presentation.sdk;

import com.daltedex.presentation.service.toast.ExtensionStaticToast;
import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.smartinput5.ui.extensionpoint.ExtensionPointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The promotions (toasts) the presentation service has delivered, and which were shown. The
 * service's server is not part of this app: it delivers nothing until addExtensionToast.
 */
public class PresentationManager {
    private static final Set<String> sToasts = new HashSet<String>();
    private static final Set<String> sShown = new HashSet<String>();
    private static final Map<String, String> sDownloaded = new HashMap<String, String>();
    private static final Set<String> sInstalled = new HashSet<String>();
    private static final Map<ExtensionPointType, List<ExtensionStaticToast>> sExtensions =
            new HashMap<ExtensionPointType, List<ExtensionStaticToast>>();
    private static final List<ToolbarAdsToast> sToolbarAdsToasts = new ArrayList<ToolbarAdsToast>();

    /** The service delivered an ad promotion of the function bar. */
    public static synchronized void addToolbarAdsToast(ToolbarAdsToast toast) {
        sToolbarAdsToasts.add(toast);
    }

    public static synchronized List<ToolbarAdsToast> getToolbarAdsToasts() {
        return new ArrayList<ToolbarAdsToast>(sToolbarAdsToasts);
    }

    public static synchronized boolean isToastExists(String id) {
        return id != null && sToasts.contains(id);
    }

    public static synchronized void shown(String id) {
        sShown.add(id);
    }

    /** A promoted app's APK was downloaded to path. */
    public static synchronized void downloadFinished(String id, String path) {
        sDownloaded.put(id, path);
    }

    /** A promoted app was installed. */
    public static synchronized void installFinished(String packageName) {
        sInstalled.add(packageName);
    }

    /** The promotion was used: it leaves every extension point. */
    public static synchronized void clicked(String id) {
        for (List<ExtensionStaticToast> list : sExtensions.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getId().equals(id)) {
                    list.remove(i);
                }
            }
        }
    }

    public static synchronized List<ExtensionStaticToast> getExtensionToasts(ExtensionPointType type) {
        List<ExtensionStaticToast> list = sExtensions.get(type);
        return list == null ? new ArrayList<ExtensionStaticToast>() : new ArrayList<ExtensionStaticToast>(list);
    }
}
