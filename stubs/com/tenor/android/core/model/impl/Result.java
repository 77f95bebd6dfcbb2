package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;
import com.tenor.android.core.model.IGif;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Tenor core SDK's search result (the SDK is not served): one GIF with its id,
 * title and media, a list of formats by name ("gif", "tinygif"), as the GIF search answers it.
 */
public class Result implements IGif {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("media")
    private List<Map<String, Media>> medias;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }

    public List<Map<String, Media>> getMedias() {
        return medias;
    }

    /** One format of a GIF: its address. */
    public static class Media implements Serializable {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
