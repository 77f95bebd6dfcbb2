/*
 * Turns server weather intents into one forecast card in the bubble display. Message 103 cancels
 * any running BackgroundTask and starts a new one, and message 110 clears the remembered intent
 * id. The task picks a city, looks up its location key, then fetches current conditions and a
 * daily forecast through RxJava. showCard builds one analytics request that the click, accept and
 * dismiss callbacks all reuse. lastIntentId and disposables are shared with the task: accepting a
 * card stores the intent id, and each new run clears the earlier subscriptions.
 */
package com.daltedex.touchpal.ai.component;

import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.analyze.AiAnalyzeDispatcher;
import com.daltedex.touchpal.ai.analyze.ErrorCollector;
import com.daltedex.touchpal.ai.analyze.ReplyAnalyzeRequest;
import com.daltedex.touchpal.ai.analyze.ReplyClickTask;
import com.daltedex.touchpal.ai.analyze.ReplyDismissTask;
import com.daltedex.touchpal.ai.analyze.ReplyEdTask;
import com.daltedex.touchpal.ai.debug.AiDebugUtility;
import com.daltedex.touchpal.ai.location.LocationCache;
import com.daltedex.touchpal.ai.model.EditTextInfo;
import com.daltedex.touchpal.ai.model.ServerIntents;
import com.daltedex.touchpal.ai.network.accu.ObservableWeatherService;
import com.daltedex.touchpal.ai.network.accu.WeatherData;
import com.daltedex.touchpal.ai.network.accu.WeatherResp;
import com.daltedex.touchpal.ai.network.accu.WeatherServiceUtils;
import com.daltedex.touchpal.ai.utils.AiAsyncTask;
import com.daltedex.touchpal.ai.utils.AiThreadFactory;
import com.daltedex.touchpal.ai.utils.AiUtility;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccuWeather extends AbsComponent {
  public static final String REQUEST_TS_KEY = "request_ts";
  public static final String RK_KEY = "rk";
  public static final String SUB_REPLY_TYPE_KEY = "sub_reply_type";
  public static final String INPUT_KEY = "input";
  private static final String SOURCE_NAME = "accu_weather";
  /**
   * Two threads serve both the AiAsyncTask runs and, through Schedulers.from, the combined Rx
   * stream, so one task and its inner stream can fill the pool.
   */
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2,
    new AiThreadFactory("ai-accu-weather"));
  /**
   * Every task shares this container, and each run clears it, which disposes the previous task's
   * weather requests.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private BackgroundTask currentTask;
  /**
   * Starts as null, is set by onAccept and reset to "" by message 110; handleMessage compares each
   * incoming intent id with it.
   */
  String lastIntentId;

  @Override
  public boolean isAvailable() {
    return AiEngine.getInstance().isAiEnabled() && AiUtility.isLocationEnabled();
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 103:
        Bundle data = msg.getData();
        String rk = data.getString(RK_KEY);
        String input = data.getString(INPUT_KEY);
        String subReplyType = data.getString(SUB_REPLY_TYPE_KEY);
        long requestTs = data.getLong(REQUEST_TS_KEY);
        ServerIntents intents = (ServerIntents) msg.obj;
        // TextUtils.equals treats two nulls as equal, so before any accept, an intent whose id is
        // null is also skipped.
        if (intents == null || TextUtils.equals(lastIntentId, intents.getId())) {
          return;
        }
        if (currentTask != null && !currentTask.isCancelled()) {
          // Cancelling only stops the old AiAsyncTask; its Rx subscriptions stay alive until the
          // next run clears disposables.
          currentTask.cancel(true);
        }
        currentTask = new BackgroundTask(
          new AccuAdditionalData(rk), input, subReplyType, intents, requestTs);
        currentTask.executeOnExecutor(EXECUTOR, new Void[0]);
        break;
      case 110:
        lastIntentId = "";
        break;
    }
  }

  @Override
  public int getType() {
    return 22;
  }

  @Override
  public boolean acceptsMessageType(int msgWhat) {
    // Must list exactly the cases handled in handleMessage, which are 103 and 110.
    return msgWhat == 103 || msgWhat == 110;
  }

  class BackgroundTask extends AiAsyncTask {
    String input;
    String requestKey;
    ServerIntents intents;
    AccuAdditionalData additionalData;
    long requestTs;
    String subReplyType;

    public BackgroundTask(AccuAdditionalData additionalData, String input, String subReplyType,
                          ServerIntents intents, long requestTs) {
      this.additionalData = additionalData;
      this.input = input;
      this.subReplyType = subReplyType;
      this.intents = intents;
      this.requestTs = requestTs;
      // A null additionalData leaves requestKey null, which showCard then passes on unchanged.
      if (additionalData != null) {
        requestKey = additionalData.getRk();
      }
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return runInBackground((Void[]) params);
    }

    protected Void runInBackground(Void... params) {
      disposables.clear();
      fetchWeather();
      return null;
    }

    private void fetchWeather() {
      // resolveCity can block on a network lookup in fetchCityName, which is why it runs here on
      // the pool thread.
      final String searchCity = resolveCity();
      if (TextUtils.isEmpty(searchCity)) {
        return;
      }
      final long timestamp = System.currentTimeMillis();
      String source = "bubble_ed";
      // The location search yields a key that feeds two parallel streams. Errors from any of them
      // go to ErrorCollector, and a successful forecast goes to showCard with the time taken
      // before the search.
      disposables.add(ObservableWeatherService.searchLocation(searchCity, source)
        .flatMap(
          locationResp -> {
            final String cityKey = locationResp.getKey();
            Observable<?> accuCurrentObservable = ObservableWeatherService
              .getCurrentConditions(cityKey, "bubble_ed").map(currentConditionsResp -> {
                additionalData.setLocalisedCity(WeatherData.getLocalisedCity(currentConditionsResp));
                return currentConditionsResp;
              });
            Observable<WeatherResp.DailyForecastsBean> accuForecastObservable =
              ObservableWeatherService.getDailyForecast(cityKey, WeatherServiceUtils.getForecastOption(), "bubble_ed").flatMap(
                forecastResp -> {
                  if (forecastResp != null) {
                    List<WeatherResp.DailyForecastsBean> forecastsBeanList = forecastResp.getDailyForecasts();
                    // getForecastIndex can return 2, so at least three days are needed; with
                    // fewer, the stream completes empty and no card is shown.
                    if (forecastsBeanList == null || forecastsBeanList.size() < 3) {
                      return Observable.empty();
                    }
                    WeatherResp.DailyForecastsBean forecastsBean = forecastsBeanList.get(getForecastIndex());
                    if (forecastsBean != null) {
                      return Observable.just(forecastsBean);
                    }
                  }
                  return Observable.empty();
                });
            // combineLatest emits only after both sources have emitted; an empty forecast means
            // nothing is emitted. Only the forecast is passed on, because current conditions
            // matter only for the city side effect.
            return Observable.combineLatest(accuCurrentObservable, accuForecastObservable,
                (currentConditionsResp, dailyForecastsBean) -> dailyForecastsBean)
                .subscribeOn(Schedulers.from(EXECUTOR));
          }
        ).subscribe(
          bean -> showCard(additionalData, bean, timestamp), ErrorCollector::collect));
    }

    /**
     * Returns null when location is off or no location is cached. It returns "" when the lookup
     * finds no city or throws. blockingFirst holds the calling thread until the first city or
     * completion.
     */
    private String fetchCityName() {
      if (AiUtility.isLocationEnabled()) {
        Location location = LocationCache.getInstance().getLocation();
        if (location != null) {
          // An empty result yields "" so that the caller can fall back to other sources.
          try {
          return ObservableWeatherService.searchByLocation(
            location, "bubble_ed").flatMap(
              response -> {
                String city = WeatherData.getCityName(response);
                if (TextUtils.isEmpty(city)) {
                  AiDebugUtility.log("AccuWeatherCity: null");
                  return Observable.empty();
                } else {
                  AiDebugUtility.log("AccuWeatherCity: " + city);
                  return Observable.just(city);
                }
              }
          ).blockingFirst("");
          } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
          }
        }
      }
      AiDebugUtility.log("AccuWeatherCity: no location");
      return null;
    }

    /**
     * Prefers the name set from current conditions; otherwise it runs the full resolveCity chain
     * again, which may hit the network.
     */
    private String resolveLocalisedCity() {
      String city = additionalData.getLocalisedCity();
      if (TextUtils.isEmpty(city)) {
        city = resolveCity();
      }
      return city;
    }

    // Day offset of the requested forecast, limited to 0..2.
    private int getForecastIndex() {
      if (intents == null || intents.getDay() == null) {
        return 0;
      }
      int register = 0;
      try {
        // For example, "5" becomes 2, "-1" becomes 0, and an unparsable value stays 0 after the
        // stack trace is printed.
        register = Integer.parseInt(intents.getDay().getValue());
      } catch (Throwable t) {
        ThrowableExtension.printStackTrace(t);
      }
      return Math.max(Math.min(2, register), 0);
    }

    /**
     * Tries sources in order: the intent city unless it is empty or "NULL" in any case, then the
     * saved city, then a city looked up from the cached location. After that it tries the region
     * code unless it is empty or exactly "NULL", and finally the country, which may itself be
     * null.
     */
    private String resolveCity() {
      if (intents == null) {
        return null;
      }
      String intentCity = intents.getCity();
      if (!TextUtils.isEmpty(intentCity) && !"NULL".equalsIgnoreCase(intentCity)) {
        return intentCity;
      }
      String city = WeatherData.getSavedCity();
      if (TextUtils.isEmpty(city)) {
        city = fetchCityName();
      }
      if (!TextUtils.isEmpty(city)) {
        return city;
      }
      String regcode = intents.getRegionCode();
      if (!TextUtils.isEmpty(regcode) && !"NULL".equals(regcode)) {
        return regcode;
      }
      return intents.getCountry();
    }

    private void showCard(
      AccuAdditionalData data, @NonNull WeatherResp.DailyForecastsBean forecastsBean, long requestTime) {
      ArrayList<DisplayData.Item> items = new ArrayList<>();
      // One request object is captured by all three callbacks, so markAccepted in onAccept is seen
      // by any later dispatch of the same request.
      final ReplyAnalyzeRequest request = new ReplyAnalyzeRequest();
      request.setIndex(0);
      request.setRequestKey(requestKey);
      // The request id comes from the forecast's id, not from the server intent.
      request.setRequestId(String.valueOf(forecastsBean.getId()));
      request.setEditTextInfo(EditTextInfo.createCurrent());
      request.setReplyType("weather");
      request.setSource(SOURCE_NAME);
      request.setRequestTime(requestTime);
      request.setDisplayStyle("cards");
      request.setInput(String.valueOf(input));
      if (!TextUtils.isEmpty(subReplyType)) {
        request.setSubReplyType(subReplyType);
      }
      String title = formatTitle(forecastsBean);
      DisplayData.Item item = new DisplayData.Item(AccuWeather.this, DisplayData.SUBTYPE.ACCU_WEATHER, DisplayData.SUBTYPE_2.CARDS, title, WeatherData.getIcon(forecastsBean), v -> {
        AiEngine.getInstance().onReplyClick();
        AccuWeather.this.hideDisplay(DisplayData.TYPE.BUBBLE);
        AiAnalyzeDispatcher.getInstance().dispatch(new ReplyClickTask(request));
      }, new DisplayData.Ed() {
        @Override
        public void onAccept() {
          request.markAccepted();
          AiAnalyzeDispatcher.getInstance().dispatch(new ReplyEdTask(request));
          // Remembering the accepted id makes handleMessage ignore the same intent until a 110
          // message resets it.
          lastIntentId = intents.getId();
        }

        @Override
        public void onDismiss() {
          AiAnalyzeDispatcher.getInstance().dispatch(new ReplyDismissTask(request));
        }
      });
      // searchCity is filled once per AccuAdditionalData; this may repeat the city lookup, this
      // time on the Rx thread.
      if (TextUtils.isEmpty(data.getSearchCity())) {
        data.setSearchCity(resolveCity());
      }
      item.setAdditionalData(data);
      items.add(item);
      AccuWeather.this.showDisplay(DisplayData.TYPE.BUBBLE, items);
    }

    @NonNull
    private String formatTitle(@NonNull WeatherResp.DailyForecastsBean forecastsBean) {
      // With city "Paris", minimum "12", maximum "20" and description "Sunny", the title reads
      // "Paris 12~20 Sunny...".
      return String.format(Locale.getDefault(), "%s %s~%s %s...",
        resolveLocalisedCity(),
        WeatherData.getMinTemperature(forecastsBean),
        WeatherData.getMaxTemperature(forecastsBean),
        WeatherData.getDescription(forecastsBean)
      );
    }
  }


  /**
   * Attached to the display item alongside the card. It carries the request key taken from the
   * message and the city names filled in during the fetch.
   */
  public static class AccuAdditionalData implements Serializable {
    private static final long serialVersionUID = 3796679601284380691L;
    private String searchCity;
    private String localisedCity;
    private String rk;

    public AccuAdditionalData(String rk) {
      // searchCity and localisedCity stay null until the task sets them.
      this.rk = rk;
    }

    public String getSearchCity() {
      return searchCity;
    }

    public void setSearchCity(String searchCity) {
      this.searchCity = searchCity;
    }

    public String getLocalisedCity() {
      return localisedCity;
    }

    public void setLocalisedCity(String localisedCity) {
      this.localisedCity = localisedCity;
    }

    public String getRk() {
      return rk;
    }

    public void setRk(String rk) {
      this.rk = rk;
    }

    @Override
    public String toString() {
      return "searchCity=" + searchCity + ", localisedCity=" + localisedCity + ", rk=" + rk;
    }
  }

}
