/*
 * Declares a Retrofit endpoint that posts a map as the request body to the ad configuration path
 * and emits the parsed response as an RxJava Observable.
 */
package com.daltedex.smartinput5.ai.platform.search;

import com.daltedex.smartinput5.ai.gson.AiAdConfigResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchService {

    @POST("ai3/ai_ad_conf")
    rx.Observable<AiAdConfigResponse> getAiAdConfig(@Body Map<String, Object> aiInput);

}
