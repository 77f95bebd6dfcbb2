/*
 * Defines the app's input languages as enum constants, each binding a string id to resource ids
 * for its names, app id, package name and version strings. Each constant may override a set of
 * feature flags whose enum-wide defaults sit near the end of the body. When the enum first loads,
 * a static block walks every constant to index it by id and by resolved app id, and to record
 * which ids report a built-in or a required dictionary; this reads resources and configuration
 * through the application context. Callers look constants up through the static finders, read
 * strings through the per-constant getters, and call getOnlineLanguages for the enabled list, with
 * fixed-position languages first and the rest ordered by a comparator. A constant caches its
 * display name per locale country and its compatible-version list, while the built-in dictionary
 * answers for the Chinese constants are read from configuration on each call.
 */
package com.daltedex.smartinput5.func.language;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.func.resource.TouchPalResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public enum Language implements LanguageAttr.ILanguageEntity {
    /**
     * The built-in dictionary puts english into sBuildInDictLangList during class initialization.
     * Apk type 3 passes isApkTypeSupported, and isSortable false places it in the unsorted head of
     * getOnlineLanguages, so it keeps its declaration position ahead of every comparator-sorted
     * language.
     */
    english(R.string.REAL_ORIGIN_ENGLISH, "english", R.string.LANGUAGE_ENGLISH, R.string.LANGUAGE_ENGLISH_origin, R.string.app_id_language_english, R.string.v4_package_name_english, R.string.target_version_language_english) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        // Type 3 sets both the 1 and 2 bits of the mask tested by isApkTypeSupported, while the
        // base value 2 sets only the 2 bit. With the current mask of 2 either value passes: 3 & 2
        // = 2 and 2 & 2 = 2, both nonzero.
        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        // Returning false sends this constant to the unsorted list in getOnlineLanguages. That
        // list is copied to the front of the result in declaration order, so LanguageComparator
        // never decides where this constant appears.
        @Override
        boolean isSortable() {
            return false;
        }
    },
    /**
     * Selects the nine-argument constructor whose last parameter is an int[]. The literal 0 leaves
     * the sub-version absent, so getTargetSubVersion returns 0, and the one-element array is what
     * getCompatibleVersions reads. There is no hasDictionaryBuildIn override, so unlike english it
     * stays out of sBuildInDictLangList.
     */
    englishgb(R.string.REAL_ORIGIN_ENGLISHGB, "englishgb", R.string.LANGUAGE_ENGLISHGB, R.string.LANGUAGE_ENGLISHGB_origin, R.string.app_id_language_englishgb, R.string.v4_package_name_englishgb, R.string.target_version_language_englishgb, 0, new int[]{R.string.compatible_version_language_englishgb}) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    /**
     * The id string is chinese_pinyin rather than the constant name, and getLanguageById and
     * pkgNameToLangId both work with that string. Both dictionary answers depend on the
     * SUPPORT_BUILD_IN_PINYIN setting, which stroke also reads. The prediction-state and
     * priority-adjustment flags are switched on here.
     */
    pinyin(R.string.REAL_ORIGIN_PINYIN, "chinese_pinyin", R.string.LANGUAGE_CHS_PINYIN, R.string.LANGUAGE_CHS_PINYIN_origin, R.string.app_id_language_pinyin, R.string.v4_package_name_pinyin, R.string.target_version_language_pinyin, R.string.target_subversion_language_pinyin) {
        // Marks this constant as chs. The other Chinese input methods declared just below (stroke
        // through simplecangjie) return the same type, whereas the base method returns others.
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public boolean hasDictionaryBuildIn() {
            // When the pinyin flag is off, this falls through to the base method, which returns
            // false. With the flag false: built-in false and needDictionary true. With the flag
            // true: built-in true and needDictionary false.
            if (isPinyinBuildIn()) {
                return true;
            } else {
                return super.hasDictionaryBuildIn();
            }
        }

        // This is the negation of isPinyinBuildIn, so for any one flag value exactly one of
        // hasDictionaryBuildIn and needDictionary is true. The static lists use these two methods
        // to place this constant in one list or the other.
        @Override
        public boolean needDictionary() {
            return !isPinyinBuildIn();
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }

        // Overrides the base false. korean and japanese also return true, so any code branching on
        // this flag treats those three constants alike.
        @Override
        public boolean isPredictionStateConstant() {
            return true;
        }

        // Only pinyin, zhuyin and japanese return true here. Every other constant inherits false
        // from the base supportAdjustPriority.
        @Override
        public boolean supportAdjustPriority() {
            return true;
        }
    },
    /**
     * Shares pinyin's dictionary rule. It reads isPinyinBuildIn, not a stroke-specific flag, so
     * changing SUPPORT_BUILD_IN_PINYIN changes the dictionary answers of both constants together.
     * It passes a sub-version id as the eighth argument.
     */
    stroke(R.string.REAL_ORIGIN_STROKE, "chinese_stroke", R.string.LANGUAGE_CHS_BIHUA, R.string.LANGUAGE_CHS_BIHUA_origin, R.string.app_id_language_bihua, R.string.v4_package_name_bihua, R.string.target_version_language_bihua, R.string.target_subversion_language_bihua) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public boolean hasDictionaryBuildIn() {
            // With the pinyin flag false, super.hasDictionaryBuildIn() returns the base false;
            // with it true, this method returns true without reading anything else.
            if (isPinyinBuildIn()) {
                return true;
            } else {
                return super.hasDictionaryBuildIn();
            }
        }

        @Override
        public boolean needDictionary() {
            return !isPinyinBuildIn();
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    /**
     * The dictionary answers follow SUPPORT_BUILD_IN_HANDWRITE through isHandWriteBuildIn instead
     * of the pinyin flag, so the two build-in settings can be toggled independently. It uses the
     * seven-argument constructor, so it has no sub-version.
     */
    handwrite(R.string.REAL_ORIGIN_HANDWRITE, "chinese_handwrite", R.string.LANGUAGE_CHS_HANDWRITING, R.string.LANGUAGE_CHS_HANDWRITING_origin, R.string.app_id_language_handwrite, R.string.v4_package_name_handwrite, R.string.target_version_language_handwrite) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public boolean hasDictionaryBuildIn() {
            // Same structure as pinyin: flag on gives true, flag off falls through to the base
            // false. needDictionary below returns the opposite for the same flag value.
            if (isHandWriteBuildIn()) {
                return true;
            } else {
                return super.hasDictionaryBuildIn();
            }
        }

        @Override
        public boolean needDictionary() {
            return !isHandWriteBuildIn();
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        // Overrides the base true. handwrite, zhuyin, cangjie and simplecangjie are the constants
        // that report no hardware-keyboard support.
        @Override
        public boolean supportHardKeyboard() {
            return false;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    /**
     * Needs a dictionary unconditionally, unlike pinyin and stroke, and has no built-in override.
     * The static block therefore always adds its id to sNeedDictLangList and never to
     * sBuildInDictLangList.
     */
    wubi(R.string.REAL_ORIGIN_WUBI, "chinese_wubi", R.string.LANGUAGE_CHS_WUBI, R.string.LANGUAGE_CHS_WUBI_origin, R.string.app_id_language_wubi, R.string.v4_package_name_wubi, R.string.target_version_language_wubi, R.string.target_subversion_language_wubi) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }

        @Override
        public boolean needDictionary() {
            return true;
        }
    },
    /**
     * Takes the compatible-version constructor like englishgb, with sub-version 0, so
     * getTargetSubVersion returns 0 and getCompatibleVersions resolves the single listed id. It
     * also needs a dictionary, disables the hardware keyboard and allows priority adjustment.
     */
    zhuyin(R.string.REAL_ORIGIN_ZHUYIN, "chinese_zhuyin", R.string.LANGUAGE_CHT_ZHUYIN, R.string.LANGUAGE_CHT_ZHUYIN_origin, R.string.app_id_language_zhuyin, R.string.v4_package_name_zhuyin, R.string.target_version_language_zhuyin, 0, new int[]{R.string.compatible_version_language_zhuyin}) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }

        @Override
        public boolean needDictionary() {
            return true;
        }

        @Override
        public boolean supportHardKeyboard() {
            return false;
        }

        @Override
        public boolean supportAdjustPriority() {
            return true;
        }
    },
    /**
     * Uses the seven-argument constructor, so the sub-version and layout ids become 0 and the
     * compatible-version array is null. getTargetSubVersion and getLngLayoutVersion return 0, and
     * getCompatibleVersions returns null, for this constant.
     */
    cangjie(R.string.REAL_ORIGIN_CANGJIE, "chinese_cangjie", R.string.LANGUAGE_CHT_CANGJIE, R.string.LANGUAGE_CHT_CANGJIE_origin, R.string.app_id_language_cangjie, R.string.v4_package_name_cangjie, R.string.target_version_language_cangjie) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }

        @Override
        public boolean needDictionary() {
            return true;
        }

        @Override
        public boolean supportHardKeyboard() {
            return false;
        }
    },
    /**
     * Carries the same four overrides as cangjie: chs type, apk type 3, unsortable, dictionary
     * needed and no hardware keyboard. Any behaviour change meant for both constants has to be
     * made in both bodies.
     */
    simplecangjie(R.string.REAL_ORIGIN_SIMPLECANGJIE, "chinese_simplecangjie", R.string.LANGUAGE_SIMPLECANGJIE, R.string.LANGUAGE_SIMPLECANGJIE_origin, R.string.app_id_language_simplecangjie, R.string.v4_package_name_simplecangjie, R.string.target_version_language_simplecangjie) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.chs;
        }

        @Override
        public int getSupportApkType() {
            return 3;
        }

        @Override
        boolean isSortable() {
            return false;
        }

        @Override
        public boolean needDictionary() {
            return true;
        }

        @Override
        public boolean supportHardKeyboard() {
            return false;
        }
    },
    /**
     * Overrides only googleVoiceSupported. Every other flag comes from the base methods, for
     * example hasDictionary true, apk type 2 and sortable.
     */
    hindi(R.string.REAL_ORIGIN_HINDI, "hindi", R.string.LANGUAGE_HINDI, R.string.LANGUAGE_HINDI_origin, R.string.app_id_language_hindi, R.string.v4_package_name_hindi, R.string.target_version_language_hindi) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Reports a built-in dictionary with no configuration check. english, russianby, russiankg,
     * portuguese_br and spanishlatin do the same, so their ids always enter sBuildInDictLangList.
     * The eighth argument is a sub-version id.
     */
    russian(R.string.REAL_ORIGIN_RUSSIAN, "russian", R.string.LANGUAGE_RUSSIAN, R.string.LANGUAGE_RUSSIAN_origin, R.string.app_id_language_russian, R.string.v4_package_name_russian, R.string.target_version_language_russian, R.string.target_subversion_language_russian) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    russianby(R.string.REAL_ORIGIN_RUSSIANBY, "russianby", R.string.LANGUAGE_RUSSIANBY, R.string.LANGUAGE_RUSSIANBY_origin, R.string.app_id_language_russianby, R.string.v4_package_name_russianby, R.string.target_version_language_russianby) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    russiankg(R.string.REAL_ORIGIN_RUSSIANKG, "russiankg", R.string.LANGUAGE_RUSSIANKG, R.string.LANGUAGE_RUSSIANKG_origin, R.string.app_id_language_russiankg, R.string.v4_package_name_russiankg, R.string.target_version_language_russiankg) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Declared without a body, so this constant is a plain instance of the enum and every feature
     * flag comes from the base methods. That means sortable, apk type 2, hasDictionary true, no
     * built-in dictionary, no RTL, no compound words and no wave.
     */
    ukrainian(R.string.REAL_ORIGIN_UKRAINIAN, "ukrainian", R.string.LANGUAGE_UKRAINIAN, R.string.LANGUAGE_UKRAINIAN_origin, R.string.app_id_language_ukrainian, R.string.v4_package_name_ukrainian, R.string.target_version_language_ukrainian),
    swedish(R.string.REAL_ORIGIN_SWEDISH, "swedish", R.string.LANGUAGE_SWEDISH, R.string.LANGUAGE_SWEDISH_origin, R.string.app_id_language_swedish, R.string.v4_package_name_swedish, R.string.target_version_language_swedish) {
        // Compound-word and wave support are separate flags. Many constants set both to true,
        // while others such as finnish, catalan and czech set only compound words.
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Turns off googleVoiceSupported while enabling compound words and wave. These flags are
     * independent methods, so any combination can be declared on a constant.
     */
    danish(R.string.REAL_ORIGIN_DANISH, "danish", R.string.LANGUAGE_DANISH, R.string.LANGUAGE_DANISH_origin, R.string.app_id_language_danish, R.string.v4_package_name_danish, R.string.target_version_language_danish) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Sets compound words but leaves supportWave at the base false, unlike swedish and danish
     * above it.
     */
    finnish(R.string.REAL_ORIGIN_FINNISH, "finnish", R.string.LANGUAGE_FINNISH, R.string.LANGUAGE_FINNISH_origin, R.string.app_id_language_finnish, R.string.v4_package_name_finnish, R.string.target_version_language_finnish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    /**
     * The eighth argument is a sub-version resource id greater than 0, so getTargetSubVersion
     * parses that string instead of returning 0.
     */
    german(R.string.REAL_ORIGIN_GERMAN, "german", R.string.LANGUAGE_GERMAN, R.string.LANGUAGE_GERMAN_origin, R.string.app_id_language_german, R.string.v4_package_name_german, R.string.target_version_language_german, R.string.target_subversion_language_german) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    french(R.string.REAL_ORIGIN_FRENCH, "french", R.string.LANGUAGE_FRENCH, R.string.LANGUAGE_FRENCH_origin, R.string.app_id_language_french, R.string.v4_package_name_french, R.string.target_version_language_french, R.string.target_subversion_language_french) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * The id string is portuguese_pt, not the constant name. getLanguageById and the configuration
     * key read in isLanguageSupported both use this string, so it is the name to pass there.
     */
    portuguese(R.string.REAL_ORIGIN_PORTUGUESE, "portuguese_pt", R.string.LANGUAGE_PORTUGUESE, R.string.LANGUAGE_PORTUGUESE_origin, R.string.app_id_language_portuguese_pt, R.string.v4_package_name_portuguese_pt, R.string.target_version_language_portuguese_pt, R.string.target_subversion_language_portuguese_pt) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    portugueseao(R.string.REAL_ORIGIN_PORTUGUESEAO, "portugueseao", R.string.LANGUAGE_PORTUGUESEAO, R.string.LANGUAGE_PORTUGUESEAO_origin, R.string.app_id_language_portugueseao, R.string.v4_package_name_portugueseao, R.string.target_version_language_portugueseao) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    portuguesemo(R.string.REAL_ORIGIN_PORTUGUESEMO, "portuguesemo", R.string.LANGUAGE_PORTUGUESEMO, R.string.LANGUAGE_PORTUGUESEMO_origin, R.string.app_id_language_portuguesemo, R.string.v4_package_name_portuguesemo, R.string.target_version_language_portuguesemo) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Adds a configuration-free built-in dictionary on top of compound words and wave, which puts
     * portuguese_br in sBuildInDictLangList, unlike the other portuguese constants.
     */
    portuguese_br(R.string.REAL_ORIGIN_PORTUGUESE_BR, "portuguese_br", R.string.LANGUAGE_PORTUGUESE_BR, R.string.LANGUAGE_PORTUGUESE_BR_origin, R.string.app_id_language_portuguese_br, R.string.v4_package_name_portuguese_br, R.string.target_version_language_portuguese_br, R.string.target_subversion_language_portuguese_br) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    italian(R.string.REAL_ORIGIN_ITALIAN, "italian", R.string.LANGUAGE_ITALIAN, R.string.LANGUAGE_ITALIAN_origin, R.string.app_id_language_italian, R.string.v4_package_name_italian, R.string.target_version_language_italian, R.string.target_subversion_language_italian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    dutch(R.string.REAL_ORIGIN_DUTCH, "dutch", R.string.LANGUAGE_DUTCH, R.string.LANGUAGE_DUTCH_origin, R.string.app_id_language_dutch, R.string.v4_package_name_dutch, R.string.target_version_language_dutch) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    polish(R.string.REAL_ORIGIN_POLISH, "polish", R.string.LANGUAGE_POLISH, R.string.LANGUAGE_POLISH_origin, R.string.app_id_language_polish, R.string.v4_package_name_polish, R.string.target_version_language_polish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    turkish(R.string.REAL_ORIGIN_TURKISH, "turkish", R.string.LANGUAGE_TURKISH, R.string.LANGUAGE_TURKISH_origin, R.string.app_id_language_turkish, R.string.v4_package_name_turkish, R.string.target_version_language_turkish, R.string.target_subversion_language_turkish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    turkishcy(R.string.REAL_ORIGIN_TURKISHCY, "turkishcy", R.string.LANGUAGE_TURKISHCY, R.string.LANGUAGE_TURKISHCY_origin, R.string.app_id_language_turkishcy, R.string.v4_package_name_turkishcy, R.string.target_version_language_turkishcy) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    catalan(R.string.REAL_ORIGIN_CATALAN, "catalan", R.string.LANGUAGE_CATALAN, R.string.LANGUAGE_CATALAN_origin, R.string.app_id_language_catalan, R.string.v4_package_name_catalan, R.string.target_version_language_catalan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    /**
     * No body, so bulgarian has the same base flags as ukrainian: no compound words, no wave,
     * sortable, apk type 2.
     */
    bulgarian(R.string.REAL_ORIGIN_BULGARIAN, "bulgarian", R.string.LANGUAGE_BULGARIAN, R.string.LANGUAGE_BULGARIAN_origin, R.string.app_id_language_bulgarian, R.string.v4_package_name_bulgarian, R.string.target_version_language_bulgarian),
    croatian(R.string.REAL_ORIGIN_CROATIAN, "croatian", R.string.LANGUAGE_CROATIAN, R.string.LANGUAGE_CROATIAN_origin, R.string.app_id_language_croatian, R.string.v4_package_name_croatian, R.string.target_version_language_croatian, R.string.target_subversion_language_croatian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    czech(R.string.REAL_ORIGIN_CZECH, "czech", R.string.LANGUAGE_CZECH, R.string.LANGUAGE_CZECH_origin, R.string.app_id_language_czech, R.string.v4_package_name_czech, R.string.target_version_language_czech, R.string.target_subversion_language_czech) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    romanian(R.string.REAL_ORIGIN_ROMANIAN, "romanian", R.string.LANGUAGE_ROMANIAN, R.string.LANGUAGE_ROMANIAN_origin, R.string.app_id_language_romanian, R.string.v4_package_name_romanian, R.string.target_version_language_romanian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    slovak(R.string.REAL_ORIGIN_SLOVAK, "slovak", R.string.LANGUAGE_SLOVAK, R.string.LANGUAGE_SLOVAK_origin, R.string.app_id_language_slovak, R.string.v4_package_name_slovak, R.string.target_version_language_slovak) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    slovenian(R.string.REAL_ORIGIN_SLOVENIAN, "slovenian", R.string.LANGUAGE_SLOVENIAN, R.string.LANGUAGE_SLOVENIAN_origin, R.string.app_id_language_slovenian, R.string.v4_package_name_slovenian, R.string.target_version_language_slovenian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    spanish(R.string.REAL_ORIGIN_SPANISH, "spanish", R.string.LANGUAGE_SPANISH, R.string.LANGUAGE_SPANISH_origin, R.string.app_id_language_spanish, R.string.v4_package_name_spanish, R.string.target_version_language_spanish, R.string.target_subversion_language_spanish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * RTL layout plus a fixed auto-correction state. The arabic dialect constants that follow
     * (arabicdz through arabictn) and arabicmorocco repeat these two overrides.
     */
    arabic(R.string.REAL_ORIGIN_ARABIC, "arabic", R.string.LANGUAGE_ARABIC, R.string.LANGUAGE_ARABIC_origin, R.string.app_id_language_arabic, R.string.v4_package_name_arabic, R.string.target_version_language_arabic) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        // Overrides the base false. Besides the arabic constants, indonesian, malayan, thai,
        // korean and zawgyi return true here.
        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicdz(R.string.REAL_ORIGIN_ARABICDZ, "arabicdz", R.string.LANGUAGE_ARABICDZ, R.string.LANGUAGE_ARABICDZ_origin, R.string.app_id_language_arabicdz, R.string.v4_package_name_arabicdz, R.string.target_version_language_arabicdz) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicbh(R.string.REAL_ORIGIN_ARABICBH, "arabicbh", R.string.LANGUAGE_ARABICBH, R.string.LANGUAGE_ARABICBH_origin, R.string.app_id_language_arabicbh, R.string.v4_package_name_arabicbh, R.string.target_version_language_arabicbh) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabiceg(R.string.REAL_ORIGIN_ARABICEG, "arabiceg", R.string.LANGUAGE_ARABICEG, R.string.LANGUAGE_ARABICEG_origin, R.string.app_id_language_arabiceg, R.string.v4_package_name_arabiceg, R.string.target_version_language_arabiceg) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicgulf(R.string.REAL_ORIGIN_ARABICGULF, "arabicgulf", R.string.LANGUAGE_ARABICGULF, R.string.LANGUAGE_ARABICGULF_origin, R.string.app_id_language_arabicgulf, R.string.v4_package_name_arabicgulf, R.string.target_version_language_arabicgulf) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabiclevant(R.string.REAL_ORIGIN_ARABICLEVANT, "arabiclevant", R.string.LANGUAGE_ARABICLEVANT, R.string.LANGUAGE_ARABICLEVANT_origin, R.string.app_id_language_arabiclevant, R.string.v4_package_name_arabiclevant, R.string.target_version_language_arabiclevant) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicly(R.string.REAL_ORIGIN_ARABICLY, "arabicly", R.string.LANGUAGE_ARABICLY, R.string.LANGUAGE_ARABICLY_origin, R.string.app_id_language_arabicly, R.string.v4_package_name_arabicly, R.string.target_version_language_arabicly) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicom(R.string.REAL_ORIGIN_ARABICOM, "arabicom", R.string.LANGUAGE_ARABICOM, R.string.LANGUAGE_ARABICOM_origin, R.string.app_id_language_arabicom, R.string.v4_package_name_arabicom, R.string.target_version_language_arabicom) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabicsd(R.string.REAL_ORIGIN_ARABICSD, "arabicsd", R.string.LANGUAGE_ARABICSD, R.string.LANGUAGE_ARABICSD_origin, R.string.app_id_language_arabicsd, R.string.v4_package_name_arabicsd, R.string.target_version_language_arabicsd) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    arabictn(R.string.REAL_ORIGIN_ARABICTN, "arabictn", R.string.LANGUAGE_ARABICTN, R.string.LANGUAGE_ARABICTN_origin, R.string.app_id_language_arabictn, R.string.v4_package_name_arabictn, R.string.target_version_language_arabictn) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    /**
     * Only the voice flag differs from the base. greek keeps hasDictionary true and compound words
     * and wave false.
     */
    greek(R.string.REAL_ORIGIN_GREEK, "greek", R.string.LANGUAGE_GREEK, R.string.LANGUAGE_GREEK_origin, R.string.app_id_language_greek, R.string.v4_package_name_greek, R.string.target_version_language_greek) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    hungarian(R.string.REAL_ORIGIN_HUNGARIAN, "hungarian", R.string.LANGUAGE_HUNGARIAN, R.string.LANGUAGE_HUNGARIAN_origin, R.string.app_id_language_hungarian, R.string.v4_package_name_hungarian, R.string.target_version_language_hungarian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    /**
     * Fixes the auto-correction state without RTL, which shows the two flags are not tied
     * together; malayan below has the same pair of overrides.
     */
    indonesian(R.string.REAL_ORIGIN_INDONESIAN, "indonesian", R.string.LANGUAGE_INDONESIAN, R.string.LANGUAGE_INDONESIAN_origin, R.string.app_id_language_indonesian, R.string.v4_package_name_indonesian, R.string.target_version_language_indonesian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    malayan(R.string.REAL_ORIGIN_MALAYAN, "malayan", R.string.LANGUAGE_MALAYAN, R.string.LANGUAGE_MALAYAN_origin, R.string.app_id_language_malayan, R.string.v4_package_name_malayan, R.string.target_version_language_malayan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    /**
     * The empty body still creates an anonymous subclass, but it overrides nothing, so for every
     * method in this enum norwegian answers exactly like a body-less constant such as ukrainian.
     */
    norwegian(R.string.REAL_ORIGIN_NORWEGIAN, "norwegian", R.string.LANGUAGE_NORWEGIAN, R.string.LANGUAGE_NORWEGIAN_origin, R.string.app_id_language_norwegian, R.string.v4_package_name_norwegian, R.string.target_version_language_norwegian) {},
    /**
     * The only override fixes the auto-correction state. thai keeps the base googleVoiceSupported
     * true and no compound words.
     */
    thai(R.string.REAL_ORIGIN_THAI, "thai", R.string.LANGUAGE_THAI, R.string.LANGUAGE_THAI_origin, R.string.app_id_language_thai, R.string.v4_package_name_thai, R.string.target_version_language_thai) {
        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    /**
     * Passes a sub-version id; vietnamsimple below does the same with its own resources.
     */
    vietnam(R.string.REAL_ORIGIN_VIETNAM, "vietnam", R.string.LANGUAGE_VIETNAM, R.string.LANGUAGE_VIETNAM_origin, R.string.app_id_language_vietnam, R.string.v4_package_name_vietnam, R.string.target_version_language_vietnam, R.string.target_subversion_language_vietnam) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    vietnamsimple(R.string.REAL_ORIGIN_VIETNAMSIMPLE, "vietnamsimple", R.string.LANGUAGE_VIETNAMSIMPLE, R.string.LANGUAGE_VIETNAMSIMPLE_origin, R.string.app_id_language_vietnamsimple, R.string.v4_package_name_vietnamsimple, R.string.target_version_language_vietnamsimple, R.string.target_subversion_language_vietnamsimple) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    albanian(R.string.REAL_ORIGIN_ALBANIAN, "albanian", R.string.LANGUAGE_ALBANIAN, R.string.LANGUAGE_ALBANIAN_origin, R.string.app_id_language_albanian, R.string.v4_package_name_albanian, R.string.target_version_language_albanian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    estonian(R.string.REAL_ORIGIN_ESTONIAN, "estonian", R.string.LANGUAGE_ESTONIAN, R.string.LANGUAGE_ESTONIAN_origin, R.string.app_id_language_estonian, R.string.v4_package_name_estonian, R.string.target_version_language_estonian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    icelandic(R.string.REAL_ORIGIN_ICELANDIC, "icelandic", R.string.LANGUAGE_ICELANDIC, R.string.LANGUAGE_ICELANDIC_origin, R.string.app_id_language_icelandic, R.string.v4_package_name_icelandic, R.string.target_version_language_icelandic) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    kazakh(R.string.REAL_ORIGIN_KAZAKH, "kazakh", R.string.LANGUAGE_KAZAKH, R.string.LANGUAGE_KAZAKH_origin, R.string.app_id_language_kazakh, R.string.v4_package_name_kazakh, R.string.target_version_language_kazakh) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    latvian(R.string.REAL_ORIGIN_LATVIAN, "latvian", R.string.LANGUAGE_LATVIAN, R.string.LANGUAGE_LATVIAN_origin, R.string.app_id_language_latvian, R.string.v4_package_name_latvian, R.string.target_version_language_latvian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    lithuanian(R.string.REAL_ORIGIN_LITHUANIAN, "lithuanian", R.string.LANGUAGE_LITHUANIAN, R.string.LANGUAGE_LITHUANIAN_origin, R.string.app_id_language_lithuanian, R.string.v4_package_name_lithuanian, R.string.target_version_language_lithuanian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    macedonian(R.string.REAL_ORIGIN_MACEDONIAN, "macedonian", R.string.LANGUAGE_MACEDONIAN, R.string.LANGUAGE_MACEDONIAN_origin, R.string.app_id_language_macedonian, R.string.v4_package_name_macedonian, R.string.target_version_language_macedonian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    serbian(R.string.REAL_ORIGIN_SERBIAN, "serbian", R.string.LANGUAGE_SERBIAN, R.string.LANGUAGE_SERBIAN_origin, R.string.app_id_language_serbian, R.string.v4_package_name_serbian, R.string.target_version_language_serbian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    serbianlatin(R.string.REAL_ORIGIN_SERBIANLATIN, "serbianlatin", R.string.LANGUAGE_SERBIANLATIN, R.string.LANGUAGE_SERBIANLATIN_origin, R.string.app_id_language_serbianlatin, R.string.v4_package_name_serbianlatin, R.string.target_version_language_serbianlatin, R.string.target_subversion_language_serbian_latin) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    tagalog(R.string.REAL_ORIGIN_TAGALOG, "tagalog", R.string.LANGUAGE_TAGALOG, R.string.LANGUAGE_TAGALOG_origin, R.string.app_id_language_tagalog, R.string.v4_package_name_tagalog, R.string.target_version_language_tagalog) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    basque(R.string.REAL_ORIGIN_BASQUE, "basque", R.string.LANGUAGE_BASQUE, R.string.LANGUAGE_BASQUE_origin, R.string.app_id_language_basque, R.string.v4_package_name_basque, R.string.target_version_language_basque) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    galician(R.string.REAL_ORIGIN_GALICIAN, "galician", R.string.LANGUAGE_GALICIAN, R.string.LANGUAGE_GALICIAN_origin, R.string.app_id_language_galician, R.string.v4_package_name_galician, R.string.target_version_language_galician) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    malagasy(R.string.REAL_ORIGIN_MALAGASY, "malagasy", R.string.LANGUAGE_MALAGASY, R.string.LANGUAGE_MALAGASY_origin, R.string.app_id_language_malagasy, R.string.v4_package_name_malagasy, R.string.target_version_language_malagasy) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    /**
     * RTL without the fixed auto-correction state the arabic constants use, so those two flags
     * differ between hebrew and arabic.
     */
    hebrew(R.string.REAL_ORIGIN_HEBREW, "hebrew", R.string.LANGUAGE_HEBREW, R.string.LANGUAGE_HEBREW_origin, R.string.app_id_language_hebrew, R.string.v4_package_name_hebrew, R.string.target_version_language_hebrew) {
        @Override
        public boolean supportRTL() {
            return true;
        }
    },
    /**
     * Supplies both a sub-version id and a keyboard-layout id, which selects the nine-argument int
     * constructor. getLngLayoutVersion therefore parses a resource for bengali, while constants
     * built through shorter constructors return 0.
     */
    bengali(R.string.REAL_ORIGIN_BENGALI, "bengali", R.string.LANGUAGE_BENGALI, R.string.LANGUAGE_BENGALI_origin, R.string.app_id_language_bengali, R.string.v4_package_name_bengali, R.string.target_version_language_bengali, R.string.target_subversion_language_bengali, R.string.keyboard_layout_version_language_bengali) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    bengalilatin(R.string.REAL_ORIGIN_BENGALILATIN, "bengalilatin", R.string.LANGUAGE_BENGALILATIN, R.string.LANGUAGE_BENGALILATIN_origin, R.string.app_id_language_bengalilatin, R.string.v4_package_name_bengalilatin, R.string.target_version_language_bengalilatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Combines RTL with a disabled voice flag. urdu and uyghur below have the same two overrides;
     * urdu also passes a sub-version id.
     */
    persian(R.string.REAL_ORIGIN_PERSIAN, "persian", R.string.LANGUAGE_PERSIAN, R.string.LANGUAGE_PERSIAN_origin, R.string.app_id_language_persian, R.string.v4_package_name_persian, R.string.target_version_language_persian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportRTL() {
            return true;
        }
    },
    urdu(R.string.REAL_ORIGIN_URDU, "urdu", R.string.LANGUAGE_URDU, R.string.LANGUAGE_URDU_origin, R.string.app_id_language_urdu, R.string.v4_package_name_urdu, R.string.target_version_language_urdu, R.string.target_subversion_language_urdu) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportRTL() {
            return true;
        }
    },
    uyghur(R.string.REAL_ORIGIN_UYGHUR, "uyghur", R.string.LANGUAGE_UYGHUR, R.string.LANGUAGE_UYGHUR_origin, R.string.app_id_language_uyghur, R.string.v4_package_name_uyghur, R.string.target_version_language_uyghur) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportRTL() {
            return true;
        }
    },
    laotian(R.string.REAL_ORIGIN_LAOTIAN, "laotian", R.string.LANGUAGE_LAOTIAN, R.string.LANGUAGE_LAOTIAN_origin, R.string.app_id_language_laotian, R.string.v4_package_name_laotian, R.string.target_version_language_laotian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Like bengali, it passes sub-version and layout-version ids together, so both integer getters
     * read resources for burmese.
     */
    burmese(R.string.REAL_ORIGIN_BURMESE, "burmese", R.string.LANGUAGE_BURMESE, R.string.LANGUAGE_BURMESE_origin, R.string.app_id_language_burmese, R.string.v4_package_name_burmese, R.string.target_version_language_burmese, R.string.target_subversion_language_burmese, R.string.keyboard_layout_version_language_burmese) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    khmer(R.string.REAL_ORIGIN_KHMER, "khmer", R.string.LANGUAGE_KHMER, R.string.LANGUAGE_KHMER_origin, R.string.app_id_language_khmer, R.string.v4_package_name_khmer, R.string.target_version_language_khmer) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    bosnian(R.string.REAL_ORIGIN_BOSNIAN, "bosnian", R.string.LANGUAGE_BOSNIAN, R.string.LANGUAGE_BOSNIAN_origin, R.string.app_id_language_bosnian, R.string.v4_package_name_bosnian, R.string.target_version_language_bosnian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    bosnianlatin(R.string.REAL_ORIGIN_BOSNIANLATIN, "bosnianlatin", R.string.LANGUAGE_BOSNIANLATIN, R.string.LANGUAGE_BOSNIANLATIN_origin, R.string.app_id_language_bosnianlatin, R.string.v4_package_name_bosnianlatin, R.string.target_version_language_bosnianlatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }
    },
    tamil(R.string.REAL_ORIGIN_TAMIL, "tamil", R.string.LANGUAGE_TAMIL, R.string.LANGUAGE_TAMIL_origin, R.string.app_id_language_tamil, R.string.v4_package_name_tamil, R.string.target_version_language_tamil, R.string.target_subversion_language_tamil) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    tamillk(R.string.REAL_ORIGIN_TAMILLK, "tamillk", R.string.LANGUAGE_TAMILLK, R.string.LANGUAGE_TAMILLK_origin, R.string.app_id_language_tamillk, R.string.v4_package_name_tamillk, R.string.target_version_language_tamillk) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    tamilsg(R.string.REAL_ORIGIN_TAMILSG, "tamilsg", R.string.LANGUAGE_TAMILSG, R.string.LANGUAGE_TAMILSG_origin, R.string.app_id_language_tamilsg, R.string.v4_package_name_tamilsg, R.string.target_version_language_tamilsg) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * The constants from here through waray each enable compound words and wave and leave every
     * other flag at its base value, so they sort normally and use apk type 2.
     */
    gaelic(R.string.REAL_ORIGIN_GAELIC, "gaelic", R.string.LANGUAGE_GAELIC, R.string.LANGUAGE_GAELIC_origin, R.string.app_id_language_gaelic, R.string.v4_package_name_gaelic, R.string.target_version_language_gaelic) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    scots(R.string.REAL_ORIGIN_SCOTS, "scots", R.string.LANGUAGE_SCOTS, R.string.LANGUAGE_SCOTS_origin, R.string.app_id_language_scots, R.string.v4_package_name_scots, R.string.target_version_language_scots) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    bini(R.string.REAL_ORIGIN_BINI, "bini", R.string.LANGUAGE_BINI, R.string.LANGUAGE_BINI_origin, R.string.app_id_language_bini, R.string.v4_package_name_bini, R.string.target_version_language_bini) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    bislama(R.string.REAL_ORIGIN_BISLAMA, "bislama", R.string.LANGUAGE_BISLAMA, R.string.LANGUAGE_BISLAMA_origin, R.string.app_id_language_bislama, R.string.v4_package_name_bislama, R.string.target_version_language_bislama) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    bikol(R.string.REAL_ORIGIN_BIKOL, "bikol", R.string.LANGUAGE_BIKOL, R.string.LANGUAGE_BIKOL_origin, R.string.app_id_language_bikol, R.string.v4_package_name_bikol, R.string.target_version_language_bikol) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    cornish(R.string.REAL_ORIGIN_CORNISH, "cornish", R.string.LANGUAGE_CORNISH, R.string.LANGUAGE_CORNISH_origin, R.string.app_id_language_cornish, R.string.v4_package_name_cornish, R.string.target_version_language_cornish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    friulian(R.string.REAL_ORIGIN_FRIULIAN, "friulian", R.string.LANGUAGE_FRIULIAN, R.string.LANGUAGE_FRIULIAN_origin, R.string.app_id_language_friulian, R.string.v4_package_name_friulian, R.string.target_version_language_friulian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    igbo(R.string.REAL_ORIGIN_IGBO, "igbo", R.string.LANGUAGE_IGBO, R.string.LANGUAGE_IGBO_origin, R.string.app_id_language_igbo, R.string.v4_package_name_igbo, R.string.target_version_language_igbo) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    ilocano(R.string.REAL_ORIGIN_ILOCANO, "ilocano", R.string.LANGUAGE_ILOCANO, R.string.LANGUAGE_ILOCANO_origin, R.string.app_id_language_ilocano, R.string.v4_package_name_ilocano, R.string.target_version_language_ilocano) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    kapampangan(R.string.REAL_ORIGIN_KAPAMPANGAN, "kapampangan", R.string.LANGUAGE_KAPAMPANGAN, R.string.LANGUAGE_KAPAMPANGAN_origin, R.string.app_id_language_kapampangan, R.string.v4_package_name_kapampangan, R.string.target_version_language_kapampangan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    kirundi(R.string.REAL_ORIGIN_KIRUNDI, "kirundi", R.string.LANGUAGE_KIRUNDI, R.string.LANGUAGE_KIRUNDI_origin, R.string.app_id_language_kirundi, R.string.v4_package_name_kirundi, R.string.target_version_language_kirundi) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    gagauz(R.string.REAL_ORIGIN_GAGAUZ, "gagauz", R.string.LANGUAGE_GAGAUZ, R.string.LANGUAGE_GAGAUZ_origin, R.string.app_id_language_gagauz, R.string.v4_package_name_gagauz, R.string.target_version_language_gagauz) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * One more constant of that compound-and-wave group, built with the seven-argument
     * constructor, so its version getters other than getTargetVersion return 0 or null.
     */
    latin(R.string.REAL_ORIGIN_LATIN, "latin", R.string.LANGUAGE_LATIN, R.string.LANGUAGE_LATIN_origin, R.string.app_id_language_latin, R.string.v4_package_name_latin, R.string.target_version_language_latin) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    latgalian(R.string.REAL_ORIGIN_LATGALIAN, "latgalian", R.string.LANGUAGE_LATGALIAN, R.string.LANGUAGE_LATGALIAN_origin, R.string.app_id_language_latgalian, R.string.v4_package_name_latgalian, R.string.target_version_language_latgalian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    lombard(R.string.REAL_ORIGIN_LOMBARD, "lombard", R.string.LANGUAGE_LOMBARD, R.string.LANGUAGE_LOMBARD_origin, R.string.app_id_language_lombard, R.string.v4_package_name_lombard, R.string.target_version_language_lombard) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    luxembourgish(R.string.REAL_ORIGIN_LUXEMBOURGISH, "luxembourgish", R.string.LANGUAGE_LUXEMBOURGISH, R.string.LANGUAGE_LUXEMBOURGISH_origin, R.string.app_id_language_luxembourgish, R.string.v4_package_name_luxembourgish, R.string.target_version_language_luxembourgish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    maltese(R.string.REAL_ORIGIN_MALTESE, "maltese", R.string.LANGUAGE_MALTESE, R.string.LANGUAGE_MALTESE_origin, R.string.app_id_language_maltese, R.string.v4_package_name_maltese, R.string.target_version_language_maltese) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    neapolitan(R.string.REAL_ORIGIN_NEAPOLITAN, "neapolitan", R.string.LANGUAGE_NEAPOLITAN, R.string.LANGUAGE_NEAPOLITAN_origin, R.string.app_id_language_neapolitan, R.string.v4_package_name_neapolitan, R.string.target_version_language_neapolitan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    piemontese(R.string.REAL_ORIGIN_PIEMONTESE, "piemontese", R.string.LANGUAGE_PIEMONTESE, R.string.LANGUAGE_PIEMONTESE_origin, R.string.app_id_language_piemontese, R.string.v4_package_name_piemontese, R.string.target_version_language_piemontese) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    sardinian(R.string.REAL_ORIGIN_SARDINIAN, "sardinian", R.string.LANGUAGE_SARDINIAN, R.string.LANGUAGE_SARDINIAN_origin, R.string.app_id_language_sardinian, R.string.v4_package_name_sardinian, R.string.target_version_language_sardinian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    sicilian(R.string.REAL_ORIGIN_SICILIAN, "sicilian", R.string.LANGUAGE_SICILIAN, R.string.LANGUAGE_SICILIAN_origin, R.string.app_id_language_sicilian, R.string.v4_package_name_sicilian, R.string.target_version_language_sicilian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    acehnese(R.string.REAL_ORIGIN_ACEHNESE, "acehnese", R.string.LANGUAGE_ACEHNESE, R.string.LANGUAGE_ACEHNESE_origin, R.string.app_id_language_acehnese, R.string.v4_package_name_acehnese, R.string.target_version_language_acehnese) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    chewa(R.string.REAL_ORIGIN_CHEWA, "chewa", R.string.LANGUAGE_CHEWA, R.string.LANGUAGE_CHEWA_origin, R.string.app_id_language_chewa, R.string.v4_package_name_chewa, R.string.target_version_language_chewa) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    fijian(R.string.REAL_ORIGIN_FIJIAN, "fijian", R.string.LANGUAGE_FIJIAN, R.string.LANGUAGE_FIJIAN_origin, R.string.app_id_language_fijian, R.string.v4_package_name_fijian, R.string.target_version_language_fijian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    gilbertese(R.string.REAL_ORIGIN_GILBERTESE, "gilbertese", R.string.LANGUAGE_GILBERTESE, R.string.LANGUAGE_GILBERTESE_origin, R.string.app_id_language_gilbertese, R.string.v4_package_name_gilbertese, R.string.target_version_language_gilbertese) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    kongo(R.string.REAL_ORIGIN_KONGO, "kongo", R.string.LANGUAGE_KONGO, R.string.LANGUAGE_KONGO_origin, R.string.app_id_language_kongo, R.string.v4_package_name_kongo, R.string.target_version_language_kongo) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    nahuatl(R.string.REAL_ORIGIN_NAHUATL, "nahuatl", R.string.LANGUAGE_NAHUATL, R.string.LANGUAGE_NAHUATL_origin, R.string.app_id_language_nahuatl, R.string.v4_package_name_nahuatl, R.string.target_version_language_nahuatl) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    luganda(R.string.REAL_ORIGIN_LUGANDA, "luganda", R.string.LANGUAGE_LUGANDA, R.string.LANGUAGE_LUGANDA_origin, R.string.app_id_language_luganda, R.string.v4_package_name_luganda, R.string.target_version_language_luganda) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    maranao(R.string.REAL_ORIGIN_MARANAO, "maranao", R.string.LANGUAGE_MARANAO, R.string.LANGUAGE_MARANAO_origin, R.string.app_id_language_maranao, R.string.v4_package_name_maranao, R.string.target_version_language_maranao) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    pangasinan(R.string.REAL_ORIGIN_PANGASINAN, "pangasinan", R.string.LANGUAGE_PANGASINAN, R.string.LANGUAGE_PANGASINAN_origin, R.string.app_id_language_pangasinan, R.string.v4_package_name_pangasinan, R.string.target_version_language_pangasinan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    waray(R.string.REAL_ORIGIN_WARAY, "waray", R.string.LANGUAGE_WARAY, R.string.LANGUAGE_WARAY_origin, R.string.app_id_language_waray, R.string.v4_package_name_waray, R.string.target_version_language_waray) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * A sub-version id is passed, so getTargetSubVersion parses it; tamil, urdu and bengali also
     * carry sub-versions along with the voice override.
     */
    telugu(R.string.REAL_ORIGIN_TELUGU, "telugu", R.string.LANGUAGE_TELUGU, R.string.LANGUAGE_TELUGU_origin, R.string.app_id_language_telugu, R.string.v4_package_name_telugu, R.string.target_version_language_telugu, R.string.target_subversion_language_telugu) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * The only constant with LanguageType.korean. It needs a dictionary, so its id enters
     * sNeedDictLangList, and it fixes both the auto-correction and prediction states.
     */
    korean(R.string.REAL_ORIGIN_KOREAN, "korean", R.string.LANGUAGE_KOREAN, R.string.LANGUAGE_KOREAN_origin, R.string.app_id_language_korean, R.string.v4_package_name_korean, R.string.target_version_language_korean) {
        @Override
        public LanguageType getLanguageType() {
            return LanguageType.korean;
        }

        @Override
        public boolean needDictionary() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }

        @Override
        public boolean isPredictionStateConstant() {
            return true;
        }
    },
    tibetan(R.string.REAL_ORIGIN_TIBETAN, "tibetan", R.string.LANGUAGE_TIBETAN, R.string.LANGUAGE_TIBETAN_origin, R.string.app_id_language_tibetan, R.string.v4_package_name_tibetan, R.string.target_version_language_tibetan) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Combines a configuration-free built-in dictionary with a sub-version id, compound words and
     * wave; it is the only spanish constant in sBuildInDictLangList.
     */
    spanishlatin(R.string.REAL_ORIGIN_SPANISHLATIN, "spanishlatin", R.string.LANGUAGE_SPANISHLATIN, R.string.LANGUAGE_SPANISHLATIN_origin, R.string.app_id_language_spanishlatin, R.string.v4_package_name_spanishlatin, R.string.target_version_language_spanishlatin, R.string.target_subversion_language_spanishlatin) {
        @Override
        public boolean hasDictionaryBuildIn() {
            return true;
        }

        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    spanishus(R.string.REAL_ORIGIN_SPANISHUS, "spanishus", R.string.LANGUAGE_SPANISHUS, R.string.LANGUAGE_SPANISHUS_origin, R.string.app_id_language_spanishus, R.string.v4_package_name_spanishus, R.string.target_version_language_spanishus, R.string.target_subversion_language_spanishus) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Passes 0 as the sub-version and a real layout id, so getTargetSubVersion returns 0 while
     * getLngLayoutVersion reads a resource. Its hasDictionary override returns the same true as
     * the base method.
     */
    marathi(R.string.REAL_ORIGIN_MARATHI, "marathi", R.string.LANGUAGE_MARATHI, R.string.LANGUAGE_MARATHI_origin, R.string.app_id_language_marathi, R.string.v4_package_name_marathi, R.string.target_version_language_marathi, 0, R.string.keyboard_layout_version_language_marathi) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    hinglish(R.string.REAL_ORIGIN_HINGLISH, "hinglish", R.string.LANGUAGE_HINGLISH, R.string.LANGUAGE_HINGLISH_origin, R.string.app_id_language_hinglish, R.string.v4_package_name_hinglish, R.string.target_version_language_hinglish, R.string.target_subversion_language_hinglish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    zulu(R.string.REAL_ORIGIN_ZULU, "zulu", R.string.LANGUAGE_ZULU, R.string.LANGUAGE_ZULU_origin, R.string.app_id_language_zulu, R.string.v4_package_name_zulu, R.string.target_version_language_zulu) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    irish(R.string.REAL_ORIGIN_IRISH, "irish", R.string.LANGUAGE_IRISH, R.string.LANGUAGE_IRISH_origin, R.string.app_id_language_irish, R.string.v4_package_name_irish, R.string.target_version_language_irish) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    punjabi(R.string.REAL_ORIGIN_PUNJABI, "punjabi", R.string.LANGUAGE_PUNJABI, R.string.LANGUAGE_PUNJABI_origin, R.string.app_id_language_punjabi, R.string.v4_package_name_punjabi, R.string.target_version_language_punjabi) {
        // Returning true repeats the base value; punjabi changes no other flag, so it stays
        // sortable and voice-capable.
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    kannada(R.string.REAL_ORIGIN_KANNADA, "kannada", R.string.LANGUAGE_KANNADA, R.string.LANGUAGE_KANNADA_origin, R.string.app_id_language_kannada, R.string.v4_package_name_kannada, R.string.target_version_language_kannada) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    malayalam(R.string.REAL_ORIGIN_MALAYALAM, "malayalam", R.string.LANGUAGE_MALAYALAM, R.string.LANGUAGE_MALAYALAM_origin, R.string.app_id_language_malayalam, R.string.v4_package_name_malayalam, R.string.target_version_language_malayalam) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    gujarati(R.string.REAL_ORIGIN_GUJARATI, "gujarati", R.string.LANGUAGE_GUJARATI, R.string.LANGUAGE_GUJARATI_origin, R.string.app_id_language_gujarati, R.string.v4_package_name_gujarati, R.string.target_version_language_gujarati) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    assamese(R.string.REAL_ORIGIN_ASSAMESE, "assamese", R.string.LANGUAGE_ASSAMESE, R.string.LANGUAGE_ASSAMESE_origin, R.string.app_id_language_assamese, R.string.v4_package_name_assamese, R.string.target_version_language_assamese, 0, R.string.keyboard_layout_version_language_assamese) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    afrikaans(R.string.REAL_ORIGIN_AFRIKAANS, "afrikaans", R.string.LANGUAGE_AFRIKAANS, R.string.LANGUAGE_AFRIKAANS_origin, R.string.app_id_language_afrikaans, R.string.v4_package_name_afrikaans, R.string.target_version_language_afrikaans) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    /**
     * hasDictionary false departs from the base true. The static block consults only
     * hasDictionaryBuildIn and needDictionary, so this value reaches only callers that ask
     * hasDictionary directly.
     */
    amharic(R.string.REAL_ORIGIN_AMHARIC, "amharic", R.string.LANGUAGE_AMHARIC, R.string.LANGUAGE_AMHARIC_origin, R.string.app_id_language_amharic, R.string.v4_package_name_amharic, R.string.target_version_language_amharic) {
        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    azerbaijani(R.string.REAL_ORIGIN_AZERBAIJANI, "azerbaijani", R.string.LANGUAGE_AZERBAIJANI, R.string.LANGUAGE_AZERBAIJANI_origin, R.string.app_id_language_azerbaijani, R.string.v4_package_name_azerbaijani, R.string.target_version_language_azerbaijani) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    /**
     * Sets hasDictionary to its base value and fixes the auto-correction state, the same pair of
     * effects as the arabic constants minus RTL.
     */
    zawgyi(R.string.REAL_ORIGIN_ZAWGYI, "zawgyi", R.string.LANGUAGE_ZAWGYI, R.string.LANGUAGE_ZAWGYI_origin, R.string.app_id_language_zawgyi, R.string.v4_package_name_zawgyi, R.string.target_version_language_zawgyi) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    /**
     * Uses the eight-argument constructor with a sub-version id, and otherwise changes only
     * hasDictionary, to the base value true.
     */
    swahili(R.string.REAL_ORIGIN_SWAHILI, "swahili", R.string.LANGUAGE_SWAHILI, R.string.LANGUAGE_SWAHILI_origin, R.string.app_id_language_swahili, R.string.v4_package_name_swahili, R.string.target_version_language_swahili, R.string.target_subversion_language_swahili) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    hausa(R.string.REAL_ORIGIN_HAUSA, "hausa", R.string.LANGUAGE_HAUSA, R.string.LANGUAGE_HAUSA_origin, R.string.app_id_language_hausa, R.string.v4_package_name_hausa, R.string.target_version_language_hausa) {
        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    belarusian(R.string.REAL_ORIGIN_BELARUSIAN, "belarusian", R.string.LANGUAGE_BELARUSIAN, R.string.LANGUAGE_BELARUSIAN_origin, R.string.app_id_language_belarusian, R.string.v4_package_name_belarusian, R.string.target_version_language_belarusian) {
        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    nepali(R.string.REAL_ORIGIN_NEPALI, "nepali", R.string.LANGUAGE_NEPALI, R.string.LANGUAGE_NEPALI_origin, R.string.app_id_language_nepali, R.string.v4_package_name_nepali, R.string.target_version_language_nepali) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    sinhala(R.string.REAL_ORIGIN_SINHALA, "sinhala", R.string.LANGUAGE_SINHALA, R.string.LANGUAGE_SINHALA_origin, R.string.app_id_language_sinhala, R.string.v4_package_name_sinhala, R.string.target_version_language_sinhala) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    uzbek(R.string.REAL_ORIGIN_UZBEK, "uzbek", R.string.LANGUAGE_UZBEK, R.string.LANGUAGE_UZBEK_origin, R.string.app_id_language_uzbek, R.string.v4_package_name_uzbek, R.string.target_version_language_uzbek) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    oriya(R.string.REAL_ORIGIN_ORIYA, "oriya", R.string.LANGUAGE_ORIYA, R.string.LANGUAGE_ORIYA_origin, R.string.app_id_language_oriya, R.string.v4_package_name_oriya, R.string.target_version_language_oriya) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    /**
     * The regional dutch, french, german and italian constants from here to italianch enable
     * compound words and wave, like their main-language constants.
     */
    dutchbe(R.string.REAL_ORIGIN_DUTCHBE, "dutchbe", R.string.LANGUAGE_DUTCHBE, R.string.LANGUAGE_DUTCHBE_origin, R.string.app_id_language_dutchbe, R.string.v4_package_name_dutchbe, R.string.target_version_language_dutchbe) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    frenchbe(R.string.REAL_ORIGIN_FRENCHBE, "frenchbe", R.string.LANGUAGE_FRENCHBE, R.string.LANGUAGE_FRENCHBE_origin, R.string.app_id_language_frenchbe, R.string.v4_package_name_frenchbe, R.string.target_version_language_frenchbe) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    frenchca(R.string.REAL_ORIGIN_FRENCHCA, "frenchca", R.string.LANGUAGE_FRENCHCA, R.string.LANGUAGE_FRENCHCA_origin, R.string.app_id_language_frenchca, R.string.v4_package_name_frenchca, R.string.target_version_language_frenchca) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    frenchch(R.string.REAL_ORIGIN_FRENCHCH, "frenchch", R.string.LANGUAGE_FRENCHCH, R.string.LANGUAGE_FRENCHCH_origin, R.string.app_id_language_frenchch, R.string.v4_package_name_frenchch, R.string.target_version_language_frenchch) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    germanch(R.string.REAL_ORIGIN_GERMANCH, "germanch", R.string.LANGUAGE_GERMANCH, R.string.LANGUAGE_GERMANCH_origin, R.string.app_id_language_germanch, R.string.v4_package_name_germanch, R.string.target_version_language_germanch) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    germanat(R.string.REAL_ORIGIN_GERMANAT, "germanat", R.string.LANGUAGE_GERMANAT, R.string.LANGUAGE_GERMANAT_origin, R.string.app_id_language_germanat, R.string.v4_package_name_germanat, R.string.target_version_language_germanat) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    germanbe(R.string.REAL_ORIGIN_GERMANBE, "germanbe", R.string.LANGUAGE_GERMANBE, R.string.LANGUAGE_GERMANBE_origin, R.string.app_id_language_germanbe, R.string.v4_package_name_germanbe, R.string.target_version_language_germanbe) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    germanlu(R.string.REAL_ORIGIN_GERMANLU, "germanlu", R.string.LANGUAGE_GERMANLU, R.string.LANGUAGE_GERMANLU_origin, R.string.app_id_language_germanlu, R.string.v4_package_name_germanlu, R.string.target_version_language_germanlu) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    italianch(R.string.REAL_ORIGIN_ITALIANCH, "italianch", R.string.LANGUAGE_ITALIANCH, R.string.LANGUAGE_ITALIANCH_origin, R.string.app_id_language_italianch, R.string.v4_package_name_italianch, R.string.target_version_language_italianch) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Only the voice flag is overridden; hasDictionary remains the base true.
     */
    hindilatin(R.string.REAL_ORIGIN_HINDILATIN, "hindilatin", R.string.LANGUAGE_HINDILATIN, R.string.LANGUAGE_HINDILATIN_origin, R.string.app_id_language_hindilatin, R.string.v4_package_name_hindilatin, R.string.target_version_language_hindilatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Passes 0 for the sub-version and a layout-version id, like marathi. indiandogri,
     * indiankashmiri and indiankonkani follow the same constructor pattern.
     */
    indianbodo(R.string.REAL_ORIGIN_INDIANBODO, "indianbodo", R.string.LANGUAGE_INDIANBODO, R.string.LANGUAGE_INDIANBODO_origin, R.string.app_id_language_indianbodo, R.string.v4_package_name_indianbodo, R.string.target_version_language_indianbodo, 0, R.string.keyboard_layout_version_language_indianbodo) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    indianmanipuri(R.string.REAL_ORIGIN_INDIANMANIPURI, "indianmanipuri", R.string.LANGUAGE_INDIANMANIPURI, R.string.LANGUAGE_INDIANMANIPURI_origin, R.string.app_id_language_indianmanipuri, R.string.v4_package_name_indianmanipuri, R.string.target_version_language_indianmanipuri) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    indiandogri(R.string.REAL_ORIGIN_INDIANDOGRI, "indiandogri", R.string.LANGUAGE_INDIANDOGRI, R.string.LANGUAGE_INDIANDOGRI_origin, R.string.app_id_language_indiandogri, R.string.v4_package_name_indiandogri, R.string.target_version_language_indiandogri, 0, R.string.keyboard_layout_version_language_indiandogri) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    indiankashmiri(R.string.REAL_ORIGIN_INDIANKASHMIRI, "indiankashmiri", R.string.LANGUAGE_INDIANKASHMIRI, R.string.LANGUAGE_INDIANKASHMIRI_origin, R.string.app_id_language_indiankashmiri, R.string.v4_package_name_indiankashmiri, R.string.target_version_language_indiankashmiri, 0, R.string.keyboard_layout_version_language_indiankashmiri) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    indiankonkani(R.string.REAL_ORIGIN_INDIANKONKANI, "indiankonkani", R.string.LANGUAGE_INDIANKONKANI, R.string.LANGUAGE_INDIANKONKANI_origin, R.string.app_id_language_indiankonkani, R.string.v4_package_name_indiankonkani, R.string.target_version_language_indiankonkani, 0, R.string.keyboard_layout_version_language_indiankonkani) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    /**
     * Unlike indiankonkani above, this constant does not override googleVoiceSupported, so it
     * keeps the base true and uses the seven-argument constructor without a layout id.
     */
    indiankonkanikn(R.string.REAL_ORIGIN_INDIANKONKANIKN, "indiankonkanikn", R.string.LANGUAGE_INDIANKONKANIKN, R.string.LANGUAGE_INDIANKONKANIKN_origin, R.string.app_id_language_indiankonkanikn, R.string.v4_package_name_indiankonkanikn, R.string.target_version_language_indiankonkanikn) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    indianmaithili(R.string.REAL_ORIGIN_INDIANMAITHILI, "indianmaithili", R.string.LANGUAGE_INDIANMAITHILI, R.string.LANGUAGE_INDIANMAITHILI_origin, R.string.app_id_language_indianmaithili, R.string.v4_package_name_indianmaithili, R.string.target_version_language_indianmaithili) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    indiansanskrit(R.string.REAL_ORIGIN_INDIANSANSKRIT, "indiansanskrit", R.string.LANGUAGE_INDIANSANSKRIT, R.string.LANGUAGE_INDIANSANSKRIT_origin, R.string.app_id_language_indiansanskrit, R.string.v4_package_name_indiansanskrit, R.string.target_version_language_indiansanskrit) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    indiansanthali(R.string.REAL_ORIGIN_INDIANSANTHALI, "indiansanthali", R.string.LANGUAGE_INDIANSANTHALI, R.string.LANGUAGE_INDIANSANTHALI_origin, R.string.app_id_language_indiansanthali, R.string.v4_package_name_indiansanthali, R.string.target_version_language_indiansanthali) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    indiansindhi(R.string.REAL_ORIGIN_INDIANSINDHI, "indiansindhi", R.string.LANGUAGE_INDIANSINDHI, R.string.LANGUAGE_INDIANSINDHI_origin, R.string.app_id_language_indiansindhi, R.string.v4_package_name_indiansindhi, R.string.target_version_language_indiansindhi) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    armenian(R.string.REAL_ORIGIN_ARMENIAN, "armenian", R.string.LANGUAGE_ARMENIAN, R.string.LANGUAGE_ARMENIAN_origin, R.string.app_id_language_armenian, R.string.v4_package_name_armenian, R.string.target_version_language_armenian) {
        @Override
        public boolean hasDictionary() {
            return true;
        }
    },
    georgian(R.string.REAL_ORIGIN_GEORGIAN, "georgian", R.string.LANGUAGE_GEORGIAN, R.string.LANGUAGE_GEORGIAN_origin, R.string.app_id_language_georgian, R.string.v4_package_name_georgian, R.string.target_version_language_georgian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    mingrelian(R.string.REAL_ORIGIN_MINGRELIAN, "mingrelian", R.string.LANGUAGE_MINGRELIAN, R.string.LANGUAGE_MINGRELIAN_origin, R.string.app_id_language_mingrelian, R.string.v4_package_name_mingrelian, R.string.target_version_language_mingrelian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Both hasDictionary and the voice flag are false here, while compound words and wave remain
     * at the base false.
     */
    kirghiz(R.string.REAL_ORIGIN_KIRGHIZ, "kirghiz", R.string.LANGUAGE_KIRGHIZ, R.string.LANGUAGE_KIRGHIZ_origin, R.string.app_id_language_kirghiz, R.string.v4_package_name_kirghiz, R.string.target_version_language_kirghiz) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    javanese(R.string.REAL_ORIGIN_JAVANESE, "javanese", R.string.LANGUAGE_JAVANESE, R.string.LANGUAGE_JAVANESE_origin, R.string.app_id_language_javanese, R.string.v4_package_name_javanese, R.string.target_version_language_javanese) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    tatar(R.string.REAL_ORIGIN_TATAR, "tatar", R.string.LANGUAGE_TATAR, R.string.LANGUAGE_TATAR_origin, R.string.app_id_language_tatar, R.string.v4_package_name_tatar, R.string.target_version_language_tatar) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Combines a disabled voice flag, fixed prediction state, a required dictionary and priority
     * adjustment. It has no getLanguageType override, so it reports others even though its
     * dictionary handling resembles zhuyin's.
     */
    japanese(R.string.REAL_ORIGIN_JAPANESE, "japanese", R.string.LANGUAGE_JAPANESE, R.string.LANGUAGE_JAPANESE_origin, R.string.app_id_language_japanese, R.string.v4_package_name_japanese, R.string.target_version_language_japanese) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean isPredictionStateConstant() {
            return true;
        }

        // Puts japanese in sNeedDictLangList during class initialization; the answer does not
        // depend on any configuration flag.
        @Override
        public boolean needDictionary() {
            return true;
        }

        @Override
        public boolean supportAdjustPriority() {
            return true;
        }
    },
    yoruba(R.string.REAL_ORIGIN_YORUBA, "yoruba", R.string.LANGUAGE_YORUBA, R.string.LANGUAGE_YORUBA_origin, R.string.app_id_language_yoruba, R.string.v4_package_name_yoruba, R.string.target_version_language_yoruba) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    kinyarwanda(R.string.REAL_ORIGIN_KINYARWANDA, "kinyarwanda", R.string.LANGUAGE_KINYARWANDA, R.string.LANGUAGE_KINYARWANDA_origin, R.string.app_id_language_kinyarwanda, R.string.v4_package_name_kinyarwanda, R.string.target_version_language_kinyarwanda) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    oromo(R.string.REAL_ORIGIN_OROMO, "oromo", R.string.LANGUAGE_OROMO, R.string.LANGUAGE_OROMO_origin, R.string.app_id_language_oromo, R.string.v4_package_name_oromo, R.string.target_version_language_oromo) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    tigre(R.string.REAL_ORIGIN_TIGRE, "tigre", R.string.LANGUAGE_TIGRE, R.string.LANGUAGE_TIGRE_origin, R.string.app_id_language_tigre, R.string.v4_package_name_tigre, R.string.target_version_language_tigre) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    pashto(R.string.REAL_ORIGIN_PASHTO, "pashto", R.string.LANGUAGE_PASHTO, R.string.LANGUAGE_PASHTO_origin, R.string.app_id_language_pashto, R.string.v4_package_name_pashto, R.string.target_version_language_pashto) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    kurdish(R.string.REAL_ORIGIN_KURDISH, "kurdish", R.string.LANGUAGE_KURDISH, R.string.LANGUAGE_KURDISH_origin, R.string.app_id_language_kurdish, R.string.v4_package_name_kurdish, R.string.target_version_language_kurdish) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    tifinagh(R.string.REAL_ORIGIN_TIFINAGH, "tifinagh", R.string.LANGUAGE_TIFINAGH, R.string.LANGUAGE_TIFINAGH_origin, R.string.app_id_language_tifinagh, R.string.v4_package_name_tifinagh, R.string.target_version_language_tifinagh) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    /**
     * Another compound-and-wave constant; nothing else differs from the base.
     */
    berber(R.string.REAL_ORIGIN_BERBER, "berber", R.string.LANGUAGE_BERBER, R.string.LANGUAGE_BERBER_origin, R.string.app_id_language_berber, R.string.v4_package_name_berber, R.string.target_version_language_berber) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Enables wave without compound words, while keeping a dictionary and turning voice off. This
     * is one of the constants where supportWave and supportCompoundWord differ.
     */
    basesunda(R.string.REAL_ORIGIN_BASESUNDA, "basesunda", R.string.LANGUAGE_BASESUNDA, R.string.LANGUAGE_BASESUNDA_origin, R.string.app_id_language_basesunda, R.string.v4_package_name_basesunda, R.string.target_version_language_basesunda) {
        @Override
        public boolean hasDictionary() {
            return true;
        }

        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    somali(R.string.REAL_ORIGIN_SOMALI, "somali", R.string.LANGUAGE_SOMALI, R.string.LANGUAGE_SOMALI_origin, R.string.app_id_language_somali, R.string.v4_package_name_somali, R.string.target_version_language_somali) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    santhali(R.string.REAL_ORIGIN_SANTHALI, "santhali", R.string.LANGUAGE_SANTHALI, R.string.LANGUAGE_SANTHALI_origin, R.string.app_id_language_santhali, R.string.v4_package_name_santhali, R.string.target_version_language_santhali) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    manipuri(R.string.REAL_ORIGIN_MANIPURI, "manipuri", R.string.LANGUAGE_MANIPURI, R.string.LANGUAGE_MANIPURI_origin, R.string.app_id_language_manipuri, R.string.v4_package_name_manipuri, R.string.target_version_language_manipuri) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    spanishargentina(R.string.REAL_ORIGIN_SPANISHARGENTINA, "spanishargentina", R.string.LANGUAGE_SPANISHARGENTINA, R.string.LANGUAGE_SPANISHARGENTINA_origin, R.string.app_id_language_spanishargentina, R.string.v4_package_name_spanishargentina, R.string.target_version_language_spanishargentina) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    spanishmexico(R.string.REAL_ORIGIN_SPANISHMEXICO, "spanishmexico", R.string.LANGUAGE_SPANISHMEXICO, R.string.LANGUAGE_SPANISHMEXICO_origin, R.string.app_id_language_spanishmexico, R.string.v4_package_name_spanishmexico, R.string.target_version_language_spanishmexico) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Returns false for hasDictionary, compound words and wave. The last two match the base values
     * but are declared explicitly, so this constant keeps false even if those base methods change.
     * The eighth argument is a sub-version id.
     */
    assameselatin(R.string.REAL_ORIGIN_ASSAMESELATIN, "assameselatin", R.string.LANGUAGE_ASSAMESELATIN, R.string.LANGUAGE_ASSAMESELATIN_origin, R.string.app_id_language_assameselatin, R.string.v4_package_name_assameselatin, R.string.target_version_language_assameselatin, R.string.target_subversion_language_assameselatin) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    frenchafrica(R.string.REAL_ORIGIN_FRENCHAFRICA, "frenchafrica", R.string.LANGUAGE_FRENCHAFRICA, R.string.LANGUAGE_FRENCHAFRICA_origin, R.string.app_id_language_frenchafrica, R.string.v4_package_name_frenchafrica, R.string.target_version_language_frenchafrica) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    portugueseafrica(R.string.REAL_ORIGIN_PORTUGUESEAFRICA, "portugueseafrica", R.string.LANGUAGE_PORTUGUESEAFRICA, R.string.LANGUAGE_PORTUGUESEAFRICA_origin, R.string.app_id_language_portugueseafrica, R.string.v4_package_name_portugueseafrica, R.string.target_version_language_portugueseafrica) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Overrides compound words and wave to false but not hasDictionary, so it inherits true there,
     * unlike assameselatin, which sets all three to false.
     */
    gujaratilatin(R.string.REAL_ORIGIN_GUJARATILATIN, "gujaratilatin", R.string.LANGUAGE_GUJARATILATIN, R.string.LANGUAGE_GUJARATILATIN_origin, R.string.app_id_language_gujaratilatin, R.string.v4_package_name_gujaratilatin, R.string.target_version_language_gujaratilatin, R.string.target_subversion_language_gujaratilatin) {
        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    /**
     * Unsortable like english, so it appears in the head of getOnlineLanguages at its declaration
     * position. It also carries a sub-version id, unlike the other english variants after it.
     */
    englishaustralia(R.string.REAL_ORIGIN_ENGLISHAUSTRALIA, "englishaustralia", R.string.LANGUAGE_ENGLISHAUSTRALIA, R.string.LANGUAGE_ENGLISHAUSTRALIA_origin, R.string.app_id_language_englishaustralia, R.string.v4_package_name_englishaustralia, R.string.target_version_language_englishaustralia, R.string.target_subversion_language_englishaustralia) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    englishza(R.string.REAL_ORIGIN_ENGLISHZA, "englishza", R.string.LANGUAGE_ENGLISHZA, R.string.LANGUAGE_ENGLISHZA_origin, R.string.app_id_language_englishza, R.string.v4_package_name_englishza, R.string.target_version_language_englishza) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    englishph(R.string.REAL_ORIGIN_ENGLISHPH, "englishph", R.string.LANGUAGE_ENGLISHPH, R.string.LANGUAGE_ENGLISHPH_origin, R.string.app_id_language_englishph, R.string.v4_package_name_englishph, R.string.target_version_language_englishph) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    englishke(R.string.REAL_ORIGIN_ENGLISHKE, "englishke", R.string.LANGUAGE_ENGLISHKE, R.string.LANGUAGE_ENGLISHKE_origin, R.string.app_id_language_englishke, R.string.v4_package_name_englishke, R.string.target_version_language_englishke) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    englishng(R.string.REAL_ORIGIN_ENGLISHNG, "englishng", R.string.LANGUAGE_ENGLISHNG, R.string.LANGUAGE_ENGLISHNG_origin, R.string.app_id_language_englishng, R.string.v4_package_name_englishng, R.string.target_version_language_englishng) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    englishus(R.string.REAL_ORIGIN_ENGLISHUS, "englishus", R.string.LANGUAGE_ENGLISHUS, R.string.LANGUAGE_ENGLISHUS_origin, R.string.app_id_language_englishus, R.string.v4_package_name_englishus, R.string.target_version_language_englishus) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    /**
     * The same three-false pattern as assameselatin, with a sub-version id. The constants from
     * xhosa down to esperanto reuse this pattern.
     */
    maithililatin(R.string.REAL_ORIGIN_MAITHILILATIN, "maithililatin", R.string.LANGUAGE_MAITHILILATIN, R.string.LANGUAGE_MAITHILILATIN_origin, R.string.app_id_language_maithililatin, R.string.v4_package_name_maithililatin, R.string.target_version_language_maithililatin, R.string.target_subversion_language_maithililatin) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    /**
     * Only the voice flag is overridden. The sub-version id passed here still feeds
     * getTargetSubVersion.
     */
    marathilatin(R.string.REAL_ORIGIN_MARATHILATIN, "marathilatin", R.string.LANGUAGE_MARATHILATIN, R.string.LANGUAGE_MARATHILATIN_origin, R.string.app_id_language_marathilatin, R.string.v4_package_name_marathilatin, R.string.target_version_language_marathilatin, R.string.target_subversion_language_marathilatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    oriyalatin(R.string.REAL_ORIGIN_ORIYALATIN, "oriyalatin", R.string.LANGUAGE_ORIYALATIN, R.string.LANGUAGE_ORIYALATIN_origin, R.string.app_id_language_oriyalatin, R.string.v4_package_name_oriyalatin, R.string.target_version_language_oriyalatin, R.string.target_subversion_language_oriyalatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    punjabilatin(R.string.REAL_ORIGIN_PUNJABILATIN, "punjabilatin", R.string.LANGUAGE_PUNJABILATIN, R.string.LANGUAGE_PUNJABILATIN_origin, R.string.app_id_language_punjabilatin, R.string.v4_package_name_punjabilatin, R.string.target_version_language_punjabilatin, R.string.target_subversion_language_punjabilatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Declared after several sortable constants, but isSortable false still moves it into the
     * unsorted head of getOnlineLanguages. There it follows englishus, because the head keeps
     * declaration order.
     */
    englishcanada(R.string.REAL_ORIGIN_ENGLISHCANADA, "englishcanada", R.string.LANGUAGE_ENGLISHCANADA, R.string.LANGUAGE_ENGLISHCANADA_origin, R.string.app_id_language_englishcanada, R.string.v4_package_name_englishcanada, R.string.target_version_language_englishcanada) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }

        @Override
        boolean isSortable() {
            return false;
        }
    },
    tamillatin(R.string.REAL_ORIGIN_TAMILLATIN, "tamillatin", R.string.LANGUAGE_TAMILLATIN, R.string.LANGUAGE_TAMILLATIN_origin, R.string.app_id_language_tamillatin, R.string.v4_package_name_tamillatin, R.string.target_version_language_tamillatin, R.string.target_subversion_language_tamillatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    /**
     * Uses the seven-argument constructor but the three-false pattern of the latin variants, so
     * getTargetSubVersion returns 0 here.
     */
    tajik(R.string.REAL_ORIGIN_TAJIK, "tajik", R.string.LANGUAGE_TAJIK, R.string.LANGUAGE_TAJIK_origin, R.string.app_id_language_tajik, R.string.v4_package_name_tajik, R.string.target_version_language_tajik) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    telugulatin(R.string.REAL_ORIGIN_TELUGULATIN, "telugulatin", R.string.LANGUAGE_TELUGULATIN, R.string.LANGUAGE_TELUGULATIN_origin, R.string.app_id_language_telugulatin, R.string.v4_package_name_telugulatin, R.string.target_version_language_telugulatin, R.string.target_subversion_language_telugulatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    urdulatin(R.string.REAL_ORIGIN_URDULATIN, "urdulatin", R.string.LANGUAGE_URDULATIN, R.string.LANGUAGE_URDULATIN_origin, R.string.app_id_language_urdulatin, R.string.v4_package_name_urdulatin, R.string.target_version_language_urdulatin, R.string.target_subversion_language_urdulatin) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    romanianmoldova(R.string.REAL_ORIGIN_ROMANIANMOLDOVA, "romanianmoldova", R.string.LANGUAGE_ROMANIANMOLDOVA, R.string.LANGUAGE_ROMANIANMOLDOVA_origin, R.string.app_id_language_romanianmoldova, R.string.v4_package_name_romanianmoldova, R.string.target_version_language_romanianmoldova, R.string.target_subversion_language_romanianmoldova) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    scottishgaelicuk(R.string.REAL_ORIGIN_SCOTTISHGAELICUK, "scottishgaelicuk", R.string.LANGUAGE_SCOTTISHGAELICUK, R.string.LANGUAGE_SCOTTISHGAELICUK_origin, R.string.app_id_language_scottishgaelicuk, R.string.v4_package_name_scottishgaelicuk, R.string.target_version_language_scottishgaelicuk, R.string.target_subversion_language_scottishgaelicuk) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    aragonesespain(R.string.REAL_ORIGIN_ARAGONESESPAIN, "aragonesespain", R.string.LANGUAGE_ARAGONESESPAIN, R.string.LANGUAGE_ARAGONESESPAIN_origin, R.string.app_id_language_aragonesespain, R.string.v4_package_name_aragonesespain, R.string.target_version_language_aragonesespain, R.string.target_subversion_language_aragonesespain) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    xhosa(R.string.REAL_ORIGIN_XHOSA, "xhosa", R.string.LANGUAGE_XHOSA, R.string.LANGUAGE_XHOSA_origin, R.string.app_id_language_xhosa, R.string.v4_package_name_xhosa, R.string.target_version_language_xhosa, R.string.target_subversion_language_xhosa) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    maori(R.string.REAL_ORIGIN_MAORI, "maori", R.string.LANGUAGE_MAORI, R.string.LANGUAGE_MAORI_origin, R.string.app_id_language_maori, R.string.v4_package_name_maori, R.string.target_version_language_maori, R.string.target_subversion_language_maori) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    asturianspain(R.string.REAL_ORIGIN_ASTURIANSPAIN, "asturianspain", R.string.LANGUAGE_ASTURIANSPAIN, R.string.LANGUAGE_ASTURIANSPAIN_origin, R.string.app_id_language_asturianspain, R.string.v4_package_name_asturianspain, R.string.target_version_language_asturianspain, R.string.target_subversion_language_asturianspain) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    filipino(R.string.REAL_ORIGIN_FILIPINO, "filipino", R.string.LANGUAGE_FILIPINO, R.string.LANGUAGE_FILIPINO_origin, R.string.app_id_language_filipino, R.string.v4_package_name_filipino, R.string.target_version_language_filipino, R.string.target_subversion_language_filipino) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    /**
     * Declared among constants that turn compound words and wave off, yet it turns both on; each
     * body is independent of its neighbours.
     */
    hiligaynon(R.string.REAL_ORIGIN_HILIGAYNON, "hiligaynon", R.string.LANGUAGE_HILIGAYNON, R.string.LANGUAGE_HILIGAYNON_origin, R.string.app_id_language_hiligaynon, R.string.v4_package_name_hiligaynon, R.string.target_version_language_hiligaynon) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    kurdishlatin(R.string.REAL_ORIGIN_KURDISHLATIN, "kurdishlatin", R.string.LANGUAGE_KURDISHLATIN, R.string.LANGUAGE_KURDISHLATIN_origin, R.string.app_id_language_kurdishlatin, R.string.v4_package_name_kurdishlatin, R.string.target_version_language_kurdishlatin, R.string.target_subversion_language_kurdishlatin) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    lowersorbian(R.string.REAL_ORIGIN_LOWERSORBIAN, "lowersorbian", R.string.LANGUAGE_LOWERSORBIAN, R.string.LANGUAGE_LOWERSORBIAN_origin, R.string.app_id_language_lowersorbian, R.string.v4_package_name_lowersorbian, R.string.target_version_language_lowersorbian, R.string.target_subversion_language_lowersorbian) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    shona(R.string.REAL_ORIGIN_SHONA, "shona", R.string.LANGUAGE_SHONA, R.string.LANGUAGE_SHONA_origin, R.string.app_id_language_shona, R.string.v4_package_name_shona, R.string.target_version_language_shona, R.string.target_subversion_language_shona) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    cebuano(R.string.REAL_ORIGIN_CEBUANO, "cebuano", R.string.LANGUAGE_CEBUANO, R.string.LANGUAGE_CEBUANO_origin, R.string.app_id_language_cebuano, R.string.v4_package_name_cebuano, R.string.target_version_language_cebuano, R.string.target_subversion_language_cebuano) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    /**
     * Compound words and wave are enabled and hasDictionary is inherited as true; no sub-version
     * is passed.
     */
    haitiancreole(R.string.REAL_ORIGIN_HAITIANCREOLE, "haitiancreole", R.string.LANGUAGE_HAITIANCREOLE, R.string.LANGUAGE_HAITIANCREOLE_origin, R.string.app_id_language_haitiancreole, R.string.v4_package_name_haitiancreole, R.string.target_version_language_haitiancreole) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    hawaiian(R.string.REAL_ORIGIN_HAWAIIAN, "hawaiian", R.string.LANGUAGE_HAWAIIAN, R.string.LANGUAGE_HAWAIIAN_origin, R.string.app_id_language_hawaiian, R.string.v4_package_name_hawaiian, R.string.target_version_language_hawaiian, R.string.target_subversion_language_hawaiian) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    manx(R.string.REAL_ORIGIN_MANX, "manx", R.string.LANGUAGE_MANX, R.string.LANGUAGE_MANX_origin, R.string.app_id_language_manx, R.string.v4_package_name_manx, R.string.target_version_language_manx) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    akan(R.string.REAL_ORIGIN_AKAN, "akan", R.string.LANGUAGE_AKAN, R.string.LANGUAGE_AKAN_origin, R.string.app_id_language_akan, R.string.v4_package_name_akan, R.string.target_version_language_akan, R.string.target_subversion_language_akan) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    faroesefaroeislands(R.string.REAL_ORIGIN_FAROESEFAROEISLANDS, "faroesefaroeislands", R.string.LANGUAGE_FAROESEFAROEISLANDS, R.string.LANGUAGE_FAROESEFAROEISLANDS_origin, R.string.app_id_language_faroesefaroeislands, R.string.v4_package_name_faroesefaroeislands, R.string.target_version_language_faroesefaroeislands, R.string.target_subversion_language_faroesefaroeislands) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    kalaallisut(R.string.REAL_ORIGIN_KALAALLISUT, "kalaallisut", R.string.LANGUAGE_KALAALLISUT, R.string.LANGUAGE_KALAALLISUT_origin, R.string.app_id_language_kalaallisut, R.string.v4_package_name_kalaallisut, R.string.target_version_language_kalaallisut, R.string.target_subversion_language_kalaallisut) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    esperanto(R.string.REAL_ORIGIN_ESPERANTO, "esperanto", R.string.LANGUAGE_ESPERANTO, R.string.LANGUAGE_ESPERANTO_origin, R.string.app_id_language_esperanto, R.string.v4_package_name_esperanto, R.string.target_version_language_esperanto, R.string.target_subversion_language_esperanto) {
        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportCompoundWord() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    malayalamlatin(R.string.REAL_ORIGIN_MALAYALAMLATIN, "malayalamlatin", R.string.LANGUAGE_MALAYALAMLATIN, R.string.LANGUAGE_MALAYALAMLATIN_origin, R.string.app_id_language_malayalamlatin, R.string.v4_package_name_malayalamlatin, R.string.target_version_language_malayalamlatin, R.string.target_subversion_language_malayalamlatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    nepalilatin(R.string.REAL_ORIGIN_NEPALILATIN, "nepalilatin", R.string.LANGUAGE_NEPALILATIN, R.string.LANGUAGE_NEPALILATIN_origin, R.string.app_id_language_nepalilatin, R.string.v4_package_name_nepalilatin, R.string.target_version_language_nepalilatin, R.string.target_subversion_language_nepalilatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    kannadalatin(R.string.REAL_ORIGIN_KANNADALATIN, "kannadalatin", R.string.LANGUAGE_KANNADALATIN, R.string.LANGUAGE_KANNADALATIN_origin, R.string.app_id_language_kannadalatin, R.string.v4_package_name_kannadalatin, R.string.target_version_language_kannadalatin, R.string.target_subversion_language_kannadalatin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }
    },
    zaza(R.string.REAL_ORIGIN_ZAZA, "zaza", R.string.LANGUAGE_ZAZA, R.string.LANGUAGE_ZAZA_origin, R.string.app_id_language_zaza, R.string.v4_package_name_zaza, R.string.target_version_language_zaza, R.string.target_subversion_language_zaza) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    kabardian(R.string.REAL_ORIGIN_KABARDIAN, "kabardian", R.string.LANGUAGE_KABARDIAN, R.string.LANGUAGE_KABARDIAN_origin, R.string.app_id_language_kabardian, R.string.v4_package_name_kabardian, R.string.target_version_language_kabardian) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    /**
     * Same RTL and auto-correction overrides as the earlier arabic constants. Being sortable, its
     * place in getOnlineLanguages comes from the comparator rather than from its late declaration.
     */
    arabicmorocco(R.string.REAL_ORIGIN_ARABICMOROCCO, "arabicmorocco", R.string.LANGUAGE_ARABICMOROCCO, R.string.LANGUAGE_ARABICMOROCCO_origin, R.string.app_id_language_arabicmorocco, R.string.v4_package_name_arabicmorocco, R.string.target_version_language_arabicmorocco) {
        @Override
        public boolean supportRTL() {
            return true;
        }

        @Override
        public boolean isAutoCorrectionStateConstant() {
            return true;
        }
    },
    /**
     * Turns wave off explicitly and hasDictionary off, and leaves compound words at the base
     * false. bashkir, chuvashru and corsican use the same three overrides.
     */
    azerbaijaniiran(R.string.REAL_ORIGIN_AZERBAIJANIIRAN, "azerbaijaniiran", R.string.LANGUAGE_AZERBAIJANIIRAN, R.string.LANGUAGE_AZERBAIJANIIRAN_origin, R.string.app_id_language_azerbaijaniiran, R.string.v4_package_name_azerbaijaniiran, R.string.target_version_language_azerbaijaniiran, R.string.target_subversion_language_azerbaijaniiran) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    jamaican(R.string.REAL_ORIGIN_JAMAICAN, "jamaican", R.string.LANGUAGE_JAMAICAN, R.string.LANGUAGE_JAMAICAN_origin, R.string.app_id_language_jamaican, R.string.v4_package_name_jamaican, R.string.target_version_language_jamaican) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    bashkir(R.string.REAL_ORIGIN_BASHKIR, "bashkir", R.string.LANGUAGE_BASHKIR, R.string.LANGUAGE_BASHKIR_origin, R.string.app_id_language_bashkir, R.string.v4_package_name_bashkir, R.string.target_version_language_bashkir, R.string.target_subversion_language_bashkir) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    chuvashru(R.string.REAL_ORIGIN_CHUVASHRU, "chuvashru", R.string.LANGUAGE_CHUVASHRU, R.string.LANGUAGE_CHUVASHRU_origin, R.string.app_id_language_chuvashru, R.string.v4_package_name_chuvashru, R.string.target_version_language_chuvashru, R.string.target_subversion_language_chuvashru) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    southernsotho(R.string.REAL_ORIGIN_SOUTHERNSOTHO, "southernsotho", R.string.LANGUAGE_SOUTHERNSOTHO, R.string.LANGUAGE_SOUTHERNSOTHO_origin, R.string.app_id_language_southernsotho, R.string.v4_package_name_southernsotho, R.string.target_version_language_southernsotho) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    corsican(R.string.REAL_ORIGIN_CORSICAN, "corsican", R.string.LANGUAGE_CORSICAN, R.string.LANGUAGE_CORSICAN_origin, R.string.app_id_language_corsican, R.string.v4_package_name_corsican, R.string.target_version_language_corsican, R.string.target_subversion_language_corsican) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }

        @Override
        public boolean supportWave() {
            return false;
        }
    },
    /**
     * Enables compound words and wave and keeps every other base value; built with the
     * seven-argument constructor.
     */
    bambaralatin(R.string.REAL_ORIGIN_BAMBARALATIN, "bambaralatin", R.string.LANGUAGE_BAMBARALATIN, R.string.LANGUAGE_BAMBARALATIN_origin, R.string.app_id_language_bambaralatin, R.string.v4_package_name_bambaralatin, R.string.target_version_language_bambaralatin) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    tswana(R.string.REAL_ORIGIN_TSWANA, "tswana", R.string.LANGUAGE_TSWANA, R.string.LANGUAGE_TSWANA_origin, R.string.app_id_language_tswana, R.string.v4_package_name_tswana, R.string.target_version_language_tswana) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    welsh(R.string.REAL_ORIGIN_WELSH, "welsh", R.string.LANGUAGE_WELSH, R.string.LANGUAGE_WELSH_origin, R.string.app_id_language_welsh, R.string.v4_package_name_welsh, R.string.target_version_language_welsh) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    wallon(R.string.REAL_ORIGIN_WALLON, "wallon", R.string.LANGUAGE_WALLON, R.string.LANGUAGE_WALLON_origin, R.string.app_id_language_wallon, R.string.v4_package_name_wallon, R.string.target_version_language_wallon, R.string.target_subversion_language_wallon) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    venetianitaly(R.string.REAL_ORIGIN_VENETIANITALY, "venetianitaly", R.string.LANGUAGE_VENETIANITALY, R.string.LANGUAGE_VENETIANITALY_origin, R.string.app_id_language_venetianitaly, R.string.v4_package_name_venetianitaly, R.string.target_version_language_venetianitaly, R.string.target_subversion_language_venetianitaly) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    wallonwa(R.string.REAL_ORIGIN_WALLONWA, "wallonwa", R.string.LANGUAGE_WALLONWA, R.string.LANGUAGE_WALLONWA_origin, R.string.app_id_language_wallonwa, R.string.v4_package_name_wallonwa, R.string.target_version_language_wallonwa) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    venetian(R.string.REAL_ORIGIN_VENETIAN, "venetian", R.string.LANGUAGE_VENETIAN, R.string.LANGUAGE_VENETIAN_origin, R.string.app_id_language_venetian, R.string.v4_package_name_venetian, R.string.target_version_language_venetian) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    tokpisin(R.string.REAL_ORIGIN_TOKPISIN, "tokpisin", R.string.LANGUAGE_TOKPISIN, R.string.LANGUAGE_TOKPISIN_origin, R.string.app_id_language_tokpisin, R.string.v4_package_name_tokpisin, R.string.target_version_language_tokpisin, R.string.target_subversion_language_tokpisin) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    tetumtimorleste(R.string.REAL_ORIGIN_TETUMTIMORLESTE, "tetumtimorleste", R.string.LANGUAGE_TETUMTIMORLESTE, R.string.LANGUAGE_TETUMTIMORLESTE_origin, R.string.app_id_language_tetumtimorleste, R.string.v4_package_name_tetumtimorleste, R.string.target_version_language_tetumtimorleste, R.string.target_subversion_language_tetumtimorleste) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    /**
     * Enables compound words and wave and passes a sub-version id; tamlish does the same, while
     * the similar constants after it omit the sub-version.
     */
    gujlish(R.string.REAL_ORIGIN_GUJLISH, "gujlish", R.string.LANGUAGE_GUJLISH, R.string.LANGUAGE_GUJLISH_origin, R.string.app_id_language_gujlish, R.string.v4_package_name_gujlish, R.string.target_version_language_gujlish, R.string.target_subversion_language_gujlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    tamlish(R.string.REAL_ORIGIN_TAMLISH, "tamlish", R.string.LANGUAGE_TAMLISH, R.string.LANGUAGE_TAMLISH_origin, R.string.app_id_language_tamlish, R.string.v4_package_name_tamlish, R.string.target_version_language_tamlish, R.string.target_subversion_language_tamlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    benlish(R.string.REAL_ORIGIN_BENLISH, "benlish", R.string.LANGUAGE_BENLISH, R.string.LANGUAGE_BENLISH_origin, R.string.app_id_language_benlish, R.string.v4_package_name_benlish, R.string.target_version_language_benlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    kanlish(R.string.REAL_ORIGIN_KANLISH, "kanlish", R.string.LANGUAGE_KANLISH, R.string.LANGUAGE_KANLISH_origin, R.string.app_id_language_kanlish, R.string.v4_package_name_kanlish, R.string.target_version_language_kanlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    mallish(R.string.REAL_ORIGIN_MALLISH, "mallish", R.string.LANGUAGE_MALLISH, R.string.LANGUAGE_MALLISH_origin, R.string.app_id_language_mallish, R.string.v4_package_name_mallish, R.string.target_version_language_mallish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    marlish(R.string.REAL_ORIGIN_MARLISH, "marlish", R.string.LANGUAGE_MARLISH, R.string.LANGUAGE_MARLISH_origin, R.string.app_id_language_marlish, R.string.v4_package_name_marlish, R.string.target_version_language_marlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    neplish(R.string.REAL_ORIGIN_NEPLISH, "neplish", R.string.LANGUAGE_NEPLISH, R.string.LANGUAGE_NEPLISH_origin, R.string.app_id_language_neplish, R.string.v4_package_name_neplish, R.string.target_version_language_neplish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    orilish(R.string.REAL_ORIGIN_ORILISH, "orilish", R.string.LANGUAGE_ORILISH, R.string.LANGUAGE_ORILISH_origin, R.string.app_id_language_orilish, R.string.v4_package_name_orilish, R.string.target_version_language_orilish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    punlish(R.string.REAL_ORIGIN_PUNLISH, "punlish", R.string.LANGUAGE_PUNLISH, R.string.LANGUAGE_PUNLISH_origin, R.string.app_id_language_punlish, R.string.v4_package_name_punlish, R.string.target_version_language_punlish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    tellish(R.string.REAL_ORIGIN_TELLISH, "tellish", R.string.LANGUAGE_TELLISH, R.string.LANGUAGE_TELLISH_origin, R.string.app_id_language_tellish, R.string.v4_package_name_tellish, R.string.target_version_language_tellish) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    },
    /**
     * Sub-version id plus disabled voice and no dictionary; compound words and wave stay at the
     * base false.
     */
    swazi(R.string.REAL_ORIGIN_SWAZI, "swazi", R.string.LANGUAGE_SWAZI, R.string.LANGUAGE_SWAZI_origin, R.string.app_id_language_swazi, R.string.v4_package_name_swazi, R.string.target_version_language_swazi, R.string.target_subversion_language_swazi) {
        @Override
        public boolean googleVoiceSupported() {
            return false;
        }

        @Override
        public boolean hasDictionary() {
            return false;
        }
    },
    /**
     * The last constant. The semicolon after its body ends the constant list, and every field and
     * method below is shared by all constants through the enum class.
     */
    samoan(R.string.REAL_ORIGIN_SAMOAN, "samoan", R.string.LANGUAGE_SAMOAN, R.string.LANGUAGE_SAMOAN_origin, R.string.app_id_language_samoan, R.string.v4_package_name_samoan, R.string.target_version_language_samoan) {
        @Override
        public boolean supportCompoundWord() {
            return true;
        }

        @Override
        public boolean supportWave() {
            return true;
        }
    };
    private static final String TAG = "Language";
    /**
     * Maps each id string to its constant. The static block fills it, and getLanguageById and the
     * String overload of isLanguageSupported read it. If two constants shared an id, HashMap.put
     * would keep only the later one.
     */
    private static HashMap<String, Language> sLanguageMap = new HashMap<String, Language>();
    /**
     * Keys are app id strings resolved from resources once, in the static block, not looked up
     * again per call. If two constants resolve to the same app id, the one declared later replaces
     * the earlier.
     */
    private static HashMap<String, Language> sLanguageAppIdMap = new HashMap<String, Language>();
    /**
     * Filled with the same getId keys as sLanguageMap, so it maps to the same constants.
     * getLanguageOriginNameById reads it.
     */
    private static HashMap<String, Language> sLanguageOriginNameMap = new HashMap<String, Language>();
    /**
     * Ids whose hasDictionaryBuildIn was true at class initialization. isLanguageHasBuildInDict
     * checks membership with a linear contains.
     */
    private static ArrayList<String> sBuildInDictLangList = new ArrayList<String>();
    /**
     * Ids whose needDictionary was true at class initialization, read by isLanguageNeedDict. For
     * pinyin, stroke and handwrite the entry depends on the configuration flag at that moment.
     */
    private static ArrayList<String> sNeedDictLangList = new ArrayList<String>();
    /**
     * Resource id read by getRealOriginName.
     */
    private final int mLanguageOriginNameId;
    private final String mLanguageId;
    /**
     * Resource id shared by getName (when origin names are off), getDisplayName and toString.
     */
    private final int mDisplayNameResId;
    /**
     * Resource id read by getOriginName, which getName and getLanguageOriginNameById both return.
     */
    private final int mOriginalResId;
    /**
     * Resource id whose string getAppId returns. The resolved string keys sLanguageAppIdMap and is
     * what pkgNameToLangId compares against.
     */
    private final int mUrlResId;
    private final int mV4PackageNameResId;
    private final int mTargetVersionResId;
    /**
     * 0 means absent. getTargetSubVersion reads the resource only when this is greater than 0.
     */
    private final int mTargetSubVersionResId;
    /**
     * Same convention as the sub-version id: 0 means absent, and getLngLayoutVersion returns 0 in
     * that case.
     */
    private final int mLngLayoutVersionResId;
    /**
     * null for every constant built without an int[] argument, in which case getCompatibleVersions
     * returns null.
     */
    private final int[] mCompatibleVersionResIds;
    /**
     * Lazily built cache of compatible-version strings. It stays null until getCompatibleVersions
     * finds at least one resource id to read.
     */
    private ArrayList<String> mCompatibleVersions;
    /**
     * Cached display name, valid only while mCurrentLocale matches the default locale's country
     * code.
     */
    private String mDisplayName;
    private int mLanguageOriginName;
    /**
     * Country code of the default locale when mDisplayName was last filled; getDisplayName
     * compares against it to decide whether to refresh.
     */
    private String mCurrentLocale;
    /**
     * Holds the value last passed to recordAttrs; it stays 0 until that call happens.
     */
    private int mAttrsInt = 0;


    /**
     * Seven-argument form used by most constants. The sub-version and layout ids become 0, which
     * the getters treat as absent, and the compatible versions become null.
     */
    Language(int languageOriginNameId, String languageId, int languageId2, int languageId3, int languageId4, int languageId5, int targetVersionResId) {
        this(languageOriginNameId, languageId, languageId2, languageId3, languageId4, languageId5, targetVersionResId, 0, 0, null);
    }

    /**
     * Eight-argument form for constants with a sub-version but no layout id and no
     * compatible-version list.
     */
    Language(int languageOriginNameId, String languageId, int languageId2, int languageId3, int languageId4, int languageId5, int targetVersionResId, int subVersionResId) {
        this(languageOriginNameId, languageId, languageId2, languageId3, languageId4, languageId5, targetVersionResId, subVersionResId, 0, null);
    }

    /**
     * Chosen over the int overload because the last argument is an int[], as for englishgb and
     * zhuyin. The layout id becomes 0.
     */
    Language(int languageOriginNameId, String languageId, int languageId2, int languageId3, int languageId4, int languageId5, int targetVersionResId, int targetSubVersionResId, int[] compatibleVersionResIds) {
        this(languageOriginNameId, languageId, languageId2, languageId3, languageId4, languageId5, targetVersionResId, targetSubVersionResId, 0, compatibleVersionResIds);
    }

    /**
     * Chosen when the ninth argument is an int. Constants such as marathi pass 0 as the
     * sub-version here to supply only a layout id.
     */
    Language(int languageOriginNameId, String languageId, int languageId2, int languageId3, int languageId4, int languageId5, int targetVersionResId, int targetSubVersionResId, int lngLayoutVersionResId) {
        this(languageOriginNameId, languageId, languageId2, languageId3, languageId4, languageId5, targetVersionResId, targetSubVersionResId, lngLayoutVersionResId, null);
    }

    /**
     * Stores ids only and reads no resources, so strings are first resolved in the static block
     * (app id) or when a getter runs. Per Java enum rules, this constructor cannot touch the
     * static maps, which are filled afterwards.
     */
    Language(int languageOriginNameId, String languageId, int languageId2, int languageId3, int languageId4, int languageId5, int targetVersionResId, int targetSubVersionResId, int lngLayoutVersionResId, int[] compatibleVersionIds) {
        mLanguageOriginNameId = languageOriginNameId;
        mLanguageId = languageId;
        mDisplayNameResId = languageId2;
        mOriginalResId = languageId3;
        mUrlResId = languageId4;
        mV4PackageNameResId = languageId5;
        mTargetVersionResId = targetVersionResId;
        mTargetSubVersionResId = targetSubVersionResId;
        mLngLayoutVersionResId = lngLayoutVersionResId;
        mCompatibleVersionResIds = compatibleVersionIds;
    }

    static {
        // Enum constants are constructed before the enum's other static fields and blocks run, so
        // the indexes are filled here, after every constant exists, rather than in the
        // constructor.
        Language[] languages = values();
        for (Language lang : languages) {
            sLanguageMap.put(lang.getId(), lang);
            // Resolves each app id through TPApplication.getAppContext(), so that context must be
            // usable by the time the enum is first touched; class initialization does this lookup
            // for every constant.
            sLanguageAppIdMap.put(lang.getAppId(TPApplication.getAppContext()), lang);
            sLanguageOriginNameMap.put(lang.getId(), lang);

            // Runs once per constant during class initialization, before that constant is checked
            // for the dictionary lists.
            LanguageAttr.initAttrs(lang);
            // For pinyin and stroke this calls isPinyinBuildIn, and for handwrite
            // isHandWriteBuildIn, so the list records the setting as it stands at class load. The
            // instance methods re-read configuration on each call, so after the flag changes, the
            // instance method and isLanguageHasBuildInDict can disagree.
            if (lang.hasDictionaryBuildIn()) {
                sBuildInDictLangList.add(lang.getId());
            }

            // A constant can be in neither list, as most are, since the base returns false for
            // both methods. Under a given flag value pinyin, stroke and handwrite land in exactly
            // one list.
            if (lang.needDictionary()) {
                sNeedDictLangList.add(lang.getId());
            }
        }
    }

    public String getId() {
        return mLanguageId;
    }

    /**
     * Prefers the origin name because useLanguageOriginName defaults to true. Only a stored false
     * switches to the display-name resource, which is looked up afresh each time without the
     * getDisplayName cache.
     */
    public String getName(Context context) {
        if (useLanguageOriginName(context)) {
            return getOriginName(context);
        }
        return TouchPalResources.getString(context, mDisplayNameResId);
    }

    /**
     * Refreshes when the cache is empty or the default locale's country code changed. Only the
     * country part is compared: a switch from en_US to es_US keeps the cached string, while en_US
     * to en_GB reloads it.
     */
    public String getDisplayName(Context context) {
        if (TextUtils.isEmpty(mDisplayName) || !TextUtils.equals(mCurrentLocale, Locale.getDefault().getCountry())) {
            mDisplayName = TouchPalResources.getString(context, mDisplayNameResId);
            mCurrentLocale = Locale.getDefault().getCountry();
        }
        return mDisplayName;
    }

    /**
     * 该语言在源语言中的名称,即真实的国家对应名称
     */
    public String getRealOriginName(Context context) {
        return TouchPalResources.getString(context, mLanguageOriginNameId);
    }

    /**
     * 在产品内，用户需要关心的语言名称
     */
    public String getOriginName(Context context) {
        return TouchPalResources.getString(context, mOriginalResId);
    }

    /**
     * Resolved on every call. The static block resolved the same resource once to build
     * sLanguageAppIdMap, and lookups by app id use that stored string.
     */
    public String getAppId(Context context) {
        return TouchPalResources.getString(context, mUrlResId);
    }

    public String getV4PackageName(Context context) {
        return TouchPalResources.getString(context, mV4PackageNameResId);
    }

    /**
     * Returns the raw string; unlike the sub-version and layout getters, it neither parses to int
     * nor guards against a 0 id.
     */
    public String getTargetVersion(Context context) {
        return TouchPalResources.getString(context, mTargetVersionResId);
    }

    /**
     * Parses the resource as an int. For example "3" gives 3, while "3a", an empty string or any
     * lookup exception all give 0, the same as an absent id.
     */
    public int getTargetSubVersion(Context context) {
        if (mTargetSubVersionResId > 0) {
            try {
                return Integer.valueOf(TouchPalResources.getString(context, mTargetSubVersionResId));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * Builds the list once and then returns that same list object on later calls, so edits a
     * caller makes to it are seen by later callers. An array with no ids returns null and caches
     * nothing.
     */
    public ArrayList<String> getCompatibleVersions(Context context) {
        if (mCompatibleVersions != null) {
            return mCompatibleVersions;
        }

        if (mCompatibleVersionResIds == null || mCompatibleVersionResIds.length == 0) {
            return null;
        }

        if (mCompatibleVersions == null)
            mCompatibleVersions = new ArrayList<>();

        for (int i = 0; i < mCompatibleVersionResIds.length; i++) {
            String version = null;
            int resId = mCompatibleVersionResIds[i];
            // Entries of 0 or below are skipped, and a failed lookup leaves version null. Either
            // way the empty check below drops the entry, so the list can end up empty but not
            // null.
            if (resId > 0) {
                try {
                    version = TouchPalResources.getString(context, mCompatibleVersionResIds[i]);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(version)) {
                mCompatibleVersions.add(version);
            }
        }
        return mCompatibleVersions;
    }

    /**
     * Same parsing rule as getTargetSubVersion. A resource "2" yields 2, and an absent id (0) or
     * an unparseable string yields 0.
     */
    public int getLngLayoutVersion(Context context) {
        if (mLngLayoutVersionResId > 0) {
            try {
                return Integer.valueOf(TouchPalResources.getString(context, mLngLayoutVersionResId));
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * The HashMap would accept a null key; the guard returns null up front, and an unknown id also
     * gives null.
     */
    public static Language getLanguageById(String id) {
        if (id == null) {
            return null;
        }
        return sLanguageMap.get(id);
    }

    /**
     * Returns an empty string rather than null for a null or unknown app id, unlike
     * getLanguageByAppId. Callers can therefore test with isEmpty.
     */
    public static String getLanguageIdByAppId(String appId, Context context) {
        if (appId == null) {
            return "";
        }
        Language language = sLanguageAppIdMap.get(appId);
        if (language == null) {
            return "";
        }
        return language.getId();
    }

    /**
     * Reads the app-id index built at class load; returns null both for a null argument and for an
     * app id no constant resolved to.
     */
    public static Language getLanguageByAppId(String appId, Context context) {
        if (appId == null) {
            return null;
        }
        return sLanguageAppIdMap.get(appId);
    }

    /**
     * Looks the constant up by id, not by origin name, and returns "" for null or unknown ids;
     * otherwise it resolves the origin name resource with the given context.
     */
    public static String getLanguageOriginNameById(String id, Context context) {
        if (id == null) {
            return "";
        }
        Language language = sLanguageOriginNameMap.get(id);
        if (language == null) {
            return "";
        }
        return language.getOriginName(context);
    }

    /**
     * The base type for every constant that does not override it. The Chinese input constants
     * return chs and korean returns korean.
     */
    @Override
    public LanguageType getLanguageType() {
        return LanguageType.others;
    }

    /**
     * Package-private, unlike the other flags, and read only by getOnlineLanguages to split
     * constants into the fixed head and the comparator-sorted tail.
     */
    boolean isSortable() {
        return true;
    }

    /**
     * Base false. Constants that override it to true are listed at arabic's override above.
     */
    @Override
    public boolean isAutoCorrectionStateConstant() {
        return false;
    }

    /**
     * Base false; only pinyin, korean and japanese override it to true.
     */
    @Override
    public boolean isPredictionStateConstant() {
        return false;
    }

    /**
     * Return supported languages
     */
    public static Language[] getOnlineLanguages(Context context) {
        // The default passed to every per-language configuration lookup comes from a boolean
        // resource, so a language with no stored setting is enabled or disabled by that resource
        // value.
        boolean defaultEnabled = context.getResources().getBoolean(R.bool.language_enabled_default);
        ArrayList<Language> languageList = new ArrayList<>();
        ArrayList<Language> unsortLanguageList = new ArrayList<>();

        Language[] languages = values();
        for (Language language : languages) {
            // Filters through the private overload: a language is kept only if its apk type passes
            // the mask and its id's configuration boolean is true.
            if (isLanguageSupported(context, defaultEnabled, language)) {
                // Splits by isSortable. The unsortable list keeps declaration order because
                // values() returns constants in declaration order.
                if (language.isSortable())
                    languageList.add(language);
                else
                    unsortLanguageList.add(language);
            }
        }

        int size = languageList.size();
        int unsortSize = unsortLanguageList.size();
        // The array is sized exactly to the sortable count, so toArray fills it rather than
        // allocating a new one.
        Language[] ret = languageList.toArray(new Language[size]);
        try {
            Arrays.sort(ret, new LanguageComparator(context));
        } catch (Exception e) {
            // keep the original order if sorting fails
        }

        // Holds unsortable constants first, then the sorted ones. For example, with english,
        // pinyin, french and german enabled, the result is english, pinyin, then french and german
        // in comparator order, length 2 + 2 = 4.
        Language[] unsortResult = new Language[size + unsortSize];

        // Copies the fixed head into indexes 0 through unsortSize - 1.
        for (int i = 0; i < unsortSize; i++) {
            unsortResult[i] = unsortLanguageList.get(i);
        }

        // Places sorted entry i at unsortSize + i, directly after the head, so no slot is left
        // null.
        for (int i = 0; i < size; i++) {
            unsortResult[unsortSize + i] = ret[i];
        }

        return unsortResult;
    }

    /**
     * An id that no constant uses maps to null, which the private overload turns into false.
     */
    public static boolean isLanguageSupported(Context context, boolean defaultValue, String langId) {
        Language lang = sLanguageMap.get(langId);
        return isLanguageSupported(context, defaultValue, lang);
    }

    /**
     * Reads the stored preference with true as the default, so origin names are shown unless the
     * setting was saved as false.
     */
    public static boolean useLanguageOriginName(Context context) {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance(context);
        return cfgMgr.getBooleanValue(ConfigurationType.USE_LANGUAGE_ORIGIN_NAME, true);
    }

    /**
     * Checks run in order: a null language returns false, then the apk mask, then the
     * configuration boolean stored under the language id, with defaultValue passed to that lookup.
     */
    private static boolean isLanguageSupported(Context context, boolean defaultValue, Language language) {
        if (language == null) {
            return false;
        } else if (!isApkTypeSupported(language.getSupportApkType())) {
            return false;
        } else {
            ConfigurationManager cfgMgr = ConfigurationManager.getInstance(context);
            return cfgMgr.getBoolean(language.getId(), defaultValue);
        }
    }

    /**
     * Overwrites the packed value each call; getAttrsInt returns the latest one.
     */
    @Override
    public void recordAttrs(int packed) {
        mAttrsInt = packed;
    }


    /**
     * Base true. Many constants turn this off individually, so its value varies widely across the
     * enum.
     */
    @Override
    public boolean googleVoiceSupported() {
        return true;
    }

    /**
     * Base false; the arabic constants, hebrew, persian, urdu and uyghur return true.
     */
    @Override
    public boolean supportRTL() {
        return false;
    }

    /**
     * Base true; only handwrite, zhuyin, cangjie and simplecangjie return false.
     */
    @Override
    public boolean supportHardKeyboard() {
        return true;
    }

    /**
     * Base true. Some constants return false, and marathi and others repeat true explicitly. The
     * static block does not consult this method.
     */
    public boolean hasDictionary() {
        return true;
    }

    public boolean supportAdjustPriority() {
        return false;
    }

    @Override
    public boolean supportCompoundWord() {
        return false;
    }

    @Override
    public boolean supportWave() {
        return false;
    }

    /**
     * Base apk type 2. With isApkTypeSupported's mask of 2, every constant using this base passes
     * the check.
     */
    public int getSupportApkType() {
        return 2;
    }

    /**
     * Base false. Overridden with a constant true by english, russian, russianby, russiankg,
     * portuguese_br and spanishlatin, and made configuration-dependent by pinyin, stroke and
     * handwrite.
     */
    public boolean hasDictionaryBuildIn() {
        return false;
    }

    /**
     * Returns the field set by recordAttrs, or 0 if recordAttrs has not been called for this
     * constant.
     */
    @Override
    public int getAttrsInt() {
        return mAttrsInt;
    }

    /**
     * Base false. wubi, zhuyin, cangjie, simplecangjie, korean and japanese return true, and
     * pinyin, stroke and handwrite return true only when their build-in flag is off.
     */
    public boolean needDictionary() {
        return false;
    }

    /**
     * Answers from the list captured at class initialization, not from the constant's current
     * hasDictionaryBuildIn. A null id returns false, because no null was ever added to the list.
     */
    public static boolean isLanguageHasBuildInDict(String langId) {
        return sBuildInDictLangList.contains(langId);
    }

    /**
     * Same capture rule as isLanguageHasBuildInDict, applied to the need-dictionary list.
     */
    public static boolean isLanguageNeedDict(String langId) {
        return sNeedDictLangList.contains(langId);
    }

    /**
     * Returns the last dot-separated segment: "a.b.foo" gives "foo", a string without dots is
     * returned whole, and "a.b." gives "b" because split drops trailing empty strings. pkgName
     * must be non-null and contain a character other than a dot.
     */
    public static String getShortIdByPkgName(String pkgName) {
        String[] names = pkgName.split("\\.");
        return names[names.length - 1];
    }

    // some language id is not equals short id, handle it
    public static String pkgNameToLangId(Context context, String pkgName) {
        // Returns "" for a null context or an empty package name before any splitting, so the
        // helper below never sees those inputs.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }

        String shortId = getShortIdByPkgName(pkgName);
        // A final segment of chs maps straight to chinese_pinyin before the scan, so that segment
        // never goes through the app-id comparison below.
        if (shortId.equals("chs")) {
            return "chinese_pinyin";
        }

        // Scans constants in declaration order and resolves each app id through the context on
        // every pass. The first constant whose app id ends in the same segment wins, so if two
        // constants share a final segment, the earlier one is returned.
        for (Language lang : Language.values()) {
            if (getShortIdByPkgName(lang.getAppId(context)).equals(shortId)) {
                return lang.getId();
            }
        }

        return "";
    }

    /**
     * Bitwise test against the build's type 2: type 2 gives 2 & 2 = 2 and type 3 gives 3 & 2 = 2,
     * both supported, while a type of 1 would give 1 & 2 = 0 and be rejected.
     */
    private static boolean isApkTypeSupported(int type) {
        final int currentApkType = 2;
        return (currentApkType & type) != 0;
    }

    /**
     * Reads the setting through the application context on each call, with a default of false, so
     * pinyin and stroke need a dictionary unless the flag was set.
     */
    public static boolean isPinyinBuildIn() {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance(TPApplication.getAppContext());
        return cfgMgr.getBooleanValue(ConfigurationType.SUPPORT_BUILD_IN_PINYIN, false);
    }

    /**
     * Same pattern as isPinyinBuildIn but for the handwrite flag; only handwrite's overrides call
     * it.
     */
    public static boolean isHandWriteBuildIn() {
        ConfigurationManager cfgMgr = ConfigurationManager.getInstance(TPApplication.getAppContext());
        return cfgMgr.getBooleanValue(ConfigurationType.SUPPORT_BUILD_IN_HANDWRITE, false);
    }

    /**
     * Resolves the display-name resource through the application context on every call, without
     * using the getDisplayName cache, so it needs that context to be available.
     */
    @Override
    public String toString() {
        return TouchPalResources.getString(TPApplication.getAppContext(), mDisplayNameResId);
    }
}
