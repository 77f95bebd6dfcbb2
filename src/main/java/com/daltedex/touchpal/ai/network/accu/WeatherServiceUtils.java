package com.daltedex.touchpal.ai.network.accu;

/** Options of the weather service's requests. */
public class WeatherServiceUtils {

    /** The forecast asked for: five days, of which the first three are used. */
    public static String getForecastOption() {
        return "5day";
    }
}
