package com.daltedex.touchpal.ai.network;

import android.os.AsyncTask;

import com.daltedex.touchpal.ai.model.AiCardItem;
import com.daltedex.touchpal.ai.model.AiHistory;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.daltedex.touchpal.ai.model.ServerIntents;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the card search service for the cards that answer a query. The service's address is the
 * system property ai.cardsearch.url; the answer is JSON: an opening line, the cards (type, title,
 * content, url), shortcut tiles (content, action) and what the server read from the query
 * (intents, e.g. a weather question). The listener hears on the main thread. Each
 * request is recorded, with its answer or error, for the history list (AiHistory).
 */
public class CardSearchRequest extends AsyncTask<Void, Void, Exception> {
    public static final String URL_PROPERTY = "ai.cardsearch.url";
    private static final String PATH = "cards/search";

    /** Told the answer of a search, or why there is none. */
    public interface Listener {
        void onCardsLoaded(String opening, ArrayList<AiCardItem> cards, ArrayList<DisplayShortCut> shortCuts,
                ServerIntents intents, int session);

        void onFailed(Exception error, int session);
    }

    private final String query;
    private final String sourceId;
    private final String url;
    private final String locale;
    private final Listener listener;
    private final int session;
    private String opening;
    private final ArrayList<AiCardItem> cards = new ArrayList<>();
    private final ArrayList<DisplayShortCut> shortCuts = new ArrayList<>();
    private ServerIntents intents;

    private CardSearchRequest(Builder builder) {
        query = builder.query;
        sourceId = builder.sourceId;
        url = builder.url;
        locale = builder.locale;
        listener = builder.listener;
        session = builder.session;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        String request = new Gson().toJson(new AiRequest(query, sourceId, session, locale));
        String content = null;
        try {
            if (url == null) {
                throw new IOException("no card search service: " + URL_PROPERTY + " is not set");
            }
            HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
                    .addQueryParameter("q", query)
                    .addQueryParameter("source_id", sourceId)
                    .addQueryParameter("session", String.valueOf(session))
                    .addQueryParameter("locale", locale)
                    .build();
            Response response = new OkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("card search failed: " + response.code());
                }
                content = response.body().string();
                parse(new JSONObject(content));
            } finally {
                response.close();
            }
            AiHistory.record(new AiHistory(request, PATH, content, "", System.currentTimeMillis(), session));
            return null;
        } catch (Exception e) {
            AiHistory.record(new AiHistory(request, PATH, content, e.toString(), System.currentTimeMillis(), session));
            return e;
        }
    }

    private void parse(JSONObject answer) throws Exception {
        opening = answer.optString("opening", null);
        JSONArray cardArray = answer.optJSONArray("cards");
        for (int i = 0; cardArray != null && i < cardArray.length(); i++) {
            JSONObject card = cardArray.getJSONObject(i);
            cards.add(new AiCardItem(card.optString("type"), card.optString("title"), card.optString("content"),
                    card.optString("url", null), card.optString("opening", null), i));
        }
        JSONObject intentsObject = answer.optJSONObject("intents");
        if (intentsObject != null) {
            intents = new Gson().fromJson(intentsObject.toString(), ServerIntents.class);
        }
        JSONArray shortCutArray = answer.optJSONArray("shortcuts");
        for (int i = 0; shortCutArray != null && i < shortCutArray.length(); i++) {
            JSONObject shortCut = shortCutArray.getJSONObject(i);
            try {
                shortCuts.add(new DisplayShortCut(shortCut.getString("content"),
                        DisplayShortCut.Action.valueOf(shortCut.optString("action", "SEARCH"))));
            } catch (IllegalArgumentException unknownAction) {
                // A tile of an action this app does not know is left out.
            }
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onCardsLoaded(opening, cards, shortCuts, intents, session);
        } else {
            listener.onFailed(error, session);
        }
    }

    public static class Builder {
        private String query;
        private String sourceId;
        private String url;
        private String locale;
        private Listener listener;
        private int session;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        /** The service address (from ai.cardsearch.url) and the device's language. */
        public Builder withDefaults() {
            url = System.getProperty(URL_PROPERTY);
            locale = Locale.getDefault().toString();
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSession(int session) {
            this.session = session;
            return this;
        }

        public CardSearchRequest build() {
            return new CardSearchRequest(this);
        }
    }
}
