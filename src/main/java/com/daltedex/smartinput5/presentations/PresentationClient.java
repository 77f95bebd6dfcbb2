package com.daltedex.smartinput5.presentations;

import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.service.toast.ToolbarAdsToast;
import com.daltedex.presentation.service.toast.ToolbarToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's link to the presentation service (server-sent promotions). The service does not
 * run here: its config is the JSON file that the system property presentation.config names
 * ({"toolbar_toast": {id, tag}, "toolbar_ads_toasts": [{id, tag, plugin, trigger, ...}]}). With
 * it the client is available, hands the ad promotions to PresentationManager and the toast to the
 * function bar; without it the client is never available.
 */
public class PresentationClient {
    public static final String CONFIG_PROPERTY = "presentation.config";
    private static PresentationClient sInstance;
    private final List<OnConfigUpdatedListener> listeners = new ArrayList<OnConfigUpdatedListener>();
    private ToolbarToast toolbarToast;

    /** Told when the service's configuration changes. */
    public interface OnConfigUpdatedListener {
        void a();
    }

    private PresentationClient(File config) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        JSONObject toast = json.optJSONObject("toolbar_toast");
        if (toast != null) {
            toolbarToast = new ToolbarToast(toast.getString("id"), toast.optString("tag"));
        }
        JSONArray adsToasts = json.optJSONArray("toolbar_ads_toasts");
        for (int i = 0; adsToasts != null && i < adsToasts.length(); i++) {
            JSONObject data = adsToasts.getJSONObject(i);
            PresentationManager.addToolbarAdsToast(new ToolbarAdsToast(data.getString("id"), data.optString("tag"), data));
        }
    }

    /** Whether the service is connected. */
    public static synchronized boolean isAvailable() {
        return getInstance() != null;
    }

    /** The client, connected on first use when the service's config is set; null without it. */
    public static synchronized PresentationClient getInstance() {
        String config = System.getProperty(CONFIG_PROPERTY);
        if (sInstance == null && config != null) {
            try {
                sInstance = new PresentationClient(new File(config));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sInstance;
    }

    public void addListener(OnConfigUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnConfigUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The toast for the function bar, handed on once, or null. */
    public synchronized ToolbarToast takeToolbarToast() {
        ToolbarToast toast = toolbarToast;
        toolbarToast = null;
        return toast;
    }
}
