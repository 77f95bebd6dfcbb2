package com.daltedex.smartinput5.ui.extensionpoint;

/** The places in the keyboard that show extension items. */
public enum ExtensionPointType {
    FUNCTION_BAR_EXTENSION_LIST,
    REMOVE_ADS_BANNER_CLICK
}
