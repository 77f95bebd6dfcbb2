package com.daltedex.jackpot.ijackpot;

import java.util.List;

/**
 * The host's user: sign-in and VIP state and what the user already has, sent with each reward
 * request.
 */
public interface IAccount {

    boolean hasLogin();

    boolean isVip();

    List<String> getDownloadedEmojiList();

    List<String> getDownloadedFontList();

    List<String> getDownloadedThemeList();
}
