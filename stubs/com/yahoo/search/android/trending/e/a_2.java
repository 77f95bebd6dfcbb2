/*
 * Stand-in for the search SDK's trending request and its builder (obfuscated names kept as the
 * app calls them; the SDK is not served by any registry): app id, category, keyword count,
 * channel and market.
 */
package com.yahoo.search.android.trending.e;

public class a_2 {
    final String appId;
    final com.yahoo.search.android.trending.d.a_2 category;
    final int count;
    final String channelId;
    final String market;

    a_2(a_3 builder) {
        this.appId = builder.appId;
        this.category = builder.category;
        this.count = builder.count;
        this.channelId = builder.channelId;
        this.market = builder.market;
    }

    public String appId() {
        return appId;
    }

    public int count() {
        return count;
    }

    public String channelId() {
        return channelId;
    }

    public String market() {
        return market;
    }

    public static class a_3 {
        private final String appId;
        private final com.yahoo.search.android.trending.d.a_2 category;
        private int count = 10;
        private String channelId;
        private String market;

        public a_3(String appId, com.yahoo.search.android.trending.d.a_2 category) {
            this.appId = appId;
            this.category = category;
        }

        /** Keyword count. */
        public a_3 a(int count) {
            this.count = count;
            return this;
        }

        /** Channel id. */
        public a_3 a(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /** Market (region). */
        public a_3 b(String market) {
            this.market = market;
            return this;
        }

        /** Builds the request. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
