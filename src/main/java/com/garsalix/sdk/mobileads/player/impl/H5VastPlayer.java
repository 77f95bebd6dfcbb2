package com.garsalix.sdk.mobileads.player.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * Plays a raw VAST document in the HTML5 video page: the first mp4 MediaFile (or else the
 * first MediaFile) is played. extra is the JSON config {"autoplay": bool, "muted": bool}. A
 * document without a media file is VAST error 403.
 */
public class H5VastPlayer extends H5Player {

    public H5VastPlayer(Context context) {
        super(context);
    }

    @Override
    public void setProperty(String source, boolean autoPlay, String extra) {
        loadVideoPage("var config = " + extra + ";"
                + "var vast = new DOMParser().parseFromString(" + JSONObject.quote(source) + ", 'text/xml');"
                + "var media = vast.querySelector('MediaFile[type=\"video/mp4\"]') || vast.querySelector('MediaFile');"
                + "v.muted = !!config.muted;"
                + "if (media) { load(media.textContent.trim(), !!config.autoplay); }"
                + " else { AdPlayer.onEvent('900,403'); }");
    }
}
