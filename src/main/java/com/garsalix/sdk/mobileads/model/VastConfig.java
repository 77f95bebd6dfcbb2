package com.garsalix.sdk.mobileads.model;

import java.util.List;

/** The parts of a VAST linear creative the video view plays and tracks. */
public class VastConfig {
    /** 1 native, 2 H5, 3 VPAID, 4 H5 VAST. */
    public int playerType;
    public String mediaUrl;
    public String adParameters;
    /** Seconds. */
    public int duration;
    public int videoWidth;
    public int videoHeight;

    public int maxProgress;
    public float progressStep;
    public boolean estimateProgress;
    public boolean updateProgressByTimer;

    public List<String> startTrackings;
    public List<String> firstQuartileTrackings;
    public List<String> midpointTrackings;
    public List<String> thirdQuartileTrackings;
    public List<String> completeTrackings;
    public List<String> pauseTrackings;
    public List<String> resumeTrackings;
    public List<String> muteTrackings;
    public List<String> unmuteTrackings;
    public List<String> fullscreenTrackings;
    public List<String> exitFullscreenTrackings;
    public List<String> closeLinearTrackings;
    public List<String> skipTrackings;
}
