package com.daltedex.smartinput5.func.language;

/**
 * Kind of keyboard language: the Chinese input methods, Korean, and every other language.
 */
public enum LanguageType {
    chs,
    korean,
    others
}
