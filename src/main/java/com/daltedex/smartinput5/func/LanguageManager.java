package com.daltedex.smartinput5.func;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's languages: which are Chinese, their packs' downloads, and listeners told when
 * language packs change.
 */
public class LanguageManager extends DownloadedPacks {
    private final List<ILanguagePackListener> listeners = new ArrayList<ILanguagePackListener>();
    private boolean languageSwitchHint = true;

    /** Told when language packs are installed or removed. */
    public interface ILanguagePackListener {
        void a();
    }

    /** Whether the language id names a Chinese language (all of them start with "chinese"). */
    public static boolean isChineseLanguage(String languageId) {
        return languageId != null && languageId.startsWith("chinese");
    }

    public void addLanguagePackListener(ILanguagePackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLanguagePackListener(ILanguagePackListener listener) {
        listeners.remove(listener);
    }

    /** Whether the language-switch hint shows; choosing a language ends it. */
    public void setLanguageSwitchHint(boolean show) {
        languageSwitchHint = show;
    }
}
