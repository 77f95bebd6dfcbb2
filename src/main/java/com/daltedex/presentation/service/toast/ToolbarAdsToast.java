package com.daltedex.presentation.service.toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad promotion of the function bar as the presentation service delivers it: which plugin shows
 * it ("native", "keyword" or "turntable"), the events that trigger it, its display type and texts.
 */
public class ToolbarAdsToast extends ToolbarToast {
    private final JSONObject data;

    public ToolbarAdsToast(String id, String tag, JSONObject data) {
        super(id, tag);
        this.data = data;
    }

    public String getPluginType() {
        return data.optString("plugin");
    }

    public List<String> getTriggerEvents() {
        List<String> events = new ArrayList<String>();
        JSONArray array = data.optJSONArray("trigger");
        for (int i = 0; array != null && i < array.length(); i++) {
            events.add(array.optString(i));
        }
        return events;
    }

    public String getDisplayType() {
        return data.optString("display", "short");
    }

    public String getTitle() {
        return data.optString("title");
    }

    /** The plugin's own data: a keyword's text and url, a turntable's id. */
    public String getString(String key) {
        return data.optString(key, null);
    }
}
