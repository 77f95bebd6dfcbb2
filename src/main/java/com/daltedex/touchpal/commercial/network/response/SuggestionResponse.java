package com.daltedex.touchpal.commercial.network.response;

import java.util.List;

/** One answer of a suggestion search: how it went and the suggestions it brought. */
public class SuggestionResponse {
    public enum ResponseType {
        NORMAL,
        SERVER_ERROR,
        OTHER_ERROR
    }

    public final ResponseType type;
    public final List<String> suggestions;

    public SuggestionResponse(ResponseType type, List<String> suggestions) {
        this.type = type;
        this.suggestions = suggestions;
    }
}
