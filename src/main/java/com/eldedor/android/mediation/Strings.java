package com.eldedor.android.mediation;

/**
 * Where the SDK's hidden strings pass; it hands back what it is given.
 */
public class Strings {
    public static String decode(String value) {
        return value;
    }
}
