/*
 * Enumerates the bars that can sit above the candidate area. Each constant supplies a numeric id,
 * a layout resource name and a canShow rule built from the engine's candidate, filter, widget and
 * reply state. A static block indexes every constant by id and by layout name, so callers can map
 * either back to a type. getLayoutId resolves the name to a resource id once and caches it per
 * constant, and clear() drops those caches. Most canShow overrides first defer to the base check,
 * which refuses any bar until the Engine is initialized.
 */
package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.daltedex.smartinput5.boomtext.BoomTextPopupWindow;
import com.daltedex.smartinput5.engine.CandidateItem;
import com.daltedex.smartinput5.engine.CandidateManager;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.FilterManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.presenter.EmojiGifStatusManager;
import com.daltedex.smartinput5.talia.replybar.TaliaReplyManager;
import com.daltedex.touchpal.ai.utils.AiUtility;

import java.util.HashMap;

/**
 * Types of bars that can be shown on top of the candidate area.
 */
public enum CandidateTopViewType {
    /**
     * Always allowed, even before the Engine is initialized, because this override skips the base
     * check.
     */
    TOP_FILTER {
        @Override
        public boolean canShow() {
            return true;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getLayoutName() {
            return "filter_bar";
        }
    },
    TOP_ADDUSER {
        @Override
        public boolean canShow() {
            if (!super.canShow())
                return false;
            // A showing boom text panel hides this bar even when the candidate manager has user
            // words.
            if (BoomTextPopupWindow.isPanelShowing())
                return false;
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null)
                return false;
            return candidateManager.hasUserWords();
        }

        @Override
        public int getId() {
            return 1;
        }

        @Override
        public String getLayoutName() {
            return "adduserword_bar";
        }
    },
    TOP_DIALECT {
        @Override
        public boolean canShow() {
            if (!super.canShow())
                return false;
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null) {
                return false;
            }
            return candidateManager.hasDialect();
        }

        @Override
        public int getId() {
            return 2;
        }

        @Override
        public String getLayoutName() {
            return "dialect_bar";
        }
    },
    TOP_NUMBER {
        @Override
        public boolean canShow() {
            if (!super.canShow()) {
                return false;
            }
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null)
                return false;
            if (!candidateManager.hasCandidates())
                return false;
            // hasCandidates has just been checked, so the list is not empty and get(0) has an
            // element to return.
            CandidateItem item = candidateManager.getCandidates().get(0);
            String candidate = item == null ? null : item.getDisplayString();
            // Only an exact match counts: a first candidate of "1" or "(" shows the number bar,
            // while "12" or "1(" does not.
            return "1".equals(candidate) || "(".equals(candidate);
        }

        @Override
        public int getId() {
            return 3;
        }

        @Override
        public String getLayoutName() {
            return "number_bar";
        }
    },
    TOP_CANDIDATE {
        @Override
        public boolean canShow() {
            if (!super.canShow()) {
                return false;
            }
            // This test runs before the widget check, so a pending reply hides the candidate bar
            // even while the candidate widget is still visible.
            if (TaliaReplyManager.getInstance().hasReply())
                return false;   // can't show candidate when showing a reply bar
            // A visible candidate widget keeps the bar allowed even when the candidate list is
            // empty.
            if (isCandidateWidgetVisible())
                return true;    // candidate widget is still visible
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null)
                return false;
            return candidateManager.hasCandidates();
        }

        // Follows Engine, WidgetManager and CandidateViewWidget in turn, returning false at the
        // first missing link so the chain never dereferences null.
        private boolean isCandidateWidgetVisible() {
            if (!Engine.isInitialized())
                return false;
            WidgetManager widgetManager = Engine.getInstance().getWidgetManager();
            if (widgetManager == null)
                return false;
            CandidateViewWidget candidateViewWidget = widgetManager.getCandidateViewWidget();
            if (candidateViewWidget == null)
                return false;
            return candidateViewWidget.isWidgetVisible();
        }

        @Override
        public int getId() {
            return 4;
        }

        @Override
        public String getLayoutName() {
            return "candidate_bar";
        }
    },
    TOP_HARD {
        @Override
        public boolean isVisible() {
            if (!Engine.isInitialized())
                return false;
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null)
                return false;
            return candidateManager.hasCandidates();
        }

        @Override
        public boolean canShow() {
            return true;
        }

        @Override
        public int getId() {
            return 5;
        }

        @Override
        public String getLayoutName() {
            return "hard_candidate_bar";
        }
    },
    TOP_HANDWRITE {
        @Override
        public boolean isVisible() {
            if (!Engine.isInitialized())
                return false;
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            // A null candidate manager counts as having no candidates rather than hiding the bar
            // outright.
            boolean hasCandidate = candidateManager == null ? false : candidateManager.hasCandidates();
            boolean hasFilter = Engine.getInstance().getFilterSize() > 0;
            // Visible if either source has content, e.g. an empty candidate list with a filter
            // size of 2 is still visible.
            return hasCandidate || hasFilter;
        }

        @Override
        public boolean canShow() {
            return true;
        }

        @Override
        public int getId() {
            return 6;
        }

        @Override
        public String getLayoutName() {
            return "handwrite_bar";
        }
    },
    TOP_HARDSYMBOL {
        @Override
        public boolean canShow() {
            return true;
        }

        @Override
        public int getId() {
            return 7;
        }

        @Override
        public String getLayoutName() {
            return "hard_symbol_bar";
        }
    },
    TOP_HANDWRITE_FILTER {
        @Override
        public boolean canShow() {
            if (!super.canShow()) {
                return false;
            }
            FilterManager filterManager = Engine.getInstance().getFilterManager();
            if (filterManager == null) {
                return false;
            }
            // The filter size is read from the Engine, not from the FilterManager obtained above.
            boolean result = Engine.getInstance().getFilterSize() > 0;
            FilterManager.IFilterProvider filterProvider = filterManager.getFilterProvider();
            // A positive filter size is rejected when a provider exists whose type is not 4. For
            // example, size 3 with a type 2 provider gives false, while size 3 with no provider or
            // a type 4 provider gives true.
            if (filterProvider != null && filterProvider.getType() != 4 && result) {
                return false;
            }
            return result;
        }

        @Override
        public int getId() {
            return 8;
        }

        @Override
        public String getLayoutName() {
            return "handwrite_half_filter_bar";
        }
    },
    TOP_HANDWRITE_HALF {
        @Override
        public boolean canShow() {
            if (!super.canShow()) {
                return false;
            }
            CandidateManager candidateManager = Engine.getInstance().getCandidateManager();
            if (candidateManager == null)
                return false;
            return candidateManager.hasCandidates();
        }

        @Override
        public int getId() {
            return 9;
        }

        @Override
        public String getLayoutName() {
            return "handwrite_half_bar";
        }
    },
    TOP_TALIA_REPLY {
        @Override
        public boolean canShow() {
            // The base Engine check and the AI-disabled flag must both pass before the widget
            // state is queried.
            boolean ret = super.canShow() && !AiUtility.isAiDisabled();
            if (!ret)
                return false;

            // The popup and panel tests call through the widget manager without null checks, so
            // they rely on the Engine having been initialized, which the base check above
            // confirms.
            if (Engine.getInstance().getWidgetManager().getFloatingPopup().isShowing()) {
                return false;
            }
            if (Engine.getInstance().getWidgetManager().getPanelWidget().isPanelOpen()) {
                return false;
            }
            // Any emoji gif status other than 1 lets the check continue.
            if (EmojiGifStatusManager.getInstance().getStatus() == 1) {
                return false;
            }
            boolean has = TaliaReplyManager.getInstance().hasReply();
            if (has) {
                // canShow has a side effect here: every call that finds a reply notifies the reply
                // manager that the bar was shown, so repeated checks report repeatedly.
                TaliaReplyManager.getInstance().onReplyBarShown();
            }
            return has;
        }

        @Override
        public int getId() {
            return 10;
        }

        @Override
        public String getLayoutName() {
            return "talia_reply_bar";
        }
    },
    TOP_FUNC {
        @Override
        public boolean canShow() {
            return true;
        }

        @Override
        public int getId() {
            return 11;
        }

        @Override
        public String getLayoutName() {
            return "function_bar";
        }

        // TOP_FUNC is the only constant that overrides this to true.
        @Override
        public boolean isDefaultCreated() {
            return true;
        }
    };

    /**
     * Both maps are filled once, in the static block below, and are only read afterwards. If two
     * constants shared an id or a layout name, the later constant would replace the earlier one.
     * Here the ids run 0 to 11 and the names all differ.
     */
    private static HashMap<Integer, CandidateTopViewType> sCandidateTopViewTypeIdMap = new HashMap<>();
    private static HashMap<String, CandidateTopViewType> sCandidateTopViewTypeNameMap = new HashMap<>();

    static {
        // The static block runs after every constant has been constructed, so each getId and
        // getLayoutName call below reaches its override.
        CandidateTopViewType[] types = CandidateTopViewType.values();
        for (CandidateTopViewType type : types) {
            if (type == null)
                continue;
            sCandidateTopViewTypeIdMap.put(type.getId(), type);
            sCandidateTopViewTypeNameMap.put(type.getLayoutName(), type);
        }
    }

    public static CandidateTopViewType getCandidateTopViewTypeById(int id) {
        // -1 is what the base getId returns, so it is treated as meaning no type rather than being
        // looked up.
        if (id == -1) {
            return null;
        }
        // Any id outside 0 to 11 finds no entry and yields null.
        return sCandidateTopViewTypeIdMap.get(id);
    }

    public static CandidateTopViewType getCandidateTopViewTypeByName(String name) {
        // A null or empty name returns null without touching the map.
        if (TextUtils.isEmpty(name))
            return null;
        return sCandidateTopViewTypeNameMap.get(name);
    }

    /**
     * Resets the cached layout id of every constant, so the next getLayoutId call resolves it
     * again from the resources it is given.
     */
    public static void clear() {
        CandidateTopViewType[] types = CandidateTopViewType.values();
        for (CandidateTopViewType type : types) {
            if (type == null)
                continue;
            type.reset();
        }
    }

    /**
     * 0 means not yet resolved. The value lives on the enum constant, so it is shared by every
     * caller for the life of the process until reset.
     */
    private int mLayoutId = 0;

    public int getId() {
        return -1;
    }

    public String getLayoutName() {
        return null;
    }

    /**
     * Returns the cached id when one exists. Otherwise it looks up the layout name in the
     * context's package. A null context or an empty name returns 0 without caching anything.
     */
    public int getLayoutId(Context context) {
        if (mLayoutId != 0)
            return mLayoutId;
        final String layoutName = getLayoutName();
        if (context == null || TextUtils.isEmpty(layoutName))
            return 0;
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such layout exists, and 0 is never treated as cached, so
        // a missing layout is looked up again on every call.
        mLayoutId = resources.getIdentifier(layoutName, "layout", packageName);
        return mLayoutId;
    }

    /**
     * Shared gate for the overrides that call super: no bar is allowed until the Engine is
     * initialized.
     */
    public boolean canShow() {
        if (!Engine.isInitialized()) {
            return false;
        }
        return true;
    }

    /**
     * Defaults to visible. Only TOP_HARD and TOP_HANDWRITE tie visibility to candidate or filter
     * content.
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * Clears only the cached layout id. The id and name mappings are untouched.
     */
    public void reset() {
        mLayoutId = 0;
    }

    public boolean isDefaultCreated() {
        return false;
    }
}
