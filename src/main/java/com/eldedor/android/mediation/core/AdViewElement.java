package com.eldedor.android.mediation.core;

/**
 * The parts of a native ad's view that can take clicks.
 */
public enum AdViewElement {
    CTA, MEDIA_VIEW, ICON, TITLE, DESCRIPTION, TITLE_BAR
}
