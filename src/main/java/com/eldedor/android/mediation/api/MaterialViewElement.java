package com.eldedor.android.mediation.api;

/**
 * The parts of a material's view that can take clicks.
 */
public enum MaterialViewElement {
    CTA, MEDIA_VIEW, ICON, TITLE, DESCRIPTION
}
