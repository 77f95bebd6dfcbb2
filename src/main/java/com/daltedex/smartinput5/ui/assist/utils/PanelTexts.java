package com.daltedex.smartinput5.ui.assist.utils;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.TPApplication;

/** The assistant's openings for the card kinds that have their own. */
public class PanelTexts {
    public static String getGameOpening() {
        return TPApplication.getAppContext().getString(R.string.ai_panel_game_opening);
    }

    public static String getWeatherOpening() {
        return TPApplication.getAppContext().getString(R.string.ai_panel_weather_opening);
    }
}
