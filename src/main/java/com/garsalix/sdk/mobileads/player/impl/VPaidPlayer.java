package com.garsalix.sdk.mobileads.player.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * Runs a VPAID creative: the media URL is its JS, extra its AdParameters. The creative's events
 * are passed on under their VAST names; a load or creative error is VAST error 901.
 */
public class VPaidPlayer extends WebPlayer {

    private static final String VPAID_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name='viewport' content='width=device-width,initial-scale=1'>"
            + "<style>html,body{margin:0;height:100%;background:#000}"
            + "#slot{position:absolute;left:0;top:0;right:0;bottom:0}video{width:100%;height:100%}</style>"
            + "</head><body><video id='v' playsinline></video><div id='slot'></div><script>"
            + "var v = document.getElementById('v'), ad = null, started = false;"
            + "var events = {AdVideoStart: 'start', AdVideoFirstQuartile: 'firstQuartile',"
            + " AdVideoMidpoint: 'midpoint', AdVideoThirdQuartile: 'thirdQuartile', AdVideoComplete: 'complete',"
            + " AdPaused: 'pause', AdPlaying: 'resume', AdSkipped: 'skip', AdUserClose: 'closeLinear'};"
            + "var player = {video: v,"
            + " play: function() { if (!ad) return; if (started) { ad.resumeAd(); } else { started = true; ad.startAd(); } },"
            + " pause: function() { if (ad) ad.pauseAd(); },"
            + " setVolume: function(on) { if (ad) ad.setAdVolume(on ? 1 : 0); },"
            + " resize: function(w, h) { if (ad) ad.resizeAd(w, h, 'normal'); }};"
            + "function fail() { AdPlayer.onEvent('900,901'); }"
            + "function init(src, params) {"
            + " var s = document.createElement('script'); s.src = src; s.onerror = fail;"
            + " s.onload = function() {"
            + "  ad = getVPAIDAd();"
            + "  Object.keys(events).forEach(function(k) { ad.subscribe(function() { AdPlayer.onEvent(events[k]); }, k); });"
            + "  ad.subscribe(function() { AdPlayer.onReady(); }, 'AdLoaded');"
            + "  ad.subscribe(fail, 'AdError');"
            + "  ad.subscribe(function() { AdPlayer.onTime(Math.floor(ad.getAdDuration() - ad.getAdRemainingTime())); },"
            + " 'AdRemainingTimeChange');"
            + "  ad.subscribe(function() { AdPlayer.onClick(); }, 'AdClickThru');"
            + "  ad.initAd(innerWidth, innerHeight, 'normal', -1, {AdParameters: params},"
            + " {slot: document.getElementById('slot'), videoSlot: v, videoSlotCanAutoPlay: true});"
            + " };"
            + " document.body.appendChild(s); }"
            + "</script>";

    public VPaidPlayer(Context context) {
        super(context);
    }

    @Override
    public void setProperty(String source, boolean autoPlay, String extra) {
        loadPage(VPAID_PAGE + "<script>v.autoplay = " + autoPlay + "; init(" + JSONObject.quote(source)
                + ", " + JSONObject.quote(extra == null ? "" : extra) + ");</script></body></html>");
    }
}
