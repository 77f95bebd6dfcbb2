package com.daltedex.growth;

/** The experiments the keyboard reads, with the value each has before the app receives one. */
public enum EzAlterExperiment {
    div_func_bar_ads("div_func_bar_ads", "1");

    private final String key;
    private final String defaultValue;

    EzAlterExperiment(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    /** The experiment's value; reading it enters the user into the experiment. */
    public String triggerAndGetValue() {
        return EzAlterWrapper.a(key, defaultValue);
    }
}
