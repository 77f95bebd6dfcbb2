package com.daltedex.noah.ararat;

/**
 * A data name's JSON: the newest row of its table, or the default before any row exists.
 */
public class DataResult {
    private final String tableName;
    private final String defaultJson;

    public DataResult(String tableName, String defaultJson) {
        this.tableName = tableName;
        this.defaultJson = defaultJson;
    }

    public String getJson() {
        String json = AraratDatabase.getInstance().queryLatestJson(tableName);
        return json != null ? json : defaultJson;
    }

    public String getDefaultJson() {
        return defaultJson;
    }
}
