package com.daltedex.smartinput5.func.voice;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.language.Language;
import com.daltedex.smartinput5.func.language.LanguageType;

import java.util.Arrays;
import java.util.List;

public class VoiceConfig {
    public static final boolean DEBUG = false;
    /** Stretches of audio with voice in them that cancel the keyboard panel's no-voice tip. */
    public static final int HUMAN_VOICE_DETECT_COUNT = 3;
    /** The same count for the assistant panel. */
    public static int humanVoiceThreshold = HUMAN_VOICE_DETECT_COUNT;
    public static boolean showErrorDetail = DEBUG;

    /** Languages written without spaces between words, besides the Chinese input methods. */
    private static final List<String> NO_SPACE_LANGUAGES = Arrays.asList(
            "japanese", "thai", "laotian", "burmese", "zawgyi", "khmer", "tibetan");

    /** Whether the keyboard's current language puts no spaces between words. */
    public static boolean isNoSpaceLanguage() {
        if (!Engine.isInitialized()) {
            return false;
        }
        Language language = Language.getLanguageById(Engine.getInstance().getCurrentLanguageId());
        return language != null && (language.getLanguageType() == LanguageType.chs
                || NO_SPACE_LANGUAGES.contains(language.getId()));
    }
}
