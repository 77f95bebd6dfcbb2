/*
 * Holds a subject id and locale, plus a submission time that Gson writes as "local_dt" through
 * DateAdapter.
 */
package com.fenravio.library.api.model;

import com.fenravio.library.api.dto.DateAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RecommendationSubject {
    String id;
    String locale;
    @JsonAdapter(DateAdapter.class) @SerializedName("local_dt")
    Date submitted;

    public RecommendationSubject(String id, String locale) {
        this.id = id;
        this.locale = locale;
    }

    /**
     * Stamps submitted with the current time; until this is called, submitted stays null.
     */
    public void update() {
        this.submitted = new Date();
    }
}
