/*
 * Shared constants for the GIF avatar feature: string keys and values naming screens, panels,
 * flags and results, two server base addresses with a page path, and immutable lists of Android
 * resource ids for colours and photo tips.
 */
package com.daltedex.mygif.utils;

import com.daltedex.mygif.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Only static final fields and no methods, so nothing here holds state and every value is read
 * statically.
 */
public class MyGifConst {
	/**
	 * The value drops the underscore between OPEN and NETWORK that the name has, so compare
	 * against this constant rather than a retyped literal.
	 */
	public static final String CAMERA_OPEN_NETWORK = "CAMERA_OPENNETWORK";

	public static final String CUSTOM_MAIN_TYPE = "CUSTOM_MAIN";
	public static final String CUSTOM_TAB_TYPE = "CUSTOM_TAB";
	public static final String CUSTOM_DIALOG_TYPE = "CUSTOM_DIALOG";

	public static final String DISPLAY_MAIN_TYPE = "DISPLAY_MAIN";
	public static final String DISPLAY_DELETE_TYPE = "DISPLAY_DELETE";

	public static final String PANEL_GUIDE_TYPE = "PANEL_GUIDE";
	public static final String PANEL_DETAIL_TYPE = "PANEL_DETAIL";
	public static final String PANEL_TAB_TYPE = "PANEL_TAB";
	public static final String PANEL_SAVE_TYPE = "PANEL_SAVE";

	public static final String DURATION_KEY = "DURATION";
	public static final String TRUE_VALUE = "TRUE";
	public static final String FALSE_VALUE = "FALSE";
	public static final String DEFAULT_VALUE = "DEFAULT";

	public static final String AREMOJI_SHOW_GUIDE_GROUP = "aremoji_show_guide_group";
	/**
	 * These carry the same text as TRUE_VALUE and FALSE_VALUE, so String.equals treats either pair
	 * as interchangeable.
	 */
	public static final String TRUE_STRING = "TRUE";
	public static final String FALSE_STRING = "FALSE";

	public static final String ONE_VALUE = "1";
	public static final String TWO_VALUE = "2";
	public static final String THREE_VALUE = "3";
	public static final String DIV_AREMOJI_START_GUIDE = "DIV_AREMOJI_START_GUIDE";

	public static final String AREMOJI_START_PANEL_GROUP = "aremoji_start_panel_group";
	/**
	 * Same text as ONE_VALUE.
	 */
	public static final String ONE_TEXT = "1";

	public static final String SKIN_TYPE = "skin";
	public static final String HAIR_TYPE = "hair";
	public static final String CLOTH_TYPE = "cloth";
	/**
	 * Holds the same text as CLOTH_TYPE, so an equals check cannot tell the two apart.
	 */
	public static final String CLOTH_TYPE_ALT = "cloth";

	/**
	 * GUIDING_PAGE_PATH starts with a slash, so USA_AREMOJI_URL + GUIDING_PAGE_PATH joins into a
	 * full address with no extra separator.
	 */
	public static final String USA_AREMOJI_URL = "https://us-server.example";
	public static final String ZH_CN_AREMOJI_URL = "http://cn-server.example:8080";
	public static final String GUIDING_PAGE_PATH = "/meing/guiding.html";

	public static final String GIF_DATA = "GIF_DATA";
	public static final String PANEL = "PANEL";
	public static final String CAMERA = "CAMERA";
	public static final String CUSTOM = "CUSTOM";
	public static final String DISPLAY = "DISPLAY";
	public static final String PREDICT = "PREDICT";

	public static final String ERROR = "ERROR";
	public static final String SUCCESS = "SUCCESS";
	public static final String RESULT = "RESULT";
	public static final String TAKE_PHOTO = "TAKE_PHOTO";
	public static final String GALLERY = "GALLERY";

	public static final String CAMERA_MAIN = "CAMERA_MAIN";
	public static final String CAMERA_GUIDE = "CAMERA_GUIDE";
	public static final String CAMERA_ALERT = "CAMERA_ALERT";
	public static final String CAMERA_NETWORK_SHOW = "CAMERA_NETWORK_SHOW";
	public static final String CAMERA_NETWORK_CANCEL = "CAMERA_NETWORK_CANCEL";

	/**
	 * Guava's ImmutableList throws on add or set, so callers must copy before changing it; its ten
	 * entries run in suffix order, so index 3 gives mygif_custom_skin_color_3.
	 */
	public static final List<Integer> SKIN_COLORS = ImmutableList.of(R.color.mygif_custom_skin_color_0, R.color.mygif_custom_skin_color_1, R.color.mygif_custom_skin_color_2, R.color.mygif_custom_skin_color_3, R.color.mygif_custom_skin_color_4, R.color.mygif_custom_skin_color_5, R.color.mygif_custom_skin_color_6, R.color.mygif_custom_skin_color_7, R.color.mygif_custom_skin_color_8, R.color.mygif_custom_skin_color_9);
	/**
	 * Suffixes start at 1, so index i gives mygif_avatar_color_(i+1); index 0 is color_1 and index
	 * 5 is color_6.
	 */
	public static final List<Integer> AVATAR_COLORS = ImmutableList.of(R.color.mygif_avatar_color_1, R.color.mygif_avatar_color_2, R.color.mygif_avatar_color_3, R.color.mygif_avatar_color_4, R.color.mygif_avatar_color_5, R.color.mygif_avatar_color_6);

	/**
	 * Four tips, where index 0 is tip_1 and index 3 is tip_4.
	 */
	public static final List<Integer> TAKE_PHOTO_TIPS = ImmutableList.of(R.string.camera_guide_take_photo_tip_1, R.string.camera_guide_take_photo_tip_2,
			R.string.camera_guide_take_photo_tip_3, R.string.camera_guide_take_photo_tip_4);

}
