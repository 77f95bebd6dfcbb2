package com.daltedex.smartinput5.func.smileypanel.category;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The AR-emoji packs: each is a face model the camera preview turns the user into. */
public enum ARemojiCategory implements IEmojiCategory {
    BEAR("keyboard_aremoji_bear", R.drawable.tp_aremoji_category_icon_bear),
    GORILLA("keyboard_aremoji_gorilla", R.drawable.tp_aremoji_category_icon_gorilla),
    GINGERBREAD("keyboard_aremoji_gingerbread", R.drawable.tp_aremoji_category_icon_gingerman),
    CAPSULE("keyboard_aremoji_capsule", R.drawable.tp_aremoji_category_icon_capsule),
    CAT("keyboard_aremoji_cat", R.drawable.tp_aremoji_category_icon_cat),
    DOG("keyboard_aremoji_dog", R.drawable.tp_aremoji_category_icon_dog);

    private static final String PACK_PREFIX = "com.daltedex.smartinputv5.aremoji.";
    private final String key;
    private final int iconRes;

    ARemojiCategory(String key, int iconRes) {
        this.key = key;
        this.iconRes = iconRes;
    }

    /** The full name of the pack, as setting 662 keeps the selected one. */
    public String getPackName() {
        return PACK_PREFIX + key;
    }

    public int getIconRes() {
        return iconRes;
    }
}
