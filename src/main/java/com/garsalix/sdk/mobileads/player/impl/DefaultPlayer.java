package com.garsalix.sdk.mobileads.player.impl;

import android.content.Context;
import android.view.View;

import com.garsalix.sdk.mobileads.player.IPlayer;

/** The player for an unsupported type: it shows nothing and plays nothing. */
public class DefaultPlayer implements IPlayer {

    public DefaultPlayer(Context context) {
    }

    @Override
    public void setProperty(String source, boolean autoPlay, String extra) {
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
    }

    @Override
    public View getPlayerView() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void autoPlay(boolean autoPlay) {
    }

    @Override
    public void setVolumeEnable(boolean enable) {
    }

    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void destroy() {
    }
}
