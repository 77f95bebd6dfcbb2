package com.daltedex.touchpal.ai.network.accu;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.touchpal.ai.AiPreferences;

/** Reads the weather service's answers for the weather card. */
public class WeatherData {

    public static String getLocalisedCity(CurrentConditionsResp response) {
        return response == null ? null : response.getLocalizedName();
    }

    public static String getCityName(LocationResp response) {
        return response == null ? null : response.getLocalizedName();
    }

    /** The city the user chose for the weather, or null. */
    public static String getSavedCity() {
        return AiPreferences.getInstance().getString("weather_city");
    }

    public static int getIcon(WeatherResp.DailyForecastsBean forecast) {
        return R.drawable.ai_weather_icon;
    }

    public static String getMinTemperature(WeatherResp.DailyForecastsBean forecast) {
        return String.valueOf(forecast.getMin());
    }

    public static String getMaxTemperature(WeatherResp.DailyForecastsBean forecast) {
        return String.valueOf(forecast.getMax());
    }

    public static String getDescription(WeatherResp.DailyForecastsBean forecast) {
        return forecast.getIconPhrase();
    }
}
