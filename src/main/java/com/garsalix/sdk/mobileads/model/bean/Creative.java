package com.garsalix.sdk.mobileads.model.bean;

import com.garsalix.sdk.mobileads.model.VastConfig;

public class Creative {
    public VastConfig vastConfig;
    /** The raw VAST document. */
    public String vastContent;
}
