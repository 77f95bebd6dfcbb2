package com.daltedex.touchpal.ai.network.accu;

import com.google.gson.annotations.SerializedName;

/** A place of the weather service: its key and name. */
public class LocationResp {
    @SerializedName("Key")
    private String key;
    @SerializedName("LocalizedName")
    private String localizedName;

    public String getKey() {
        return key;
    }

    public String getLocalizedName() {
        return localizedName;
    }
}
