package com.daltedex.smallvideo.media;

import java.util.HashMap;
import java.util.Map;

/** Watched time of videos not yet watched far enough, by video id, summed over their plays. */
public class PlayTimeRecorder {

    private static final PlayTimeRecorder instance = new PlayTimeRecorder();

    private final Map<String, Long> playTimes = new HashMap<>();

    public static PlayTimeRecorder getInstance() {
        return instance;
    }

    public synchronized boolean contains(String videoId) {
        return playTimes.containsKey(videoId);
    }

    public synchronized long getPlayTime(String videoId) {
        Long time = playTimes.get(videoId);
        return time == null ? 0 : time;
    }

    public synchronized void savePlayTime(String videoId, long playTime) {
        playTimes.put(videoId, playTime);
    }

    public synchronized void remove(String videoId) {
        playTimes.remove(videoId);
    }
}
