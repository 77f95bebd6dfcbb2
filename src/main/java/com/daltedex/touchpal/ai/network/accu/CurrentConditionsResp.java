package com.daltedex.touchpal.ai.network.accu;

import com.google.gson.annotations.SerializedName;

/** The weather now at a place, with the place's name in the user's language. */
public class CurrentConditionsResp {
    @SerializedName("LocalizedName")
    private String localizedName;
    @SerializedName("WeatherText")
    private String weatherText;

    public String getLocalizedName() {
        return localizedName;
    }

    public String getWeatherText() {
        return weatherText;
    }
}
