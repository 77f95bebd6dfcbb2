package com.garsalix.sdk.mobileads.player;

import android.view.View;

/**
 * A video ad player. Events carry the VAST event names; a play error is "900,<code>".
 */
public interface IPlayer {

    String START = "start";
    String FIRST_QUARTILE = "firstQuartile";
    String MID_POINT = "midpoint";
    String THIRD_QUARTILE = "thirdQuartile";
    String COMPLETED = "complete";
    String PAUSE = "pause";
    String RESUME = "resume";
    String MUTE = "mute";
    String UNMUTE = "unmute";
    String FULLSCREEN = "fullscreen";
    String REVERT_FULLSCREEN = "exitFullscreen";
    String CLOSE_LINEAR = "closeLinear";
    String SKIP = "skip";

    /** source is the media URL (or the VAST document); extra the player's own parameters. */
    void setProperty(String source, boolean autoPlay, String extra);

    void setPlayerListener(IPlayerListener listener);

    /** The view that shows the video, or null for a player that shows nothing. */
    View getPlayerView();

    void start();

    void pause();

    void autoPlay(boolean autoPlay);

    void setVolumeEnable(boolean enable);

    void setSize(int width, int height);

    void destroy();

    interface IPlayerListener {
        void onPlayerReady();

        void onPlayEvent(String event);

        void onViewClick();

        /** serialNum: the playing position in seconds. */
        void onShowTime(int serialNum);
    }
}
