package com.garsalix.sdk.mobileads.player.impl;

import android.content.Context;

import org.json.JSONObject;

/** Plays the media URL in an HTML5 video element. */
public class H5Player extends WebPlayer {

    private static final String VIDEO_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name='viewport' content='width=device-width,initial-scale=1'>"
            + "<style>html,body{margin:0;height:100%;background:#000}video{width:100%;height:100%}</style>"
            + "</head><body><video id='v' playsinline></video><script>"
            + "var v = document.getElementById('v'), sent = 0, started = false, ready = false;"
            + "var quartiles = ['firstQuartile', 'midpoint', 'thirdQuartile'];"
            + "var player = {video: v, play: function() { v.play(); }, pause: function() { v.pause(); },"
            + " setVolume: function(on) { v.muted = !on; }, resize: function(w, h) {}};"
            + "v.oncanplay = function() { if (!ready) { ready = true; AdPlayer.onReady(); } };"
            + "v.onplay = function() { if (!started) { started = true; AdPlayer.onEvent('start'); } };"
            + "v.ontimeupdate = function() { AdPlayer.onTime(Math.floor(v.currentTime));"
            + " while (v.duration && sent < 3 && v.currentTime >= v.duration * (sent + 1) / 4)"
            + " { AdPlayer.onEvent(quartiles[sent++]); } };"
            + "v.onended = function() { AdPlayer.onEvent('complete'); };"
            + "v.onerror = function() { AdPlayer.onEvent('900,' + (v.error ? v.error.code : 0)); };"
            + "v.onclick = function() { AdPlayer.onClick(); };"
            + "function load(src, autoplay) { v.autoplay = autoplay; v.src = src; }"
            + "</script>";

    public H5Player(Context context) {
        super(context);
    }

    @Override
    public void setProperty(String source, boolean autoPlay, String extra) {
        loadVideoPage("load(" + JSONObject.quote(source) + ", " + autoPlay + ");");
    }

    /** Loads the video page, then runs the script that gives it its source. */
    protected void loadVideoPage(String script) {
        loadPage(VIDEO_PAGE + "<script>" + script + "</script></body></html>");
    }
}
