package com.daltedex.touchpal.ai.network.accu;

import android.location.Location;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The weather service: places by name or position, current conditions and daily forecasts. Its
 * address is the system property ai.weather.url; the source names the feature that asks.
 */
public class ObservableWeatherService {
    public static final String URL_PROPERTY = "ai.weather.url";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /** The first place of that name; nothing when there is none. */
    public static Observable<LocationResp> searchLocation(String city, String source) {
        return Observable.fromCallable(() -> {
            List<LocationResp> places = get(url("locations/search").addQueryParameter("q", city), source,
                    new com.google.gson.reflect.TypeToken<List<LocationResp>>() {
                    }.getType());
            return places;
        }).flatMapIterable(places -> places).take(1);
    }

    public static Observable<LocationResp> searchByLocation(Location location, String source) {
        return Observable.fromCallable(() -> (LocationResp) get(url("locations/geoposition")
                .addQueryParameter("q", location.getLatitude() + "," + location.getLongitude()), source,
                LocationResp.class));
    }

    public static Observable<CurrentConditionsResp> getCurrentConditions(String key, String source) {
        return Observable.fromCallable(() -> (CurrentConditionsResp) get(url("currentconditions").addPathSegment(key),
                source, CurrentConditionsResp.class));
    }

    public static Observable<WeatherResp> getDailyForecast(String key, String option, String source) {
        return Observable.fromCallable(() -> (WeatherResp) get(url("forecasts/daily").addPathSegment(option)
                .addPathSegment(key), source, WeatherResp.class));
    }

    private static HttpUrl.Builder url(String path) throws IOException {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null) {
            throw new IOException("no weather service: " + URL_PROPERTY + " is not set");
        }
        return HttpUrl.parse(base).newBuilder().addPathSegments(path);
    }

    private static <T> T get(HttpUrl.Builder url, String source, Type type) throws IOException {
        Request request = new Request.Builder().url(url.addQueryParameter("source", source).build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("weather service failed: " + response.code());
            }
            return GSON.fromJson(response.body().string(), type);
        }
    }
}
