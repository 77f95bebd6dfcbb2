package com.tenor.android.core.model.impl;

import java.io.Serializable;

/**
 * Stands in for Tenor core's Tag (com.tenor.android.core, not served by a registry): a GIF search
 * term. Only the members the app calls.
 */
public class Tag implements Serializable {
    private final String searchTerm;

    public Tag(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
