package com.daltedex.smartinput5.func;

import com.daltedex.smartinput5.provider.ProviderHelper;

/** The user's typing totals, as the keyboard keeps them: typos corrected, strokes typed and saved. */
public class TypingStatistics {
    private static final String STORE = "typing_statistics";
    private static final String KEY_TYPO_CORRECTED = "typo_corrected";
    private static final String KEY_STROKES_SAVED = "strokes_saved";
    private static final String KEY_STROKES_TYPING = "strokes_typing";

    public long getTypoCorrected() {
        return ProviderHelper.getPreferences(STORE).getLong(KEY_TYPO_CORRECTED, 0L);
    }

    /** The strokes the predictions saved the user. */
    public long getStrokesSaved() {
        return ProviderHelper.getPreferences(STORE).getLong(KEY_STROKES_SAVED, 0L);
    }

    /** The strokes the user typed. */
    public long getStrokesTyping() {
        return ProviderHelper.getPreferences(STORE).getLong(KEY_STROKES_TYPING, 0L);
    }
}
