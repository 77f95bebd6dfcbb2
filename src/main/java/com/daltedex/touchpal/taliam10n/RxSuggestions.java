package com.daltedex.touchpal.taliam10n;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.daltedex.touchpal.commercial.network.response.SuggestionResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RxSuggestions {

    /**
     * Performs a search for up to {@code limit} suggestions.
     * This method does not automatically rate limit.
     */
    @NonNull
    public static Observable<List<String>> searchSuggestions(@NonNull String search, int limit) {
        return Observable.just(RxSuggestionsInternal.requireNonNull(search, "searchTerm cannot be null"))
                .compose(RxSuggestionsInternal.filterNonBlank())
                .map(s -> new Pair<>(s, limit))
                .map(RxSuggestionsInternal.queryUrlMapper)
                .flatMap(RxSuggestionsInternal::fetchSuggestions);
    }

    /**
     * Request pipeline for web search suggestions from a reactive search stream.
     * Suggestions are searched once up to {@code limit} per query when a new period of 400ms is
     * detected and only the last query is taken into account.
     * <p>
     * Results are emitted on {@link AndroidSchedulers#mainThread()}
     * <p>
     * Null or blank queries are filtered out.
     */
    @NonNull
    public static ObservableTransformer<String, SuggestionResponse> suggestionPipeline(int limit) {
        return observable -> observable.distinctUntilChanged()
                .compose(RxSuggestionsInternal.filterNonBlank())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .switchMap(s -> searchSuggestions(s, limit)
                .map(strings -> new SuggestionResponse(SuggestionResponse.ResponseType.NORMAL, strings))
                .onErrorReturn(throwable -> {
                    if (throwable instanceof FileNotFoundException) {
                        return new SuggestionResponse(SuggestionResponse.ResponseType.SERVER_ERROR, Collections.emptyList());
                    } else {
                        return new SuggestionResponse(SuggestionResponse.ResponseType.NORMAL, Collections.emptyList());
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
