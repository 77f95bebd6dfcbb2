package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Stands in for the Tenor core SDK's tag (the SDK is not served): the term a tag searches for. */
public class Tag implements Serializable {
    @SerializedName("searchterm")
    private String searchTerm;

    public Tag(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
