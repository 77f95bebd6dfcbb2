package com.daltedex.smartinput5.ui;

/** Where a skin drawable is shown: each place takes its own tint from the skin. */
public enum RendingColorPosition {
    FUNCTION_BAR_BG(0xFFECEFF1),
    FUNCTION_BAR_CLOSE(0xFF795548),
    PLUGIN_BAR(0xFF37474F),
    AI_ASSIST_PANEL_CARD_STAR(0xFFFFC107),
    SOFTSMILEYDRWER_TOOLBAR_BACK_ICON(0xFF37474F),
    SOFTSMILEYDRWER_NAVIGATION_ICON_NORMAL(0xFF90A4AE),
    SOFTSMILEYDRWER_NAVIGATION_ICON_SELECTED(0xFF1E88E5),
    AREMOJI_BTN_BACK_ICON(0xFF607D8B);

    private final int color;

    RendingColorPosition(int color) {
        this.color = color;
    }

    /** The built-in skin's colour for this place. */
    public RendingColor getRendingColor() {
        return new RendingColor(color);
    }
}
