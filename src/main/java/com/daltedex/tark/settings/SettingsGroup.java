package com.daltedex.tark.settings;

/** The store that a group of settings is kept in. */
public enum SettingsGroup {
    DEFAULT
}
