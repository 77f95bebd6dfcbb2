// Stand-in for the ad mediation SDK's JS ad server (not reachable here): AdConfigServer hands it
// GET /ad/js. A "request" asks whether the JS ad js_ad_id may run: yes when the config file's
// "js_ads" list holds that id. Any other js_ad_type is an event of a running ad. Both are kept in
// the order they came.
package com.eldedor.android.mediation.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsAdAnswer {
    private static final List<String> sEvents = new CopyOnWriteArrayList<>();

    static String answer(File configFile, Map<String, String> query) {
        String type = query.get("js_ad_type");
        String id = query.get("js_ad_id");
        if (type == null || id == null) {
            return "{\"success\":false}";
        }
        sEvents.add(id + " " + type);
        if (!"request".equals(type)) {
            return "{\"success\":true}";
        }
        boolean allowed = false;
        try {
            JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            if (all.has("js_ads")) {
                for (JsonElement allowedId : all.getAsJsonArray("js_ads")) {
                    allowed |= id.equals(allowedId.getAsString());
                }
            }
        } catch (IOException | RuntimeException e) {
            return "{\"success\":false}";
        }
        return "{\"success\":true,\"use_js_ad\":" + allowed + "}";
    }

    /**
     * The requests and events received since the last call, as "<js_ad_id> <js_ad_type>".
     */
    public static List<String> takeEvents() {
        ArrayList<String> events = new ArrayList<>(sEvents);
        sEvents.removeAll(events);
        return events;
    }
}
