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

    public static synchronized CommercialEngine a() {
        if (sInstance == null) {
            sInstance = new CommercialEngine();
        }
        return sInstance;
    }

    private final LanguageHolder languageHolder = new LanguageHolder();
    private final ExpandSwitch expandSwitch = new ExpandSwitch();

    /** Whether the engine is enabled. */
    public boolean b() {
        return false;
    }

    public LanguageHolder d() {
        return languageHolder;
    }

    public ExpandSwitch h() {
        return expandSwitch;
    }

    public OmniboxHolder f() {
        return omniboxHolder;
    }

    public UsageRecorder g() {
        return usageRecorder;
    }

    /** Records which entrances were used. */
    public static class UsageRecorder {
        private final List<Integer> entrances = new ArrayList<Integer>();

        public void a(int entrance) {
            entrances.add(entrance);
        }
    }

    /** Holds the omnibox while it shows. */
    public static class OmniboxHolder {
        private Omnibox omnibox;

        public Omnibox j() {
            return omnibox;
        }
    }

    /** The suggestion box over the keyboard. */
    public static class Omnibox {
        private boolean showing;

        public boolean d() {
            return showing;
        }

        /** Closes the box. */
        public void b() {
            showing = false;
        }
    }

    /** The language the suggestions are for: the keyboard's current one. */
    public static class LanguageHolder {
        public String p() {
            return com.daltedex.smartinput5.engine.Engine.isInitialized()
                    ? com.daltedex.smartinput5.engine.Engine.getInstance().getCurrentLanguageId() : null;
        }
    }

    /** Whether the suggestions take the whole window. */
    public static class ExpandSwitch {
        private boolean expanded;

        public boolean a() {
            return expanded;
        }
    }
}
