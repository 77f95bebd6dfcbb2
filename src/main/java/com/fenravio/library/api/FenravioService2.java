/*
 * Declares the single v2 endpoint: a recommendations POST with a RecommendationObject body and
 * kinds as a query parameter, under the "/v2/appCode/" base.
 */
package com.fenravio.library.api;

import com.fenravio.library.api.dto.RecommendationObject;
import com.fenravio.library.api.model.Recommendations;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface FenravioService2 {

    @POST("recommendations")
    Call<Recommendations> getRecommendations(@Body RecommendationObject object, @Query("kinds") String kinds);

}
