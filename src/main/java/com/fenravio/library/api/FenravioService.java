/*
 * Declares the endpoints that both the cached and the direct proxy are built from, so any method
 * can run against either base URL; FenravioApi sends the GETs to the cached host and the POSTs and
 * DELETE to the direct one. Paths are relative to a base ending in "/appCode/". Custom X-flg
 * headers travel with requests: a cacheKey value supplied per call by FenravioApi, and fixed
 * useAuth and cacheDefeat flags on the per-user endpoints. Bodies and responses are converted by
 * the Gson converter installed on each proxy.
 */
package com.fenravio.library.api;

import com.fenravio.library.api.dto.AddUserPack;
import com.fenravio.library.api.dto.AddUserRecent;
import com.fenravio.library.api.dto.Channels;
import com.fenravio.library.api.dto.StickerPacks;
import com.fenravio.library.api.dto.Stickers;
import com.fenravio.library.api.dto.UserStickerPack;
import com.fenravio.library.api.model.UserStickerPacks;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface FenravioService {

    @GET("sticker_packs")
    Call<StickerPacks> getPacks(@Header("X-flg-cacheKey") String cacheKey);

    @GET("stickers/popular")
    Call<Stickers> getPopular(@Query("kinds") String kinds, @Header("X-flg-cacheKey") String cacheKey);

    /**
     * Per-user data, so it carries both the auth flag and the cache-defeat flag alongside the
     * caller's cache key.
     */
    @GET("users/{user}/stickers/recent")
    @Headers({"X-flg-useAuth: true", "X-flg-cacheDefeat: true"})
    Call<Stickers> getRecent(@Path("user") String user, @Query("kinds") String kinds, @Header("X-flg-cacheKey") String cacheKey);

    @GET("users/{user}/user_sticker_packs")
    @Headers({"X-flg-useAuth: true", "X-flg-cacheDefeat: true"})
    Call<UserStickerPacks> getUserPacks(@Path("user") String user, @Header("X-flg-cacheKey") String cacheKey);

    // Channel API

    @GET("channels")
    Call<Channels> getChannels(@Header("X-flg-cacheKey") String cacheKey);

    /**
     * The channel id is an int path segment and kinds a query parameter, while the cache key
     * travels separately as a header.
     */
    @GET("channels/{channel_id}")
    Call<Stickers> getChannel(@Path("channel_id") int id, @Query("kinds") String kinds, @Header("X-flg-cacheKey") String cacheKey);

    // Emotion API
    @GET("emotions/{emotion}")
    Call<Stickers> getEmotion(@Path("emotion") String emotion, @Query("kinds") String kinds, @Header("X-flg-cacheKey") String cacheKey);

    // PUT / POST / DELETE
    @Headers({"Content-Type: application/json; charset=utf-8", "X-flg-useAuth: true"})
    @POST("users/{user}/user_sticker_packs")
    Call<UserStickerPack> addUserPack(@Path("user") String user, @Body AddUserPack pack);

    /**
     * The response type is the same DTO as the request body, and FenravioApi's recent-stickers
     * mapper turns it into a sticker list.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "X-flg-useAuth: true"})
    @POST("users/{user}/stickers/recent")
    Call<AddUserRecent> addStickerInRecent(@Path("user") String user, @Body AddUserRecent recent);

    /**
     * Returns Call of Void, so no response body is parsed; pack_id is the user-pack id, not the
     * catalog pack id.
     */
    @Headers("X-flg-useAuth: true")
    @DELETE("users/{user}/user_sticker_packs/{pack_id}")
    Call<Void> deleteUserPack(@Path("user") String user, @Path("pack_id") int id);

}
