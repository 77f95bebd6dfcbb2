/*
 * Holds app-wide constants for the feed and share code: parameter and extra key names, source
 * tags, ad type names, share targets, package and class names, size limits and numeric codes, plus
 * a feed item type enum. Nothing here holds state or runs logic. The static final primitives and
 * string literals are compile-time constants that javac copies into every caller, so changing one
 * needs each user recompiled. The boxed Integers and the enum, by contrast, are real objects
 * created when the class loads.
 */
package com.daltedex.smallvideo.util;

/**
 * Holds only static fields and one nested enum, and keeps the implicit public constructor.
 */
public class FeedsConst {

    /**
     * Share target identifiers as plain strings; compare them with equals, because a string built
     * at runtime is not guaranteed to be the same object as these literals.
     */
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QZONE = "qzone";
    public static final String SHARE_CLIPBOARD = "clipboard";
    public static final String SHARE_SMS = "sms";
    public static final String SHARE_ALIAS_A = "a";
    public static final String SIZE_LARGE = "large";
    public static final String SIZE_SMALL = "small";

    public static final String LAYOUT_MULTI = "multi";

    public static final String LAYOUT_SINGLE = "single";

    /**
     * TYPE_5 and TYPE_5_ALT both hold 5, so they match the same values and cannot both be case
     * labels in one switch, which javac rejects as duplicates.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_5 = 5;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5_ALT = 5;
    /**
     * CODE_120 is repeated by CODE_120_ALT and CODE_101 by CODE_101_ALT further down, with the
     * same switch restriction.
     */
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_120 = 120;
    public static final int CODE_12 = 12;
    public static final int CODE_101 = 101;
    public static final int CODE_999 = 999;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    /**
     * Same value as LIMIT_1000_ALT; LIMIT_1001 further down is one above it.
     */
    public static final int LIMIT_1000 = 1000;
    public static final String EMPTY_STRING_A = "";

    /**
     * Short lowercase key strings with the _PARAM suffix; they are raw text, so anything joining
     * them with values into a query still has to encode the values itself.
     */
    public static final String FTU_PARAM = "ftu";

    /**
     * Same text as TU_PARAM_ALT, and different from FEEDS_TU ("feeds_tu").
     */
    public static final String TU_PARAM = "tu";

    public static final String CTID_PARAM = "ctid";

    public static final String RK_PARAM = "rk";

    public static final String FCH_PARAM = "fch";

    public static final String PRELOAD_PARAM = "preload";

    public static final String PRODUCT_PARAM = "product";

    public static final String TAG_ID_PARAM = "tagid";

    public static final String LOCALE_PARAM = "locale";

    public static final String LIKES_PARAM = "likes";

    public static final String MCC_PARAM = "mcc";

    public static final String CALLER_PARAM = "caller";

    public static final String CALLEE_PARAM = "callee";

    /**
     * A header name; HTTP header names are case-insensitive, so a lookup that needs an exact-case
     * match may miss a server that sends "x-total-count".
     */
    public static final String HEADER_TOTAL_COUNT = "X-Total-Count";

    public static final int LIMIT_10000 = 10000;

    public static final int LIMIT_1000_ALT = 1000;

    public static final String FID_PARAM = "fid";

    /**
     * ONE_A, ONE_B, ONE_C, ONE_D and ONE_E all hold 1 and are interchangeable.
     */
    public static final int ONE_A = 1;

    public static final int TWO_A = 2;

    public static final int THREE_A = 3;

    public static final int FOUR_A = 4;

    public static final String PN_PARAM = "pn";

    /**
     * Uppercase format names; a plain equals against "json" fails, whereas equalsIgnoreCase
     * matches.
     */
    public static final String FORMAT_JSON = "JSON";

    public static final String FORMAT_HTML = "HTML";

    public static final String FORMAT_XML = "XML";

    public static final int ONE_B = 1;

    public static final int LIMIT_1001 = 1001;

    public static final String IS_FIRST_PARAM = "is_first";

    public static final String TOKEN_PARAM = "token";

    public static final String VERSION_PARAM = "v";

    public static final String CITY_PARAM = "city";

    public static final String CHANNEL_PARAM = "ch";

    public static final String ADDR_PARAM = "addr";

    public static final String LONGITUDE_PARAM = "longitude";

    public static final String LATITUDE_PARAM = "latitude";

    public static final String NO_AD_PARAM = "noad";

    public static final String CTN_PARAM = "ctn";

    public static final String CT_PARAM = "ct";

    public static final String CT_CLASS_PARAM = "ctclass";

    public static final String MODE_PARAM = "mode";

    public static final String PRT_PARAM = "prt";

    public static final String RT_PARAM = "rt";

    public static final String S_PARAM = "s";

    public static final String NT_PARAM = "nt";

    public static final String LAYOUT_PARAM = "layout";

    public static final String KEYWORD_PARAM = "keyword";

    public static final String ADN_PARAM = "adn";

    public static final String WIDTH_PARAM = "width";

    public static final String HEIGHT_PARAM = "height";

    public static final String AT_PARAM = "at";

    public static final String AD_CLASS_PARAM = "adclass";

    public static final String TU_PARAM_ALT = "tu";

    public static final String EMPTY_STRING_B = "";

    /**
     * Source tag values, each distinct from every other FROM_ value including those from
     * FROM_NOTIFICATION onward. FROM_FEEDS ("from_feeds") is a prefix of several of them, so a
     * startsWith check on it would also match FROM_FEEDS_DETAIL_BANNER_TOP or
     * FROM_FEEDS_ICON_VIDEO, and only equals tells them apart.
     */
    public static final String FROM_FEEDS_DETAIL_BANNER_TOP = "from_feeds_detail_banner_top";

    public static final String FROM_FEEDS_DETAIL_BANNER_BOTTOM = "from_feeds_detail_banner_bottom";

    public static final String FROM_FEEDS_DETAIL_BANNER = "from_feeds_detail_banner";

    public static final String FROM_FEEDS_VIDEO_BANNER = "from_feeds_video_banner";

    public static final String FROM_FEEDS_VIDEO_RECOMMEND = "from_feeds_video_recommend";

    public static final String FROM_KEYWORD_ACTIVITY = "from_keyword_activity";

    public static final String FROM_HANGUP_FEEDS = "from_hangup_feeds";

    public static final String FROM_HANGUP_REDPACKET = "from_hangup_redpacket";
    public static final String FROM_INAPP = "from_inapp";
    public static final String FROM_NOTIFICATION_PUSH = "from_notification_push";
    public static final String FROM_FEEDS_ICON_VIDEO = "from_feeds_icon_video";


    public static final String FEEDS_TU = "feeds_tu";

    public static final int ZERO_A = 0;

    /**
     * The CODE_10x run skips 101, 103 and 105 here; 101 and 105 are defined elsewhere in this
     * class as CODE_101 and CODE_105, while 103 has no constant.
     */
    public static final int CODE_100 = 100;

    public static final int CODE_102 = 102;

    public static final int CODE_104 = 104;

    public static final int CODE_106 = 106;

    public static final int CODE_107 = 107;

    public static final int CODE_108 = 108;

    public static final int ZERO_B = 0;

    public static final int COUNT_12 = 12;

    /**
     * Nine ad type names, all uppercase and all distinct, so each one selects a single type under
     * case-sensitive equals.
     */
    public static final String AD_TYPE_EMBEDDED = "EMBEDDED";
    public static final String AD_TYPE_FLOAT = "FLOAT";
    public static final String AD_TYPE_PASTER = "PASTER";
    public static final String AD_TYPE_TXT = "TXT";
    public static final String AD_TYPE_IMG = "IMG";
    public static final String AD_TYPE_FLASH = "FLASH";
    public static final String AD_TYPE_TUWEN = "TUWEN";
    public static final String AD_TYPE_VIDEO = "VIDEO";
    public static final String AD_TYPE_MULTI = "MULTI";


    /**
     * Numbers held as text; they only match exactly, so "016" does not equal POS_16.
     */
    public static final String POS_511 = "511";
    public static final String POS_16 = "16";

    /**
     * VALUE_2 equals VALUE_2_B and VALUE_2_C, and VALUE_1 equals VALUE_1_B and VALUE_1_C. Because
     * equal literals are interned, these name the same String object.
     */
    public static final String VALUE_2 = "2";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2_B = "2";
    public static final String VALUE_1_B = "1";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";

    // 来源
    public static final String FROM_KEY = "from";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String FROM_LAUNCHER = "from_launcher";
    public static final String FROM_FEEDS = "from_feeds";
    public static final String FROM_FEEDS_ICON = "from_feeds_icon";
    public static final String FROM_DETAIL_NEWS = "from_detail_news";
    public static final String FROM_FEEDS_DETAIL_RECOMMEND = "from_feeds_detail_recommend";


    /* icon */
    public static final String ICON_NAME_2 = "icon1";
    public static final String ICON_NAME_3 = "icon2";
    public static final String ICON_NAME_4 = "icon3";
    public static final String ICON_NAME_5 = "icon4";
    public static final String YP_ICON_NAME_3 = "yp_icon3";
    // v6
    public static final String ICON_1_V6 = "icon1_v6";
    public static final String ICON_2_V6 = "icon2_v6";
    public static final String ICON_3_V6 = "icon3_v6";
    public static final String ICON_4_V6 = "icon4_v6";

    /**
     * Channel codes are case-sensitive single characters: CHANNEL_A is lowercase "a" while
     * CHANNEL_L is "L", and CHANNEL_D and CHANNEL_D_ALT hold the same "D".
     */
    public static final String CHANNEL_O = "o";
    public static final String CHANNEL_P = "p";
    public static final String CHANNEL_A = "a";

    public static final String CHANNEL_L = "L";
    public static final String CHANNEL_N = "N";
    /**
     * These digit strings equal VALUE_2 through VALUE_5 elsewhere in the class, so an equals check
     * cannot tell a channel code from those values.
     */
    public static final String CHANNEL_2 = "2";
    public static final String CHANNEL_3 = "3";
    public static final String CHANNEL_4 = "4";
    public static final String CHANNEL_5 = "5";
    public static final String CHANNEL_G = "G";

    public static final String CHANNEL_D = "D";
    public static final String CHANNEL_D_ALT = "D";

    public static final String CHANNEL_U = "u";


    public static final String SHARE_WECHAT = "wechat";
    public static final String SHARE_TIMELINE = "timeline";

    public static final int CODE_112 = 112;
    public static final int CODE_98 = 98;

    public static final int CODE_701 = 701;
    public static final int CODE_2123 = 2123;

    public static final int CODE_704 = 704;
    public static final int CODE_708 = 708;
    public static final int CODE_709 = 709;
    public static final int CODE_705 = 705;
    public static final int CODE_706 = 706;
    public static final int CODE_712 = 712;
    public static final int CODE_715 = 715;
    public static final int CODE_713 = 713;
    public static final int CODE_710 = 710;
    public static final int CODE_711 = 711;


    /**
     * CODE_3, CODE_3_ALT and CODE_3_B all hold 3, and CODE_0, CODE_0_ALT and CODE_0_B all hold 0.
     */
    public static final int CODE_3 = 3;
    public static final int CODE_3_ALT = 3;
    public static final int CODE_0 = 0;


    public static final String CHANNEL_ID_KEY = "channel_id";


    /**
     * The only negative codes besides MINUS_ONE; a check such as code > 0 excludes both -1 and -3
     * together with the zero codes.
     */
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_0_ALT = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3_B = 3;
    public static final int CODE_101_ALT = 101;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_1_ALT = 1;

    public static final int CODE_110 = 110;
    public static final int CODE_109 = 109;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_117 = 117;
    public static final int CODE_120_ALT = 120;
    public static final int CODE_119 = 119;
    public static final int CODE_121 = 121;

    public static final int CODE_327 = 327;
    public static final int CODE_326 = 326;
    public static final int CODE_311 = 311;
    public static final int CODE_343 = 343;
    public static final int CODE_344 = 344;
    public static final int CODE_345 = 345;
    public static final int CODE_346 = 346;
    public static final int CODE_347 = 347;
    public static final int CODE_0_B = 0;


    public static final int CODE_124 = 124;
    public static final int CODE_126 = 126;
    public static final int CODE_128 = 128;
    public static final int CODE_132 = 132;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;
    public static final int CODE_105 = 105;
    public static final int CODE_99 = 99;
    public static final int CODE_111 = 111;


    /**
     * Lowercase extra_ keys; the uppercase keys such as EXTRA_BIU_FROM further down are separate
     * keys, since key lookup is case-sensitive.
     */
    public static final String EXTRA_SHARE_ICON_URL = "extra_share_icon_url";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_TIMESTAMP = "extra_timestamp";
    public static final String EXTRA_PRAISE_COUNT = "extra_praise_count";
    public static final String EXTRA_VIEWED_COUNT = "extra_viewed_count";
    public static final String POSITION_KEY = "position";

    /**
     * Numbers held as strings: sorting them as text puts "10" to "15" and "100" before "7", so
     * numeric order needs Integer.parseInt first.
     */
    public static final int ZERO_C = 0;
    public static final int ONE_C = 1;
    public static final String VALUE_7 = "7";
    public static final String VALUE_8 = "8";
    public static final String VALUE_9 = "9";
    public static final String VALUE_10 = "10";
    public static final String VALUE_11 = "11";
    public static final String VALUE_12 = "12";
    public static final String VALUE_13 = "13";
    public static final String VALUE_14 = "14";
    public static final String VALUE_15 = "15";
    public static final String VALUE_100 = "100";
    public static final String VALUE_1_C = "1";
    public static final String VALUE_2_C = "2";
    public static final String VALUE_3_B = "3";
    public static final String VALUE_4_B = "4";
    public static final String VALUE_5 = "5";
    public static final String VALUE_6 = "6";


    public static final int ZERO_D = 0;
    public static final int ONE_D = 1;

    public static final String EXTRA_KEYWORD = "extra_keyword";


    /**
     * ONE_E, TWO_D, FOUR_D and EIGHT are single bits (1, 2, 4, 8), so they can be combined with |
     * and tested with &. For example, 1 | 4 gives 5, and 5 & 4 is non-zero. MINUS_ONE has every
     * bit set in two's complement.
     */
    public static final int ZERO_E = 0;
    public static final int ONE_E = 1;
    public static final int TWO_D = 2;
    public static final int FOUR_D = 4;
    public static final int EIGHT = 8;
    public static final int MINUS_ONE = -1;

    /**
     * Bits 16 to 19 (1 << 16 through 1 << 19). They do not overlap the 1 to 8 bits above, so 65536
     * | 1 gives 65537 and both flags stay readable.
     */
    public static final int FLAG_65536 = 65536;
    public static final int FLAG_131072 = 131072;
    public static final int FLAG_262144 = 262144;
    public static final int FLAG_524288 = 524288;
    public static final String EXTRA_KEYWORDS = "extra_keywords";
    public static final String EXTRA_FTU = "extra_ftu";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_S = "extra_s";
    public static final String EXTRA_PN = "extra_pn";

    public static final String EXTRA_SHARE_TITLE = "extra_share_title";
    public static final String EXTRA_SHARE_IMAGE_URL = "extra_share_image_url";
    public static final String EXTRA_CTID = "extra_ctid";
    public static final String EXTRA_SHARE_URL = "extra_share_url";
    public static final String BACK_TO_FEEDS_LIST = "back_to_feeds_list";


    public static final String EXTRA_DETAIL_AD_BANNER = "extra_detail_ad_banner";
    public static final String EXTRA_URL_STRING = "extra_url_string";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_NEWSID = "extra_newsid";
    public static final String EXTRA_THUMBIMAG_URL = "extra_thumbimag_url";

    public static final String CREATE_SHORTCUT = "create_shortcut";

    public static final int CODE_209 = 209;
    public static final int CODE_247 = 247;
    public static final int CODE_477 = 477;
    public static final int CODE_660 = 660;
    public static final int CODE_485 = 485;
    public static final int CODE_600 = 600;
    public static final int CODE_422 = 422;
    public static final int CODE_488 = 488;
    public static final int CODE_20 = 20;

    public static final int CODE_1021 = 1021;
    /**
     * Case differs between these names ("facebook" is lowercase, "LINE" uppercase), so callers
     * must compare them with the exact case.
     */
    public static final String FACEBOOK_NAME = "facebook";
    public static final String LINE_NAME = "LINE";
    public static final int CODE_324 = 324;

    public static final String SSP_RECORD = "SSP_RECORD";
    /**
     * Starts with a slash, so appending it to a base that already ends in "/" produces "//".
     */
    public static final String NEWS_TRANSFORM_PATH = "/news/transform";
    public static final String BIU_SDK_PACKAGE = "daltedex.biu.android.sdk";
    public static final String PLATFORM_ANDROID = "Android";
    /**
     * Six zero characters as text; it is a String, not a number.
     */
    public static final String ZERO_STRING = "000000";
    public static final String VALUE_48 = "48";
    public static final String BIU_APP_PACKAGE = "twovideo.watch.interesting.video.vlog.moment";
    public static final String BIU_SPLASH_ACTIVITY = "com.daltedex.biusdk.BiuSplashActivity";
    public static final long DURATION_5000 = 5000;
    public static final String PLAY_POSITION = "play_position";
    public static final String BANNER_START_COUNT = "BANNER_START_COUNT";

    /**
     * 30 * 1024 * 1024 = 31,457,280. The trailing L makes the last multiply long, although the int
     * product would also fit here.
     */
    public static final long SIZE_30MB = 30 * 1024 * 1024L;
    public static final long SIZE_64MB_LONG = 64 * 1024 * 1024L;
    /**
     * 67,108,864 fits in an int, whose maximum is 2,147,483,647. A 2048 MB value written the same
     * way would overflow to Integer.MIN_VALUE, which is why the long form is needed for larger
     * sizes.
     */
    public static final int SIZE_64MB = 64 * 1024 * 1024;

    public static final String NEED_SHARE = "NEED_SHARE";
    public static final String EXTRA_BIU_BACKCLASS = "EXTRA_BIU_BACKCLASS";
    public static final String EXTRA_BIU_FROM = "EXTRA_BIU_FROM";
    public static final String EXTRA_CUSTOM_BUNDLE = "EXTRA_CUSTOM_BUNDLE";
    public static final String OVERSEAS_CALL_PACKAGE = "free.phone.call.abroad.overseas.calling";

    /**
     * Integer.valueOf returns cached instances for -128 to 127, so these are the same objects
     * autoboxing gives; equals is still the dependable comparison. They are not compile-time
     * constants, so they cannot be switch case labels.
     */
    public static final Integer BOXED_ZERO = Integer.valueOf(0);
    public static final Integer BOXED_ONE = Integer.valueOf(1);
    public static final Integer BOXED_TWO = Integer.valueOf(2);
    public static final Integer BOXED_THREE = Integer.valueOf(3);
    public static final Integer BOXED_FOUR = Integer.valueOf(4);
    public static final Integer BOXED_FIVE = Integer.valueOf(5);
    public static final Integer BOXED_SIX = Integer.valueOf(6);
    /**
     * The ordinals follow declaration order, from FEEDS_NEWS at 0 to FEEDS_LOAD_MORE at 5.
     * Inserting or reordering entries shifts ordinal() for every later entry.
     */
    public static enum FEEDS_TYPE {
        FEEDS_NEWS, FEEDS_AD, FEEDS_REFRESH, FEEDS_LOADING, FEEDS_RECOMMEND_HEADER, FEEDS_LOAD_MORE
    }
}
