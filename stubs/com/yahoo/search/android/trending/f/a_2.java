/*
 * Stand-in for the search SDK's trending listener (obfuscated name kept as the app calls it; the
 * SDK is not served by any registry).
 */
package com.yahoo.search.android.trending.f;

import android.widget.TextView;

import java.util.ArrayList;

public interface a_2 {
    /** The keyword views: text, a URLSpan with the search link, a right icon when sponsored. */
    void a(ArrayList<TextView> views);

    /** Loading failed. */
    void a(int errorCode, String description);
}
