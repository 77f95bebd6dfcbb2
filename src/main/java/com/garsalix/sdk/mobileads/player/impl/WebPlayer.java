package com.garsalix.sdk.mobileads.player.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garsalix.sdk.mobileads.player.IPlayer;

/**
 * The base of the players that run in a WebView. The page defines a JS object "player" (play,
 * pause, setVolume(on), resize(w, h), video) and calls back through "AdPlayer": onReady(),
 * onEvent(name), onTime(seconds), onClick().
 */
public abstract class WebPlayer implements IPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final WebView mWebView;
    private IPlayerListener mListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebPlayer(Context context) {
        mWebView = new WebView(context);
        mWebView.setBackgroundColor(Color.BLACK);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.addJavascriptInterface(new Bridge(), "AdPlayer");
    }

    protected void loadPage(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    protected void call(String script) {
        mWebView.evaluateJavascript("if (window.player) { " + script + "; }", null);
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public View getPlayerView() {
        return mWebView;
    }

    @Override
    public void start() {
        call("player.play()");
    }

    @Override
    public void pause() {
        call("player.pause()");
    }

    @Override
    public void autoPlay(boolean autoPlay) {
        call("player.video.autoplay = " + autoPlay);
    }

    @Override
    public void setVolumeEnable(boolean enable) {
        call("player.setVolume(" + enable + ")");
    }

    @Override
    public void setSize(int width, int height) {
        float density = mWebView.getResources().getDisplayMetrics().density;
        call("player.resize(" + (int) (width / density) + ", " + (int) (height / density) + ")");
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mWebView.destroy();
    }

    /** Called on the WebView's JS thread: each call is handed to the main thread. */
    private class Bridge {

        @JavascriptInterface
        public void onReady() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPlayerReady();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onEvent(final String event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPlayEvent(event);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onTime(final int seconds) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onShowTime(seconds);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClick() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onViewClick();
                    }
                }
            });
        }
    }
}
