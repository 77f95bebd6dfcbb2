/*
 * Stand-in for the search SDK's trending category (obfuscated name kept as the app calls it; the
 * SDK is not served by any registry).
 */
package com.yahoo.search.android.trending.d;

public enum a_2 {
    DEFAULT
}
