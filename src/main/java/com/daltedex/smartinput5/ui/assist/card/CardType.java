/*
 * Lists the kinds of card shown in the assist result panel. Each constant pairs a fixed integer
 * code, given to the constructor, with a layout resource that its own getLayout override returns.
 * The two values are independent: getLayoutType gives the code and getLayout gives the resource
 * id.
 */
package com.daltedex.smartinput5.ui.assist.card;

import abc.apple.emoji.theme.gif.keyboard.R;

public enum CardType {
    TYPE_WEATHER(1) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_weather_layout;
        }
    },
    TYPE_CALC(2) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_cal_layout;
        }
    },
    TYPE_EXHANGE_RATE(3) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_exchange_layout;
        }
    },
    TYPE_SEARCH(4) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_search_layout;
        }
    },
    TYPE_ERROR(5) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_error_layout;
        }
    },
    TYPE_CANTEEN(6) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_canteen;
        }
    },
    TYPE_CLIPBOARD_MORE(7) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_clipboard;
        }
    },
    TYPE_KBQA(8) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_kbqa;
        }
    },
    TYPE_INTRODUCE(9) {
        @Override
        public int getLayout() {
            return R.layout.assist_result_panel_card_guide;
        }
    };

    /**
     * Holds the integer code passed to each constant, 1 through 9 in declaration order. It is not
     * the layout resource id, which comes only from getLayout.
     */
    private final int layoutType;

    CardType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }


    /**
     * Base result, seen only by a constant that has no body of its own; all nine constants above
     * override it, so none of them returns -1 today.
     */
    public int getLayout() {
        return -1;
    }
}
