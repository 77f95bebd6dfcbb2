package com.daltedex.touchpal.commercial.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The commercial suggestions (omnibox, search suggestions). Their servers are not part of this
 * app: the engine is not enabled and only records the entrances used.
 */
public class CommercialEngine {
    private static CommercialEngine sInstance;
    private final UsageRecorder usageRecorder = new UsageRecorder();
    private final OmniboxHolder omniboxHolder = new OmniboxHolder();

    public static synchronized CommercialEngine getInstance() {
        if (sInstance == null) {
            sInstance = new CommercialEngine();
        }
        return sInstance;
    }

    private final LanguageHolder languageHolder = new LanguageHolder();
    private final ExpandSwitch expandSwitch = new ExpandSwitch();

    /** Whether the engine is enabled. */
    public boolean isEnabled() {
        return false;
    }

    public LanguageHolder getLanguageHolder() {
        return languageHolder;
    }

    public ExpandSwitch getExpandSwitch() {
        return expandSwitch;
    }

    public OmniboxHolder getOmniboxHolder() {
        return omniboxHolder;
    }

    public UsageRecorder getUsageRecorder() {
        return usageRecorder;
    }

    /** Records which entrances were used. */
    public static class UsageRecorder {
        private final List<Integer> entrances = new ArrayList<Integer>();

        public void record(int entrance) {
            entrances.add(entrance);
        }
    }

    /** Holds the omnibox while it shows. */
    public static class OmniboxHolder {
        private Omnibox omnibox;

        public Omnibox getOmnibox() {
            return omnibox;
        }
    }

    /** The suggestion box over the keyboard. */
    public static class Omnibox {
        private boolean showing;

        public boolean isShowing() {
            return showing;
        }

        /** Closes the box. */
        public void close() {
            showing = false;
        }
    }

    /** The language the suggestions are for: the keyboard's current one. */
    public static class LanguageHolder {
        public String getLanguage() {
            return com.daltedex.smartinput5.engine.Engine.isInitialized()
                    ? com.daltedex.smartinput5.engine.Engine.getInstance().getCurrentLanguageId() : null;
        }
    }

    /** Whether the suggestions take the whole window. */
    public static class ExpandSwitch {
        private boolean expanded;

        public boolean isExpanded() {
            return expanded;
        }
    }
}
