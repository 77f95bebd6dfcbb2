/*
 * Wraps recipient ids as objects so that a list of ids can be sent as a list of recipient entries.
 */
package com.fenravio.library.api.model;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RecommendationRecipient {
    String id;

    public RecommendationRecipient(String id) {
        this.id = id;
    }

    @Nullable
    public static List<RecommendationRecipient> listOf(@Nullable List<String> ids) {
        if (ids == null) {
            return null;
        } else {
            List<RecommendationRecipient> recipients = new ArrayList<>(ids.size());
            for (String id : ids) {
                recipients.add(new RecommendationRecipient(id));
            }
            return recipients;
        }
    }
}
