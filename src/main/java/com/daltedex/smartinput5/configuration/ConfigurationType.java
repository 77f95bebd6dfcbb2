package com.daltedex.smartinput5.configuration;

/** The build's configurable values; callers pass each one's default where they read it. */
public enum ConfigurationType {
    CHANNEL_LOGO_SHOW_TIME,
    CHANNEL_LOGO_SCREEN_SHOW,
    CHANNEL_LOGO_PIC_SHOW,
    CHANNEL_LOGO_TEXT_SHOW,
    ENABLE_SHOW_LOGIN_PAGE,
    HAS_MAIN_ENTRANCE,
    SD_CARD_EJECT_SHOW_MESSAGE,
    SERVER_SUPPORT_HTTPS,
    SUPPORT_BUILD_IN_HANDWRITE,
    SUPPORT_BUILD_IN_PINYIN,
    USE_LANGUAGE_ORIGIN_NAME,
    ENABLE_INTERNATIONAL_STORE_V4,
    STORE_AUTO_CREATE_SHORTCUT,
    FUNCTIONBAR_HIDE_VIEW_SHOW,
    SHOP_TAB_DEALS,
    option_boost_battery_checkbox,
    /** The store is switched off remotely (KillSwitcher). */
    STORE_KILLED,
    CHANNEL_CODE,
    RECOMMEND_CHANNEL_CODE,
    BRAND
}
