package com.daltedex.rnstore;

import com.daltedex.smartinput5.usage.StatisticsManager;

/** Records which source opened which store page. */
class GeminiReporter {
    static void report(String source, String page, String entry) {
        StatisticsManager.getInstance().record("OPEN_STORE_" + entry, source + ":" + page, "/STORE_GEMINI/");
    }
}
