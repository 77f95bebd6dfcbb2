package com.daltedex.growth;

/** The experiments the keyboard reads, with the value each has before the app receives one. */
public enum EzAlterExperiment {
    div_func_bar_ads("div_func_bar_ads", "1"),
    search_show_style("search_show_style", "OLD"),
    ai_talia_detail_top_margin("ai_talia_detail_top_margin", "120"),
    avatar_icon_in_emoji_panel("avatar_icon_in_emoji_panel", "1");

    private final String key;
    private final String defaultValue;

    EzAlterExperiment(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /** The experiment's value, or its default while the app has none. */
    public String getExpValue() {
        return EzAlterWrapper.getParamValue(key, defaultValue);
    }

    /** Re-reads the value the app received; values are read from the store on each call. */
    public void updateGlobalValue() {
    }

    /** The experiment's value; reading it enters the user into the experiment. */
    public String triggerAndGetValue() {
        return EzAlterWrapper.getParamValue(key, defaultValue);
    }
}
