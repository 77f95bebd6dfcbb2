package com.garsalix.sdk.mobileads.model.bean;

import java.util.ArrayList;

public class ExposureConfig {
    /** Report events that are not sent, by event code. */
    public ArrayList<String> ignoredEvents;
    public boolean redirectEnabled;
}
