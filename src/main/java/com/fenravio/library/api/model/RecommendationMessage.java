/*
 * Models a chat message sent as a recommendation, mapped by Gson with the received time under
 * "local_dt" through DateAdapter. The constructor is private, so instances come only from the
 * nested Builder, which stamps the current time and derives the type from the body. COMPARATOR
 * sorts messages by that time.
 */
package com.fenravio.library.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenravio.library.api.dto.DateAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

public class RecommendationMessage {

    /**
     * Orders messages by ascending received date, so the oldest comes first.
     */
    public static final Comparator<? super RecommendationMessage> COMPARATOR = new Comparator<RecommendationMessage>() {
        @Override
        public int compare(RecommendationMessage message, RecommendationMessage other) {
            return message.received.compareTo(other.received);
        }
    };
    final String id;
    final String body;
    final String type;
    @SerializedName("sender_id")
    final String senderId;
    @JsonAdapter(DateAdapter.class) @SerializedName("local_dt")
    final Date received;

    private RecommendationMessage(String id, String senderId, Date received, String type, String body) {
        this.id = id;
        this.senderId = senderId;
        this.received = received;
        this.type = type;
        this.body = body;
    }

    public static class Builder {
        String id;
        String senderId;
        Date received;
        String body;
        String type;

        /**
         * The type follows the body: a null body leaves type null, and any other body makes it
         * "text". received defaults to the moment of construction and can be replaced with
         * received(Date).
         */
        public Builder(@NonNull String senderId, @Nullable String body) {
            this.senderId = senderId;
            this.body = body;
            this.type = (body == null) ? null : "text";
            this.received = new Date();
        }

        /**
         * Sends a sticker as the tag string from UrlBuilder.buildTag, so the type becomes "text"
         * like any non-null body.
         */
        public Builder(@NonNull String senderId, @NonNull Sticker body) {
            this(senderId, body.urlBuilder().buildTag());
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder received(Date received) {
            this.received = received;
            return this;
        }

        public RecommendationMessage build() {
            return new RecommendationMessage(id, senderId, received, type, body);
        }

    }
}
