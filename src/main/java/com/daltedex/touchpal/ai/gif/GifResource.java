package com.daltedex.touchpal.ai.gif;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/** A GIF the assistant suggests: the tag it was found for, its address and its small preview's. */
public class GifResource implements Serializable {
    @SerializedName("tag")
    private String tag;

    @SerializedName("url")
    private String url;

    @SerializedName("preview_url")
    private String previewUrl;

    public GifResource(String tag, String url, String previewUrl) {
        this.tag = tag;
        this.url = url;
        this.previewUrl = previewUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GifResource)) {
            return false;
        }
        GifResource resource = (GifResource) other;
        return Arrays.equals(new Object[]{tag, url, previewUrl},
                new Object[]{resource.tag, resource.url, resource.previewUrl});
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{tag, url, previewUrl});
    }
}
