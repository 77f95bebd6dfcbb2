/*
 * Shared string and integer constants for the store code: store type identifiers, tab and page
 * names, request parameter names, analytics event and extra keys, request and result codes, and
 * numeric limits. The class has no methods and no mutable state of its own. Every field except the
 * array is a compile-time constant, which Java copies into each class that reads it, so a changed
 * value takes effect there only after that class is recompiled. Many fields hold equal values
 * under different names, so code comparing by value cannot tell those fields apart.
 */
package com.daltedex.scorpio.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries
 * nothing, since every member is static.
 */
public class StoreConst {

    /**
     * Store type identifiers are uppercase and compared as exact strings, so "STICKER" here never
     * equals the lowercase "sticker" held by STICKER_TYPE_KEY and STICKER_TAB_NAME.
     */
    public final static String STICKER_STORE_TYPE = "STICKER";
    public final static String THEME_LIVE_STORE_TYPE = "THEME_LIVE";
    public final static String EMOJI_STORE_TYPE = "EMOJI";
    public final static String BOOMTEXT_STORE_TYPE = "BOOMTEXT";
    public final static String FONT_STORE_TYPE = "FONT";
    public final static String CELL_STORE_TYPE = "CELL";
    public final static String NEWS_STORE_TYPE = "NEWS";
    public final static String GAMES_STORE_TYPE = "GAMES";

    /**
     * These five codes run from 1000 to 1004. An int of 1000 also equals CODE_1000_ALT,
     * CODE_1000_ALT_TWO and REQUEST_CODE_1000_ALT, and 1001 equals REQUEST_CODE_1001_ALT, so any
     * of those names matches the same value.
     */
    public final static int RESULT_CODE_1000 = 1000;
    public final static int RESULT_CODE_1001 = 1001;
    public final static int RESULT_CODE_1002 = 1002;
    public final static int RESULT_CODE_1003 = 1003;
    public final static int RESULT_CODE_1004 = 1004;

    /**
     * The literal text "none", not null, so a check against it needs equals on a non-null string.
     */
    public final static String NONE_VALUE = "none";
    public final static String HOME_PAGE_NAME = "home";
    /**
     * SKIN_TYPE_KEY and SKIN_TYPE_ALT both hold "skin", and HOME_PAGE_NAME and HOME_TAB_NAME both
     * hold "home"; editing one of a pair leaves the other unchanged.
     */
    public final static String SKIN_TYPE_KEY = "skin";
    public final static String STICKER_TYPE_KEY = "sticker";
    public final static String SKIN_TYPE_ALT = "skin";
    public final static String EMOJI_TAB_KEY = "emoji";
    public final static String BOOMTEXT_TAB_KEY = "boomtext";
    public final static String FONT_TAB_KEY = "font";
    public final static String CELL_TAB_KEY = "cell";
    public final static String FEEDS_TAB_KEY = "feeds";
    public final static String GAMES_TAB_KEY = "games";
    /**
     * Ten is also held by TEN_ALT_VALUE, TEN_ALT_TWO and TEN_ALT_THREE, and zero by
     * ZERO_ALT_VALUE, ZERO_ALT_TWO, ZERO_ALT_THREE and TYPE_ZERO.
     */
    public final static int ZERO_VALUE = 0;
    public final static int TEN_VALUE = 10;
    public final static String COUNT_KEY = "count";
    /**
     * The string, not the Java field name, is the key that appears in a request, so renaming a
     * field is harmless but changing its value changes the key.
     */
    public final static String NT_PARAM = "nt";
    public final static String PACKAGE_NAME_PARAM = "package_name";
    public final static String S_PARAM = "s";
    public final static String SOURCE_PARAM = "source";
    public final static String START_PARAM = "start";
    public final static String TAG_ID_PARAM = "tagid";
    public final static String TT_PARAM = "tt";
    public final static String TU_PARAM = "tu";
    public final static String W_PARAM = "w";
    public final static String ZIPCODE_PARAM = "zipcode";

    public final static String STORE_V5_TRENDS_KEY = "store_v5_trends";
    /**
     * MODE_TWO is declared before MODE_ONE; the values are 2 and 1 regardless of order.
     */
    public final static int MODE_TWO = 2;
    public final static int MODE_ONE = 1;
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int. Multiplying it by 25 or more in int
     * arithmetic overflows, since 25 days is 2,160,000,000 and exceeds 2,147,483,647, so callers
     * scaling it should widen to long first.
     */
    public final static int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public final static int LIMIT_200 = 200;


    /**
     * A contiguous range from 0 to 8, nine values, so a value v lies in range exactly when 0 <= v
     * && v <= 8.
     */
    public final static int TYPE_ZERO = 0;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;
    public final static int TYPE_SIX = 6;
    public final static int TYPE_SEVEN = 7;
    public final static int TYPE_EIGHT = 8;

    /**
     * Request codes 3001 and 3002 differ from 3003, 4001 and 4002 further down, so each can
     * identify a separate request.
     */
    public final static int REQUEST_CODE_3001 = 3001;
    public final static int REQUEST_CODE_3002 = 3002;
    public final static int TEN_ALT_VALUE = 10;
    public final static int TWENTY_VALUE = 20;
    public final static int ZERO_ALT_VALUE = 0;
    public final static int CODE_1000_ALT = 1000;
    public final static int CODE_1000_ALT_TWO = 1000;
    public final static int ZERO_ALT_TWO = 0;
    public final static int TEN_ALT_TWO = 10;
    public final static int TEN_ALT_THREE = 10;
    public final static int ONE_VALUE = 1;
    /**
     * Also paired with ONE_VALUE, TWO_ALT_VALUE and TWO_ALT_TWO; the last two both hold 2.
     */
    public final static String DISPLAY_INDEX_KEY = "display_index";
    public final static int TWO_ALT_VALUE = 2;
    public final static int TWO_ALT_TWO = 2;

    /**
     * LIVE_TYPE holds the same "live" as LIVE_TAB_NAME.
     */
    public final static String LIVE_TYPE = "live";
    public final static String ADDR_PARAM = "addr";
    public final static String CITY_PARAM = "city";
    public final static String COUNT_PARAM = "count";
    /**
     * COUNTRY_CODE_PARAM and COUNTRY_CODE_KEY both hold "country_code", and COUNT_PARAM equals
     * COUNT_KEY, so each pair is interchangeable wherever values are compared.
     */
    public final static String COUNTRY_CODE_PARAM = "country_code";
    public final static String CT_PARAM = "ct";
    public final static String CTID_PARAM = "ctid";
    public final static String H_PARAM = "h";
    public final static String LAYOUT_PARAM = "layout";
    public final static String LOC_PARAM = "loc";
    public final static String LOCALE_PARAM = "locale";
    public final static String MCC_PARAM = "mcc";
    public final static String MNC_PARAM = "mnc";
    public final static String MODE_PARAM = "mode";

    public final static String COUNTRY_CODE_KEY = "country_code";
    public final static String STRATEGY_CATEGORY = "strategy";
    /**
     * The code is stored as a String, so it compares with equals against textual values, such as
     * those used under MCC_PARAM, rather than against an int.
     */
    public final static String MCC_CHINA = "460";
    public final static String WEB_SOURCE = "web";
    public final static String GOOGLE_SOURCE = "google";
    /**
     * Ad type values are lowercase words.
     */
    public final static String NATIVE_AD_TYPE = "native";
    public final static String BANNER_AD_TYPE = "banner";
    /**
     * These keys and NOT_FOUND_FLAG_KEY are stored exactly as written and matched character for
     * character; nothing in this class transforms them.
     */
    public final static String ENCODED_STRING_1 = "rennab_liated_enilno_erots_inimeg";
    public final static String ENCODED_STRING_2 = "kcap_wen_rennab_liated_enilno_erots_inimeg";
    public final static String ENCODED_STRING_3 = "b_tsetba_emeht_ralupop_enilno_erots_inimeg";
    public final static String NOT_FOUND_FLAG_KEY = "b_tsetba_tnof_enilno_erots_inimeg";
    public final static String ENCODED_STRING_4 = "b_tsetba_tcid_enilno_erots_inimeg";
    public final static String ENCODED_STRING_5 = "b_tsetba_swen_enilno_erots_inimeg";
    public final static String ENCODED_STRING_6 = "b_tsetba_emoh_enilno_erots_inimeg";
    public final static String ENCODED_STRING_7 = "ijome_enilno_erots_inimeg";
    public final static String ENCODED_STRING_8 = "rekcits_enilno_erots_inimeg";
    public final static String ENCODED_STRING_9 = "txetmoob_enilno_erots_inimeg";
    public final static String ENCODED_STRING_10 = "semag_nuf_enilno_erots_inimeg";
    public final static String ENCODED_STRING_11 = "b_tsetba_tixe_enilno_erots_inimeg";
    public final static String ENCODED_STRING_12 = "b_tsetba_ylppa_emeht_enilno_erots_inimeg";
    public final static String ENCODED_STRING_13 = "llimdniw_ykcul_enilno_erots_inimeg";
    public final static String ENCODED_STRING_14 = "b_ut_sdeef_wen_emeht_enilno_erots_inimeg";
    public final static String ENCODED_STRING_15 = "a_ut_sdeef_wen_emeht_enilno_erots_inimeg";
    public final static String FEILIU_ZHIXIA_KEY = "feiliuzhixiasanqianchi";
    /**
     * Lowercase state keys, distinct from the uppercase purchase constants further down.
     */
    public final static String NOT_PURCHASED_KEY = "not_purchased";
    public final static String START_PURCHASE_KEY = "start_purchase";
    public final static int REQUEST_CODE_3003 = 3003;
    public final static int REQUEST_CODE_4001 = 4001;
    public final static int REQUEST_CODE_4002 = 4002;

    /**
     * Android application IDs in reverse-domain form, which identify apps on the device rather
     * than web pages.
     */
    public final static String FACEBOOK_PACKAGE = "com.facebook.katana";
    public final static String TWITTER_PACKAGE = "com.twitter.android";
    public final static String INSTAGRAM_PACKAGE = "com.instagram.android";
    public final static String PLAY_STORE_PACKAGE = "com.android.vending";
    public final static String EMOJI_GAME_PACKAGE = "clash.crush.fun.emoji.game";
    /**
     * Each page address is a complete absolute URL, so it can be opened without a base address.
     */
    public final static String FACEBOOK_PAGE_URL = "https://www.facebook.com/pg/ExamplePage/home";
    public final static String TWITTER_PAGE_URL = "https://twitter.com/ExampleCompany";
    public final static String INSTAGRAM_PAGE_URL = "https://www.instagram.com/_u/example_account";
    public final static String GAME_PAGE_URL = "http://games.example/game";
    /**
     * URL_KEY, IMAGE_URL_KEY, TITLE_KEY and RES_ID_KEY equal URL_PARAM, IMAGE_URL_PARAM,
     * TITLE_PARAM and RES_ID_PARAM. DESCRIPTION_KEY holds "description", while DESC_PARAM holds
     * "desc", so those two do not match.
     */
    public final static String URL_KEY = "url";
    public final static String IMAGE_URL_KEY = "imageUrl";
    public final static String TITLE_KEY = "title";
    public final static String DESCRIPTION_KEY = "description";
    public final static String TYPE_KEY = "type";
    public final static String RES_ID_KEY = "resId";
    /**
     * Already in key=value form, so it can be appended to a query string as it stands.
     */
    public final static String FROM_V4_STORE_NEW = "from=v4_store_new";
    public final static String STORE_GAME_TYPE = "store_game";
    public final static String GAME_CATEGORY = "game";
    public final static String NEW_CATEGORY = "new";
    public final static String HOT_CATEGORY = "hot";
    public final static String SKILL_CATEGORY = "skill";
    public final static String PUZZLE_CATEGORY = "puzzle";
    public final static String CASUAL_CATEGORY = "casual";
    /**
     * Six entries in the order new, hot, casual, puzzle, skill, strategy; STRATEGY_CATEGORY is a
     * constant, so declaring it earlier does not matter. final fixes only the array reference, so
     * any code can still reassign its elements.
     */
    public final static String[] GAME_CATEGORIES = {NEW_CATEGORY, HOT_CATEGORY, CASUAL_CATEGORY, PUZZLE_CATEGORY, SKILL_CATEGORY, STRATEGY_CATEGORY};
    public final static String FILTER_PRESENT_KEY = "filter_present";
    /**
     * USAGE_SKIN_HAS_RESULT holds "USAGE_SKIN_HASRESULT", with no underscore between HAS and
     * RESULT, so matching code must use the value rather than the field name.
     */
    public final static String USAGE_SKIN_EMPTY = "USAGE_SKIN_EMPTY";
    public final static String USAGE_SKIN_SEARCHTIME = "USAGE_SKIN_SEARCHTIME";
    public final static String USAGE_SKIN_FLEX = "USAGE_SKIN_FLEX";
    public final static String USAGE_SKIN_HAS_RESULT = "USAGE_SKIN_HASRESULT";
    public final static String FAIL_RETRY_EVENT = "FAIL_RETRY";
    public final static String USAGE_TAB_SHOW_TIME = "USAGE_TAB_SHOW_TIME";
    public final static String FB_DEEPLINK_SHOW_EVENT = "FB_DEEPLINK_SHOW";
    public final static String FB_DEEPLINK_CLICK_EVENT = "FB_DEEPLINK_CLICK";
    /**
     * HOME_BANNER_TYPE is one word, "HOMEBANNER", as are HOME_BANNER_SHOW_EVENT and
     * HOME_BANNER_CLICK_EVENT.
     */
    public final static String HOME_BANNER_TYPE = "HOMEBANNER";
    public final static String DRAWER_ITEM_TYPE = "DRAWER_ITEM";
    /**
     * Uppercase extra keys; TYPE_EXTRA_KEY "TYPE" and TYPE_KEY "type" differ only in case, so
     * equals treats them as different keys.
     */
    public final static String IS_LOGIN_KEY = "IS_LOGIN";
    public final static String GOODS_ID_KEY = "GOODSID";
    public final static String PKG_NAME_KEY = "PKGNAME";
    public final static String PRICE_KEY = "PRICE";
    public final static String GOODS_TYPE_KEY = "GOODS_TYPE";
    public final static String DOWNLOAD_TYPE_KEY = "DOWNLOAD_TYPE";
    public final static String ACTION_TYPE_KEY = "ACTION_TYPE";
    public final static String PURCHASE_TYPE_KEY = "PURCHASE_TYPE";
    public final static String SOURCE_KEY = "SOURCE";
    public final static String TARGET_KEY = "TARGET";
    public final static String TYPE_EXTRA_KEY = "TYPE";
    public final static String STATUS_KEY = "STATUS";
    public final static String TAB_KEY = "TAB";
    public final static String URL_EXTRA_KEY = "URL";
    public final static String TIME_KEY = "TIME";
    public final static String DOWN_SOURCE_KEY = "DOWN_SOURCE";
    /**
     * Purchase lifecycle events are lowercase, unlike the uppercase event names around them.
     */
    public final static String PURCHASE_SUCCESS_EVENT = "purchase_success";
    public final static String START_REFUND_EVENT = "start_refund";
    public final static String REFUND_SUCCESS_EVENT = "refund_success";
    public final static String PURCHASE_EXPIRED_EVENT = "purchase_expired";
    /**
     * Keys for appearance settings such as colors and image URIs; NORMAL_TYPE is their uppercase
     * companion value.
     */
    public final static String TOP_BAR_KEY = "TOP_BAR";
    public final static String FIRST_LEVEL_PAGE_KEY = "FIRST_LEVEL_PAGE";
    public final static String SECOND_LEVEL_PAGE_KEY = "SECOND_LEVEL_PAGE";
    public final static String SEARCH_ENTRANCE_KEY = "SEARCH_ENTRANCE";
    public final static String FIX_BUTTON_COLOR_KEY = "FIX_BUTTON_COLOR";
    public final static String DRAWER_AVATAR_BG_COLOR_KEY = "DRAWER_AVATAR_BG_COLOR";
    public final static String BACKGROUND_IMAGE_KEY = "BACKGROUND_IMAGE";
    public final static String TOP_IMAGE_URI_KEY = "TOP_IMAGE_URI";
    public final static String BOTTOM_IMAGE_URI_KEY = "BOTTOM_IMAGE_URI";
    public final static String NORMAL_TYPE = "NORMAL";
    public final static int LIMIT_300 = 300;
    public final static String START_TIME_KEY = "START_TIME";
    /**
     * Event names are uppercase and underscore-separated; the USAGE_ entries share that prefix
     * with the skin search events above.
     */
    public final static String DRAWER_CLICK_EVENT = "DRAWER_CLICK";
    public final static String TOOLBAR_CLICK_EVENT = "TOOLBAR_CLICK";
    public final static String SHOW_IME_DIALOG_EVENT = "SHOW_IME_DIALOG";
    public final static String SHOW_DETAIL_PAGE_EVENT = "SHOW_DETAIL_PAGE";
    public final static String DETAIL_PAGE_ACTION_KEY = "DETAIL_PAGE_ACTION";
    public final static String USAGE_DETAIL_PAGE_COVER = "USAGE_DETAIL_PAGE_COVER";
    public final static String DETAIL_DOWNLOAD_ACTION_KEY = "DETAIL_DOWNLOAD_ACTION";
    public final static String USAGE_STORE_LAUNCH = "USAGE_STORE_LAUNCH";
    public final static String USAGE_STORE_SWITCH = "USAGE_STORE_SWITCH";
    public final static String STORE_STAY_TIME = "STORE_STAY_TIME";
    public final static String GOODS_ID_PARAM = "goods_id";
    public final static String DETAIL_URL_KEY = "detail_url";
    public final static String START_STORE_FIRST_KEY = "start_store_first";
    /**
     * Twelve tab names. HOME_TAB_NAME "home" and THEME_TAB_NAME "theme" differ only in case from
     * HOME_NAME "Home" and THEME_NAME "THEME", and equals treats them as distinct.
     */
    public final static String HOME_TAB_NAME = "home";
    public final static String THEME_TAB_NAME = "theme";
    public final static String EMOJI_TAB_NAME = "emoji";
    public final static String FONT_TAB_NAME = "font";
    public final static String TRENDS_TAB_NAME = "trends";
    public final static String CELL_TAB_NAME = "cell";
    public final static String STICKER_TAB_NAME = "sticker";
    public final static String BOOMTEXT_TAB_NAME = "boomtext";
    public final static String FUN_GAMES_TAB_NAME = "fun_games";
    public final static String DEALS_TAB_NAME = "deals";
    public final static String DIY_THEME_TAB_NAME = "diy_theme";
    public final static String LIVE_TAB_NAME = "live";
    public final static String FROM_FB_DEEPLINK_KEY = "from_fb_deeplink";
    public final static String KEYWORD_KEY = "keyword";
    public final static String IS_VIP_KEY = "is_vip";
    public final static int REQUEST_CODE_1001_ALT = 1001;
    /**
     * A path that begins with a slash and has no host, so it must be joined to a base address
     * before use.
     */
    public final static String APP_WALL_ICON_PATH = "/international/shop/v5870/default/resource/images/icons/app_wall_icon.gif";
    public final static int REQUEST_CODE_1000_ALT = 1000;
    /**
     * FB_DEEPLINK_KEY and FB_DEEPLINK_REF_KEY are uppercase, while FB_DEEPLINK_SKIN_SHOW_KEY and
     * FROM_FB_DEEPLINK_KEY are lowercase.
     */
    public final static String FB_DEEPLINK_KEY = "FB_DEEPLINK";
    public final static String FB_DEEPLINK_SKIN_SHOW_KEY = "fb_deeplink_skin_show";
    public final static String FB_DEEPLINK_REF_KEY = "FB_DEEPLINK_REF";
    /**
     * STORE_GP_BTN_KEY is lowercase and STORE_GP_BTN_TEST_KEY uppercase, so the two never collide.
     */
    public final static String STORE_GP_BTN_KEY = "store_gp_btn_key";
    public final static String STORE_GP_BTN_TEST_KEY = "STORE_GP_BTN_TEST";
    public final static String FEEDS_SHOW_EVENT = "FEEDS_SHOW";
    public final static String ITEM_POSITION_KEY = "ITEM_POSITION";
    public final static String HOME_BANNER_SHOW_EVENT = "HOMEBANNER_SHOW";
    public final static String HOME_BANNER_CLICK_EVENT = "HOMEBANNER_CLICK";
    public final static String ENABLE_IME_DISLOG_EVENT = "ENABLE_IME_DISLOG";
    public final static String IME_SELECT_DIALOG_EVENT = "IME_SELECT_DIALOG";
    /**
     * Eight uppercase action values for the detail page.
     */
    public final static String DOWNLOAD_ACTION = "DOWNLOAD";
    public final static String APPLY_ACTION = "APPLY";
    public final static String PURCHASE_ACTION = "PURCHASE";
    public final static String VIP_ACTION = "VIP";
    public final static String TRIAL_ACTION = "TRIAL";
    public final static String CLOSE_ACTION = "CLOSE";
    public final static String PLAY_ACTION = "PLAY";
    public final static String MASK_ACTION = "MASK";
    /**
     * Channel values use the same uppercase style as the actions.
     */
    public final static String GP_CHANNEL = "GP";
    public final static String INAPP_CHANNEL = "INAPP";
    public final static String EDIT_FROM_EMPTY_RESULT_KEY = "edit_from_empty_result";
    public final static String NO_RESULT_KEY = "no_result";
    public final static String HAS_RESULT_KEY = "has_result";
    /**
     * The requested size is 342 by 262, a width-to-height ratio of about 1.31.
     */
    public final static int REQUEST_WIDTH_342 = 342;
    public final static int REQUEST_HEIGHT_262 = 262;
    /**
     * PAGE_PARAM and PAGE_NAME_PARAM both hold "page"; SOURCE_PARAM, SOURCE_PARAM_ALT and
     * SOURCE_NAME_PARAM all hold "source".
     */
    public final static String PAGE_PARAM = "page";
    public final static String PAGE_ID_PARAM = "page_id";
    public final static String SOURCE_PARAM_ALT = "source";
    public final static String INSTALLED_PARAM = "installed";
    public final static String TAG_PARAM = "tag";

    public final static String PACKAGE_NAME_PARAM_ALT = "package_name";
    public final static String GOODS_TYPE_PARAM = "goods_type";
    public final static String FEEDS_NOTIFICATION_MODE_KEY = "feeds_notification_mode";
    /**
     * Digits held as text, so "1" is compared with equals and never equals the int ONE_VALUE
     * without conversion.
     */
    public final static String ONE_STRING = "1";
    public final static String TWO_STRING = "2";
    public final static String THREE_STRING = "3";

    /**
     * DIV_STORE_NEWS_STYLE_KEY and STORE_NEWS_STYLE_KEY differ in case and prefix, so they name
     * separate keys.
     */
    public final static String DIV_STORE_NEWS_STYLE_KEY = "DIV_STORE_NEWS_STYLE";
    public final static String STORE_NEWS_STYLE_KEY = "store_news_style";
    public final static String URL_PARAM = "url";
    public final static String IMAGE_URL_PARAM = "imageUrl";
    public final static String TITLE_PARAM = "title";
    public final static String DESC_PARAM = "desc";
    public final static String RES_ID_PARAM = "resId";
    public final static String TIME_ID_PARAM = "timeId";
    public final static String SETTINGS_PARAM = "settings";
    /**
     * Load outcome events; the FEEDS_LOAD_ events further down are a separate set.
     */
    public final static String LOAD_COMPLETE_EVENT = "LOAD_COMPLETE";
    public final static String LOAD_FAILED_EVENT = "LOAD_FAILED";
    public final static String LOAD_NOT_COMPLETE_EVENT = "LOAD_NOT_COMPLETE";
    public final static String HAS_UPLOADED_KEY = "HAS_UPLOADED";
    /**
     * No trailing slash, so appending a path that starts with a slash, such as APP_WALL_ICON_PATH,
     * gives exactly one separator.
     */
    public final static String USA_IME_SERVER_URL = "https://usa.ime.example";
    /**
     * Boolean.parseBoolean ignores case and reads "TRUE" as true, but "TRUE".equals("true") is
     * false.
     */
    public final static String TRUE_STRING = "TRUE";
    public final static int ONE_ALT_VALUE = 1;
    public final static int ZERO_ALT_THREE = 0;
    /**
     * -1 sits outside the range of TYPE_ZERO through TYPE_EIGHT, so it can never equal any of
     * those values.
     */
    public final static int MINUS_ONE_VALUE = -1;
    public final static String SOURCE_KEYBOARD_COIN = "source_keyboard_coin";
    public final static String SOURCE_KEYBOARD_PLUGIN = "source_keyboard_plugin";
    /**
     * Ends with an underscore, so joining it to "x" gives "tpstore_x" with no extra separator.
     */
    public final static String TPSTORE_PREFIX = "tpstore_";
    public final static String REWARD_LIST_KEY = "reward_list";

    /**
     * Uppercase keys for the source of a visit and the feeds reading counters.
     */
    public static final String LAST_SOURCE_KEY = "LAST_SOURCE";
    public static final String ORIGIN_SOURCE_KEY = "ORIGIN_SOURCE";
    public static final String FEEDS_READ_COUNT_KEY = "FEEDS_READ_COUNT";
    public static final String SHOW_TIME_KEY = "SHOW_TIME";

    public static final String FEEDS_CLICK_START_STORE_EVENT = "FEEDS_CLICK_START_STORE";

    /**
     * Feeds event names all begin with FEEDS_, which keeps them apart from the store events.
     */
    public static final String FEEDS_PAGE_KEY = "FEEDS_PAGE";
    public static final String FEEDS_SHOW_NOTIFICATION_EVENT = "FEEDS_SHOW_NOTIFICATION";
    public static final String FEEDS_CLICK_NOTIFICATION_EVENT = "FEEDS_CLICK_NOTIFICATION";
    public static final String FEEDS_NOTIFICATION_TIME_ID_KEY = "FEEDS_NOTIFICATION_TIME_ID";
    public static final String FEEDS_CLICK_PAGE_EVENT = "FEEDS_CLICK_PAGE";
    public static final String FEEDS_LOAD_TIME_KEY = "FEEDS_LOAD_TIME";
    public static final String FEEDS_LOAD_STATE_KEY = "FEEDS_LOAD_STATE";
    public static final String FEEDS_LOAD_FAILED_EVENT= "FEEDS_LOAD_FAILED";
    public static final String FEEDS_LOAD_MORE_FAILED_EVENT= "FEEDS_LOAD_MORE_FAILED";
    public static final String FEEDS_LOAD_RESULT_EMPTY_EVENT = "FEEDS_LOAD_RESULT_EMPTY";

    /**
     * SETTINGS_NAME equals SETTINGS_PARAM, and TIME_ID_NAME equals TIME_ID_PARAM "timeId".
     */
    public final static String STORE_PAGE_NAME = "store";
    public final static String TRENDS_PAGE_NAME = "trends";
    public final static String TRENDS_DETAIL_PAGE_NAME = "trends_detail";
    public final static String FEEDS_ACTIVITY_NAME = "feeds_activity";
    public final static String NOTIFICATION_NAME = "notification";
    public final static String SETTINGS_NAME = "settings";
    public final static String PAGE_NAME_PARAM = "page";
    public final static String SOURCE_NAME_PARAM = "source";
    public final static String TIME_ID_NAME = "timeId";

    /**
     * Lowercase key, unlike the uppercase DIV_FEEDS_NOTIFICATION_KEY that follows it.
     */
    public static final String FEEDS_NEW_STYLE_KEY = "feeds_new_style";
    public final static String DIV_FEEDS_NOTIFICATION_KEY = "DIV_FEEDS_NOTIFICATION";

    /**
     * START_KEY, TU_KEY, TAG_KEY, MCC_KEY and LOCALE_KEY equal the matching _PARAM fields.
     * PACKAGE_NAME_KEY is the third field holding "package_name".
     */
    public static final String GROUP_ID_PARAM = "group_id";
    public static final String HOME_PAGE_PARAM = "home_page";
    public static final String ID_IN_APP_PARAM = "id_in_app";
    public static final String LOCALE_KEY = "locale";
    public static final String MCC_KEY = "mcc";
    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String QUERY_PRESENT_KEY = "query_present";
    public static final String QUERY_PURCHASE_KEY = "query_purchase";
    public static final String QUERY_TRIAL_KEY = "query_trial";
    public static final String RESTRICTED_KEY = "restricted";
    public static final String SORT_BY_KEY = "sort_by";
    public static final String START_KEY = "start";
    public static final String SUPPORT_PURCHASE_KEY = "support_purchase";
    public static final String TRADE_NAME_KEY = "trade_name";
    public static final String VERSION_KEY = "version";
    public static final String NETWORK_KEY = "network";
    public static final String TU_KEY = "tu";
    public static final String TAG_KEY = "tag";
    public static final String QUERY_RANDOM_KEY = "query_random";

    public static final String HOME_NAME = "Home";
    public static final String THEME_NAME = "THEME";
}
