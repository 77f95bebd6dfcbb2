package com.daltedex.touchpal.ai.model;

import java.io.Serializable;

/**
 * What the assistant's server read from the user's words: an intent id, and for weather the
 * city (or "NULL"), region code, country and day offset.
 */
public class ServerIntents implements Serializable {
    private String id;
    private String city;
    private String regionCode;
    private String country;
    private Day day;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getCountry() {
        return country;
    }

    public Day getDay() {
        return day;
    }

    /** A day offset as the server writes it: "0" today, "1" tomorrow. */
    public static class Day implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
