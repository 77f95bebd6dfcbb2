package com.daltedex.smartinput5.func.language;

/**
 * Packs a language's feature flags and type into one int, which the language keeps through
 * recordAttrs and hands out with getAttrsInt.
 */
public class LanguageAttr {
    private static final int ATTR_GOOGLE_VOICE = 1;
    private static final int ATTR_RTL = 1 << 1;
    private static final int ATTR_HARD_KEYBOARD = 1 << 2;
    private static final int ATTR_COMPOUND_WORD = 1 << 3;
    private static final int ATTR_WAVE = 1 << 4;
    private static final int ATTR_AUTO_CORRECTION_STATE_CONSTANT = 1 << 5;
    private static final int ATTR_PREDICTION_STATE_CONSTANT = 1 << 6;
    /**
     * The LanguageType ordinal sits above the flags.
     */
    private static final int TYPE_SHIFT = 8;

    public interface ILanguageEntity {
        LanguageType getLanguageType();

        boolean isAutoCorrectionStateConstant();

        boolean isPredictionStateConstant();

        boolean googleVoiceSupported();

        boolean supportRTL();

        boolean supportHardKeyboard();

        boolean supportCompoundWord();

        boolean supportWave();

        void recordAttrs(int packed);

        int getAttrsInt();
    }

    public static void initAttrs(ILanguageEntity entity) {
        int packed = 0;
        if (entity.googleVoiceSupported()) {
            packed |= ATTR_GOOGLE_VOICE;
        }
        if (entity.supportRTL()) {
            packed |= ATTR_RTL;
        }
        if (entity.supportHardKeyboard()) {
            packed |= ATTR_HARD_KEYBOARD;
        }
        if (entity.supportCompoundWord()) {
            packed |= ATTR_COMPOUND_WORD;
        }
        if (entity.supportWave()) {
            packed |= ATTR_WAVE;
        }
        if (entity.isAutoCorrectionStateConstant()) {
            packed |= ATTR_AUTO_CORRECTION_STATE_CONSTANT;
        }
        if (entity.isPredictionStateConstant()) {
            packed |= ATTR_PREDICTION_STATE_CONSTANT;
        }
        packed |= entity.getLanguageType().ordinal() << TYPE_SHIFT;
        entity.recordAttrs(packed);
    }
}
