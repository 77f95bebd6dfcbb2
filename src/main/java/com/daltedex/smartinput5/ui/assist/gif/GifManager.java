package com.daltedex.smartinput5.ui.assist.gif;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.ErrorReporter;
import com.daltedex.touchpal.ai.component.DisplayData;
import com.daltedex.touchpal.ai.gif.GifResource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractGifUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The assistant's GIFs: searches the GIF service by term, a page at a time (its address is the
 * system property {@link #SEARCH_URL_PROPERTY}); shows the suggestion strip for a tag above the
 * keyboard; and keeps the GIFs sent lately, saved in AiPreferences as the GifWrapper JSON.
 */
public class GifManager {
    public static final String SEARCH_URL_PROPERTY = "gif.search.url";
    static final int PAGE_SIZE = 8;
    private static final int MAX_RECENT_GIFS = 20;
    private static final String KEY_RECENT_GIFS = "recent_gifs";

    /** Told of a page of GIFs found for a term (empty when the search failed or ran out). */
    public interface GifCallback {
        void onGifs(String term, List<Result> gifs);
    }

    private static GifManager sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private GifPredictorResultView resultView;
    private String lastTerm;
    private String nextPosition;
    private List<GifWrapper> recentGifs;

    public static synchronized GifManager getInstance() {
        if (sInstance == null) {
            sInstance = new GifManager();
        }
        return sInstance;
    }

    /**
     * Searches the term's GIFs. With nextPage and the same term as the last search, the page after
     * the last one; otherwise the first page. The callback runs on the main thread.
     */
    public void search(final String term, boolean nextPage, final GifCallback callback) {
        final String position;
        synchronized (this) {
            boolean more = nextPage && term.equals(lastTerm);
            if (more && nextPosition == null) {
                position = null;
            } else {
                position = more ? nextPosition : "0";
            }
            lastTerm = term;
        }
        if (position == null || position.isEmpty()) {
            callback.onGifs(term, Collections.<Result>emptyList());
            return;
        }
        executor.execute(() -> {
            SearchPage page = fetch(term, position);
            synchronized (GifManager.this) {
                if (term.equals(lastTerm)) {
                    nextPosition = page.next;
                }
            }
            final List<Result> gifs = page.results == null ? Collections.<Result>emptyList() : page.results;
            mainHandler.post(() -> callback.onGifs(term, gifs));
        });
    }

    private SearchPage fetch(String term, String position) {
        String base = System.getProperty(SEARCH_URL_PROPERTY);
        HttpUrl url = base == null ? null : HttpUrl.parse(base + "/v1/search");
        if (url == null) {
            return new SearchPage();
        }
        Request request = new Request.Builder().url(url.newBuilder()
                .addQueryParameter("q", term)
                .addQueryParameter("limit", String.valueOf(PAGE_SIZE))
                .addQueryParameter("pos", position).build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                SearchPage page = gson.fromJson(response.body().string(), SearchPage.class);
                if (page != null) {
                    return page;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return new SearchPage();
    }

    /** Shows the suggestion strip in parent with the first page of GIFs for the tag. */
    public void show(final ViewGroup parent, final String tag) {
        search(tag, false, (term, gifs) -> {
            if (gifs.isEmpty()) {
                return;
            }
            if (resultView == null) {
                resultView = new GifPredictorResultView(parent.getContext());
            }
            if (resultView.getParent() != parent) {
                if (resultView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) resultView.getParent()).removeView(resultView);
                }
                parent.addView(resultView);
            }
            List<DisplayData.TipData> tips = new ArrayList<>();
            for (Result gif : gifs) {
                final GifResource resource = new GifResource(term, AbstractGifUtils.getGifUrl(gif),
                        AbstractGifUtils.getTinyGifUrl(gif));
                tips.add(new DisplayData.TipData(DisplayData.SUBTYPE.GIF, resource, view -> send(resource)));
            }
            tips.add(new DisplayData.TipData(DisplayData.SUBTYPE.GIF_MORE, term, null));
            resultView.resetScroll();
            resultView.setData(tips);
            resultView.setMoreVisible(true);
            resultView.setVisibility(View.VISIBLE);
        });
    }

    /** Sends a GIF: its address goes into the field, and it leads the recent GIFs. */
    private void send(GifResource resource) {
        List<GifWrapper> recent = getRecentGifs();
        GifWrapper wrapper = new GifWrapper(resource);
        recent.remove(wrapper);
        recent.add(0, wrapper);
        while (recent.size() > MAX_RECENT_GIFS) {
            recent.remove(recent.size() - 1);
        }
        saveCache();
        if (Engine.isInitialized() && Engine.getInstance().getIms() != null) {
            Engine.getInstance().getIms().commitText(resource.getUrl());
        }
        dismiss();
    }

    public boolean isShowing() {
        return resultView != null && resultView.getParent() != null && resultView.getVisibility() == View.VISIBLE;
    }

    /** Hides the strip. */
    public void dismiss() {
        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }
    }

    /** Hides the strip and takes it off the window, for the AI panel to open in its place. */
    public void close() {
        dismiss();
        if (resultView != null && resultView.getParent() instanceof ViewGroup) {
            ((ViewGroup) resultView.getParent()).removeView(resultView);
        }
    }

    /** The GIFs sent lately, newest first. */
    public synchronized List<GifWrapper> getRecentGifs() {
        if (recentGifs == null) {
            recentGifs = new ArrayList<>();
            String json = AiPreferences.getInstance().getString(KEY_RECENT_GIFS);
            if (json != null) {
                try {
                    List<GifWrapper> saved = gson.fromJson(json, new TypeToken<List<GifWrapper>>() { }.getType());
                    if (saved != null) {
                        recentGifs.addAll(saved);
                    }
                } catch (RuntimeException e) {
                    ErrorReporter.report(e);
                }
            }
        }
        return recentGifs;
    }

    /** Saves the recent GIFs. */
    public synchronized void saveCache() {
        if (recentGifs != null) {
            AiPreferences.getInstance().put(KEY_RECENT_GIFS, gson.toJson(recentGifs));
        }
    }

    /** One page of the search's answer. */
    private static class SearchPage {
        List<Result> results;
        String next;
    }
}
