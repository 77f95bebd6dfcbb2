package com.daltedex.touchpal.ai.network.accu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A place's daily forecasts, today first. */
public class WeatherResp {
    @SerializedName("DailyForecasts")
    private List<DailyForecastsBean> dailyForecasts;

    public List<DailyForecastsBean> getDailyForecasts() {
        return dailyForecasts;
    }

    /** One day: its lowest and highest temperature and the words for its weather. */
    public static class DailyForecastsBean {
        @SerializedName("Id")
        private long id;
        @SerializedName("Min")
        private int min;
        @SerializedName("Max")
        private int max;
        @SerializedName("IconPhrase")
        private String iconPhrase;

        public long getId() {
            return id;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public String getIconPhrase() {
            return iconPhrase;
        }
    }
}
