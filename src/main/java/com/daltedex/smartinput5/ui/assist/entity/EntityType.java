/*
 * Maps each kind of entity shown in the assist panel to the layout resource inflated for it.
 * Unlike CardType, the constructor argument is the layout id itself and getLayout only returns it,
 * so there is no separate code and no fallback value.
 */
package com.daltedex.smartinput5.ui.assist.entity;

import abc.apple.emoji.theme.gif.keyboard.R;

public enum EntityType {
    TYPE_WEATHER(R.layout.assist_entity_type_weather),
    TYPE_CANTEEN(R.layout.assist_entity_type_canteen),
    TYPE_SEARCH(R.layout.assist_entity_type_search),
    TYPE_GAME(R.layout.assist_entity_type_game),
    TYPE_PERMISSION(R.layout.assist_entity_type_permission),
    TYPE_CALC(R.layout.assist_entity_type_cal),
    TYPE_EXCHANGE(R.layout.assist_entity_type_exchange),
    TYPE_KBQA(R.layout.assist_entity_type_kbqa),
    TYPE_CLIPBOARD(R.layout.assist_entity_type_clipboard),
    TYPE_INTRODUCE(R.layout.assist_entity_type_introduce_new),
    TYPE_VIDEO(R.layout.assist_entity_type_video),
    TYPE_ERROR(R.layout.assist_entity_type_error),
    TYPE_HOME(R.layout.assist_entity_type_home_introduce),
    TYPE_ECAD(R.layout.assist_entity_type_ecad),
    TYPE_EMOJI(R.layout.assist_entity_type_emoji),
    TYPE_CATEGORY_GAME(R.layout.assist_entity_type_category_game),
    TYPE_CATEGORY_VIDEO(R.layout.assist_entity_type_category_video),
    TYPE_NATIVE_AD(R.layout.ai_native_ad_container),
    TYPE_CATEGORY_SKILL(R.layout.assist_entity_type_category_skill),
    TYPE_CATEGORY_WEATHER(R.layout.assist_entity_type_category_weather),
    TYPE_CATEGORY_CLIPBOARD(R.layout.assist_entity_type_category_clipboad),
    TYPE_CATEGORY_NEWS(R.layout.assist_entity_type_category_news),

    /**
     * The lone semicolon closes the constant list, so the last constant keeps its trailing comma.
     */
    ;

    /**
     * The field is package-private and not final, so code in this package can read or reassign it
     * directly; getLayout returns whatever value it holds.
     */
    int layoutRes;

    EntityType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayout() {
        return layoutRes;
    }
}
