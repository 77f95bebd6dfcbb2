/*
 * Holds one process-wide instance that turns sticker, channel and recommendation requests into
 * asynchronous calls over three Retrofit proxies on a single OkHttp client: a cached and a direct
 * proxy from FenravioService, and a v2 proxy from FenravioService2, each paired with a
 * PriorityDispatcher keyed on its host. Read methods use the cached proxy through RequestBuilder
 * with four retries and a cache key that ModeHelper stores the result under. Write methods use the
 * direct proxy, and their response mappers receive this instance. Recommendations use the v2 proxy
 * at the highest priority, without the retry or cache steps. init must run before getInstance, and
 * user-specific paths read the user id from ContextHelper on every call.
 */
package com.fenravio.library.api;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.fenravio.analytics.Tracker;
import com.fenravio.library.ContextHelper;
import com.fenravio.library.FenravioLog;
import com.fenravio.library.InsertionOrigin;
import com.fenravio.library.api.dto.AddUserPack;
import com.fenravio.library.api.dto.AddUserRecent;
import com.fenravio.library.api.dto.Channels;
import com.fenravio.library.api.dto.RecommendationObject;
import com.fenravio.library.api.dto.StickerPacks;
import com.fenravio.library.api.dto.Stickers;
import com.fenravio.library.api.dto.UserStickerPack;
import com.fenravio.library.api.model.Channel;
import com.fenravio.library.api.model.Kind;
import com.fenravio.library.api.model.Pack;
import com.fenravio.library.api.model.RecommendationContext;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UserPack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.library.api.model.serialization.GsonFactory;
import com.fenravio.library.api.network.ModeHelper;
import com.fenravio.library.api.network.RequestBuilder;
import com.fenravio.library.api.network.RequestHandle;
import com.fenravio.library.api.network.ResponseMapper;
import com.fenravio.library.api.network.priority.Priority;
import com.fenravio.library.api.network.priority.PriorityDispatcher;
import com.fenravio.library.helper.ChannelHelper;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FenravioApi {

	public static final String DIRECT_URL = "https://api-android-direct.stickers.example/api";
	public static final String CACHED_URL = "https://api-android-cached.stickers.example/api";
    public static final String V2_URL = "https://api-v2.stickers.example/api";

    /**
     * Set only by init, and each init call replaces it, so callers holding an older instance keep
     * its services while getInstance returns the new one.
     */
    private static FenravioApi instance;

    private final FenravioService directService;

    private final PriorityDispatcher directPriority;
    private final PriorityDispatcher cachedPriority;
    private final PriorityDispatcher v2Priority;

    private final FenravioService cachedService;

    private final FenravioService2 v2Service;

    private final Tracker tracker;

    /**
     * Built once per instance and shared by every addUserPack and addRecentSticker call; passing
     * this gives them access to the package-visible cache field and userPacksPath.
     */
    private final ResponseMapper<UserStickerPack, UserStickerPacks> userPacksHandler = new UserPacksHandler(this);
    private final ResponseMapper<AddUserRecent, List<Sticker>> recentStickersHandler = new RecentStickersHandler(this);
    /**
     * Collects each joined kinds string passed to recentStickersPath, so it holds every distinct
     * recent-stickers variant requested; repeats collapse because it is a set.
     */
    HashSet<String> usedKinds = new HashSet<String>();

    /**
     * Handed to cached() on every read request as the store for responses under their path keys.
     */
    final ModeHelper cache;

    /**
     * The cached URL is resolved before the direct default is applied, so a null direct URL still
     * sends cached traffic to CACHED_URL; a caller-given direct URL with a null cached URL makes
     * both proxies use that one host, and all three null gives the three constants.
     */
    public static void init(String appCode, Tracker tracker, OkHttpClient client, ModeHelper cache,
                            @Nullable String baseDirectUrl, @Nullable String baseCachedUrl, @Nullable String baseV2Url) {
        if (baseCachedUrl == null) {
            baseCachedUrl = (baseDirectUrl == null) ? CACHED_URL : baseDirectUrl;
        }
        if (baseDirectUrl == null) {
            baseDirectUrl = DIRECT_URL;
        }
        if (baseV2Url == null) {
            baseV2Url = V2_URL;
        }
        instance = new FenravioApi(appCode, tracker, client, cache, baseDirectUrl, baseCachedUrl, baseV2Url);
    }

    /**
     * Fails fast with a message instead of returning null when init has not run yet.
     */
    public static FenravioApi getInstance() {
        if (instance == null) {
            throw new NullPointerException("Did you call Fenravio.init before ?");
        }
        return instance;
    }

    /**
     * HttpUrl.parse returns null for an unparseable URL, so a malformed base URL fails here at
     * host(). Each base URL gets "/" plus appCode plus a trailing "/" so Retrofit resolves
     * relative endpoint paths under it; v2 inserts "/v2/" instead. All three dispatchers wrap the
     * same client dispatcher, separated only by host.
     */
    private FenravioApi(String appCode, Tracker tracker, OkHttpClient client, ModeHelper cache, String baseDirectUrl, String baseCachedUrl, String baseV2Url) {
        // One Gson instance backs all three converter factories, so every proxy serializes and
        // parses with the same rules.
        final Gson gson = GsonFactory.create();

        HttpUrl url = HttpUrl.parse(baseDirectUrl);
        directPriority = new PriorityDispatcher(client.dispatcher(), url.host());
        this.directService = new Retrofit.Builder()
                .baseUrl(baseDirectUrl + "/" + appCode + "/").addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build().create(FenravioService.class);

        HttpUrl cachedUrl = HttpUrl.parse(baseCachedUrl);
        cachedPriority = new PriorityDispatcher(client.dispatcher(), cachedUrl.host());
        this.cachedService = new Retrofit.Builder()
                .baseUrl(baseCachedUrl + "/" + appCode + "/").addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build().create(FenravioService.class);

        HttpUrl v2Url = HttpUrl.parse(baseV2Url);
        v2Priority = new PriorityDispatcher(client.dispatcher(), v2Url.host());
        this.v2Service = new Retrofit.Builder()
                .baseUrl(baseV2Url + "/v2/" + appCode + "/").addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build().create(FenravioService2.class);

        this.cache = cache;
        this.tracker = tracker;
    }

    /* GETS */

    public RequestHandle getStickerPacks(Callback<List<Pack>> callback) {
        // The same string is sent as the cacheKey header and used as the ModeHelper key, tying the
        // request to its stored copy.
        return new RequestBuilder<>(cachedService.getPacks("sticker_packs"), ResponseMapper.stickerPacksMapper)
				.priority(cachedPriority).retries(4).cached(cache, StickerPacks.class, "sticker_packs")
				.enqueue(callback);
    }

    public RequestHandle getPopularStickers(Callback<List<Sticker>> callback) {
        return getPopularStickers(callback, Kind.sticker);
    }

	public RequestHandle getPopularStickers(Callback<List<Sticker>> callback, Kind... kinds) {
        String kind = Kind.join(kinds);
        // The key embeds the joined kinds, so requests for different kind combinations are stored
        // separately rather than overwriting one another.
        String path = "stickers" + "kinds=" + kind;
        return new RequestBuilder<>(cachedService.getPopular(kind, path), ResponseMapper.stickersMapper)
                .priority(cachedPriority).retries(4).cached(cache, Stickers.class, path)
                .enqueue(callback);
    }

    public RequestHandle getRecentStickers(Callback<List<Sticker>> callback) {
        return getRecentStickers(callback, Kind.sticker);
    }

	public RequestHandle getRecentStickers(Callback<List<Sticker>> callback, Kind... kinds) {
        String kind = Kind.join(kinds);
        String path = recentStickersPath(kind);
        // The user id is read at call time, so a user change in ContextHelper takes effect on the
        // next call, and the key from recentStickersPath separates entries per user and per kinds.
        return new RequestBuilder<>(cachedService.getRecent(ContextHelper.getInstance().getUserId(), kind, path), ResponseMapper.stickersMapper)
				.priority(cachedPriority).retries(4).cached(cache, Stickers.class, path)
				.enqueue(callback);
    }

    public RequestHandle getUserStickerPacks(Callback<UserStickerPacks> callback) {
        String path = userPacksPath();
        return new RequestBuilder<>(cachedService.getUserPacks(ContextHelper.getInstance().getUserId(), path), ResponseMapper.userPacksMapper)
                .priority(cachedPriority).retries(4).cached(cache, UserStickerPacks.class, path)
                .enqueue(callback);
    }

    public RequestHandle getChannels(Callback<List<Channel>> callback) {
        return new RequestBuilder<>(cachedService.getChannels("channels"), ResponseMapper.channelsMapper)
                .priority(cachedPriority).retries(4).cached(cache, Channels.class, "channels")
                .enqueue(callback);
    }

    public RequestHandle getChannelStickers(Callback<List<Sticker>> callback, int channel, Kind... kinds) {

        String kind = Kind.join(kinds);
        // Channel 7 yields a key of "channel/7?kinds=" followed by the joined kinds, so each
        // channel and kind combination gets its own cache entry.
        String path = "channel/" + channel + "?kinds=" + kind;

        return new RequestBuilder<>(cachedService.getChannel(channel, kind, path), ResponseMapper.stickersMapper)
				.priority(cachedPriority).retries(4).cached(cache, Stickers.class, path)
				.enqueue(callback);
    }

    public RequestHandle getEmotionStickers(Callback<List<Sticker>> callback, String emotion, Kind... kinds) {

        String kind = Kind.join(kinds);
        // The emotion string goes into the key as given, so two spellings of one emotion are
        // stored as separate entries.
        String path = "emotion/" + emotion + "?kinds=" + kind;

        return new RequestBuilder<>(cachedService.getEmotion(emotion, kind, path), ResponseMapper.stickersMapper)
				.priority(cachedPriority).retries(4).cached(cache, Stickers.class, path)
				.enqueue(callback);
    }

	/**
	 * Kept through code shrinking; it narrows the general form to sticker kinds with a default
	 * context.
	 */
	@Keep
    public RequestHandle stickerRecommendation(EditText editText, CharSequence input, ChannelHelper stickerHelper) {
        return requestRecommendations(editText, input, stickerHelper, null, Kind.sticker);
    }

    /**
     * input must be non-null because toString is called on it. A context supplied by the caller is
     * mutated by setInput, and the handler receives the EditText and the input string to act on
     * the response.
     */
    public RequestHandle requestRecommendations(EditText editText, CharSequence input, ChannelHelper stickerHelper, RecommendationContext context, Kind... kinds) {

        final String cleanInput = input.toString();

        RecommendationHandler handler = new RecommendationHandler(this, stickerHelper, editText, cleanInput);

        if (context == null) {
            context = ContextHelper.getInstance().createContext(null, null);
        }
        context.setInput(cleanInput);

        return requestRecommendations(context, handler, kinds);
    }

    public RequestHandle requestRecommendations(String input, Callback<Recommendations> callback) {
        final RecommendationContext context = ContextHelper.getInstance().createContext(null, null).setInput(input);
        return requestRecommendations(context, callback, Kind.sticker);
    }

	@Deprecated
    public RequestHandle requestRecommendations(String input, Callback<Recommendations> callback, Kind... kinds) {
        final RecommendationContext context = ContextHelper.getInstance().createContext(null, null).setInput(input);
        return requestRecommendations(context, callback, kinds);
    }

    /**
     * The first priority call attaches the v2 dispatcher and the second sets the level. Any
     * exception thrown while building or enqueuing is logged and turned into RequestHandle.EMPTY,
     * so callers always get a non-null handle.
     */
    public RequestHandle requestRecommendations(RecommendationContext context, Callback<Recommendations> callback, Kind... kinds) {

        try {
            return new RequestBuilder<>(v2Service.getRecommendations(new RecommendationObject(context), Kind.join(kinds)), ResponseMapper
                    .recommendationsMapper)
                    .priority(v2Priority)
                    .priority(Priority.HIGHEST)
                    .enqueue(callback);

        } catch (Exception e) {
            FenravioLog.error("Recommendation exception", e);
        }

        return RequestHandle.EMPTY;

    }

    /* MODIFY USER PACKS */

    public void addUserPack(Pack pack, Callback<UserStickerPacks> callback) {
        addUserPack(pack, InsertionOrigin.Name.unknown.toString(), callback);
    }

    public void addUserPack(Pack pack, String origin, Callback<UserStickerPacks> callback) {
        // Tracking runs before the request is sent, so the add is recorded even if the request
        // later fails.
        tracker.trackPackAdd(pack.id, origin, null);
        AddUserPack AddUserPack = new AddUserPack();
        AddUserPack.user_sticker_pack.sticker_pack_id = pack.id;
        new RequestBuilder<>(directService.addUserPack(ContextHelper.getInstance().getUserId(), AddUserPack), userPacksHandler)
				.priority(directPriority).retries(4).enqueue(callback);
    }

    /**
     * Unlike the pack methods, this records no tracker event; the sticker is sent whole as the
     * POST body.
     */
    public void addRecentSticker(Sticker sticker, Callback<List<Sticker>> callback) {
        AddUserRecent addUserRecent = new AddUserRecent();
        addUserRecent.sticker = sticker;

        new RequestBuilder<>(directService.addStickerInRecent(ContextHelper.getInstance().getUserId(), addUserRecent), recentStickersHandler)
                .priority(directPriority).retries(4).enqueue(callback);
    }

    public void removeUserPack(UserPack pack, Callback<UserStickerPacks> callback) {
        removeUserPack(pack, InsertionOrigin.Name.unknown.toString(), callback);
    }

    public void removeUserPack(UserPack pack, String origin, Callback<UserStickerPacks> callback) {
        // Tracking uses the catalog pack id (pack.pack.id), while the DELETE path uses the
        // user-pack id (pack.id). A new RemovePackHandler is made per call because it needs the
        // removed pack.
        tracker.trackPackRemove(pack.pack.id, origin, null);
        new RequestBuilder<>(directService.deleteUserPack(ContextHelper.getInstance().getUserId(), pack.id), new RemovePackHandler(this, pack))
				.priority(directPriority).retries(4).enqueue(callback);
    }

    /**
     * A cache key, not the request URL: the endpoint path is user_sticker_packs, while this key
     * ends in sticker_packs.
     */
    final String userPacksPath() {
        return "users/" + ContextHelper.getInstance().getUserId() + "/sticker_packs";
    }

    /**
     * Has a side effect: each call records its kinds in usedKinds before building the key.
     */
    private String recentStickersPath(String kinds) {
        usedKinds.add(kinds);
        return "users/" + ContextHelper.getInstance().getUserId() + "/stickers/recent?kinds=" + kinds;
    }

    /**
     * Returns a new mapper on each call, typed so that the response passes through as the
     * callback's type.
     */
    public static <T> ResponseMapper<T, T> passThroughHandler() {
        return new PassThroughHandler<T>();
    }

}
