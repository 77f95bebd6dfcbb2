/*
 * Builds parameter maps for app-suggestion usage events and passes each one to
 * UsageHelper.recordUsage under an event name. startRequest stores a request key, a session key
 * and a ctpn, and adds one to a pending count. The offer-end methods run only while that count is
 * above zero, and flushOfferEnd sends a closing event and resets the count and the request key.
 * recordSuggestion fills the shared usageParams map, which recordOfferClick or
 * recordOfferClickError later sends and clears, so a click is expected to follow a
 * recordSuggestion call. Every method except startRequest and getInstance returns at once unless
 * enabled is true.
 */
package com.daltedex.touchpal.commercial.suggestion.ui.app;

import com.daltedex.touchpal.commercial.network.response.AppSearchResponse;
import com.daltedex.touchpal.commercial.network.response.SuggestionResponse;
import com.daltedex.touchpal.commercial.sdk.CommercialEngine;
import com.daltedex.touchpal.commercial.suggestion.data.base.IOmniboxData;
import com.daltedex.touchpal.commercial.suggestion.data.concreate.AppSearchData;
import com.daltedex.touchpal.commercial.suggestion.data.concreate.NormalData;
import com.daltedex.touchpal.commercial.usage.UsageHelper;
import com.daltedex.touchpal.commercial.utils.CommonUtils;
import com.daltedex.touchpal.commercial.utils.MemoryUtils;
import com.daltedex.touchpal.commercial.utils.identify.UniqueIdentifierGeneratorFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSuggestionUsageHelper {

    /**
     * Every recording method checks this gate first; startRequest ignores it, so the keys and the
     * count still change when it is false.
     */
    private boolean enabled = false;

    /**
     * Counts startRequest calls since the last flushOfferEnd; recordOfferEnd and
     * recordOfferEndList do nothing while it is zero and never lower it.
     */
    private int pendingCount = 0;

    private String suggestionCtpn = "";

    /**
     * Takes a fresh value from the "app_suggestion_rk" generator on each startRequest and is sent
     * as "rk"; flushOfferEnd resets it to empty.
     */
    private String requestKey = "";

    private String sessionKey = "";

    /**
     * Shared between recordSuggestion, which replaces it with a new map, and the click methods,
     * which add "error", send it and then clear it in place.
     */
    private Map<String, Serializable> usageParams = new HashMap<>();

    /**
     * toErrorCode reads this when a click or a NormalData end event is recorded, so it should hold
     * the latest response type before those calls.
     */
    public SuggestionResponse.ResponseType lastResponseType;

    /**
     * Maps SERVER_ERROR and OTHER_ERROR to 1 and every other response type to 0; the result is
     * sent as "error".
     */
    private int toErrorCode(SuggestionResponse.ResponseType type) {
        switch (type) {
            case SERVER_ERROR:
            case OTHER_ERROR:
                return 1;
            default:
                return 0;
        }
    }

    private AppSuggestionUsageHelper() {
    }

    /**
     * Always returns the same instance, and the private constructor keeps any other from being
     * made.
     */
    public static AppSuggestionUsageHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void recordSuggestion(AppSearchData suggestion, int position, int type, String url, String title) {
        if (!enabled) {
            return;
        }
        // A new map, rather than clear(), drops keys left by an earlier suggestion, such as
        // "platform" when the new suggestion has no ad offer.
        usageParams = new HashMap<>();
        usageParams.put("rk", requestKey);
        usageParams.put("position", position);
        usageParams.put("display_name", suggestion != null ? suggestion.displayName : "");
        usageParams.put("package_name", suggestion != null ? suggestion.packageName : "");
        usageParams.put("suggestion_type", type);
        usageParams.put("suggestion_url", url);
        usageParams.put("suggestion_s", title);
        usageParams.put("sk", sessionKey);
        // "s" is the last server value cached under "last_server_s", or empty if none was stored.
        String s = MemoryUtils.getInstance().getString("last_server_s", "");
        usageParams.put("s", s);
        // Only ad suggestions with at least one offer add "platform", and it is taken from the
        // first offer.
        if (suggestion != null && "ad".equalsIgnoreCase(suggestion.dataType)) {
            final List<AppSearchResponse.ResBean.AppsBean.OffersBean> offerEntityList = suggestion.offers;
            if (offerEntityList != null && !offerEntityList.isEmpty()) {
                String platform = offerEntityList.get(0).getPlatform();
                usageParams.put("platform", platform);
            }
        }
    }

    public void recordOfferClick() {
        if (!enabled) {
            return;
        }
        // If no recordSuggestion call came since the last click, the map was already cleared and
        // this event carries only "error".
        usageParams.put("error", toErrorCode(lastResponseType));
        UsageHelper.recordUsage("apps_offer_clk", usageParams);
        usageParams.clear();
    }

    /**
     * Works like recordOfferClick, but the caller supplies the error code instead of having it
     * derived from lastResponseType.
     */
    public void recordOfferClickError(int error) {
        if (!enabled) {
            return;
        }
        usageParams.put("error", error);
        UsageHelper.recordUsage("apps_offer_clk", usageParams);
        usageParams.clear();
    }

    public void flushOfferEnd() {
        if (!enabled) {
            return;
        }
        // Sends one closing event per batch of requests: with pendingCount at 3, a single
        // "apps_offer_ed" is sent and the count drops to 0, so a second flush sends nothing.
        if (pendingCount > 0) {
            Map<String, Serializable> params = new HashMap<>();
            params.put("omnibox_suggestion_ctpn", suggestionCtpn);
            params.put("rk", requestKey);
            UsageHelper.recordUsage("apps_offer_ed", params);
            pendingCount = 0;
            requestKey = "";
        }
    }

    public void recordOfferEndList(List<IOmniboxData> list) {
        if (!enabled) {
            return;
        }
        if (list == null || list.isEmpty() || pendingCount == 0) {
            return;
        }
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        // Observable.range emits the indices 0 to size-1 in order once subscribed. doOnNext
        // records one event per item, the empty onNext only starts the stream, and failures go to
        // the error handler.
        Observable.range(0, list.size()).doOnNext(position -> {
            IOmniboxData data = list.get(position);
            if (data instanceof AppSearchData) {
                AppSearchData suggestionData = (AppSearchData)data;
                Map<String, Serializable> params = new HashMap<>();
                params.put("omnibox_suggestion_ctpn", suggestionCtpn);
                params.put("rk", requestKey);
                params.put("position", position);
                params.put("display_name", suggestionData.displayName);
                params.put("package_name", suggestionData.packageName);

                // Type 1 marks a non-ad item. An ad with offers becomes type 3 if altType is set
                // and type 0 otherwise, and takes its url and title from the first offer.
                int type = 1;
                String title = "";
                String url = suggestionData.url;
                if ("ad".equalsIgnoreCase(suggestionData.dataType) && !suggestionData.offers.isEmpty()) {
                    url = suggestionData.offers.get(0).getUrl();
                    title = suggestionData.offers.get(0).getSuggestionS();
                    if (suggestionData.altType) {
                        type = 3;
                    } else {
                        type = 0;
                    }
                }

                params.put("suggestion_type", type);
                params.put("suggestion_url", url);
                params.put("suggestion_s", title);
                params.put("s", s);

                UsageHelper.recordUsage("apps_offer_ed", params);
            } else if (data instanceof NormalData) {
                Map<String, Serializable> params = new HashMap<>();
                params.put("error", toErrorCode(lastResponseType));
                UsageHelper.recordUsage("apps_offer_ed", params);
            }
        }).subscribe(position -> {

        }, ThrowableExtension::b);
    }

    /**
     * Handles a single item like recordOfferEndList, but also sends "sk" and "platform"; platform
     * stays empty unless an ad offer supplies it.
     */
    public void recordOfferEnd(IOmniboxData data, int position) {
        if (!enabled) {
            return;
        }
        if (data == null || pendingCount == 0) {
            return;
        }
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        if (data instanceof AppSearchData) {
            AppSearchData suggestionData = (AppSearchData) data;
            Map<String, Serializable> params = new HashMap<>();
            params.put("omnibox_suggestion_ctpn", suggestionCtpn);
            params.put("rk", requestKey);
            params.put("sk", sessionKey);
            params.put("position", position);
            params.put("display_name", suggestionData.displayName);
            params.put("package_name", suggestionData.packageName);

            int type = 1;
            String title = "";
            String url = suggestionData.url;
            String platform = "";
            // A null offers list is checked here and leads to type 1 with the item's own url.
            if ("ad".equalsIgnoreCase(suggestionData.dataType)
                    && suggestionData.offers != null && !suggestionData.offers.isEmpty()) {
                AppSearchResponse.ResBean.AppsBean.OffersBean offersBean = suggestionData.offers.get(0);
                title = offersBean.getSuggestionS();
                url = offersBean.getUrl();
                platform = offersBean.getPlatform();
                if (suggestionData.altType) {
                    type = 3;
                } else {
                    type = 0;
                }
            }

            params.put("suggestion_type", type);
            params.put("suggestion_url", url);
            params.put("suggestion_s", title);
            params.put("s", s);
            params.put("platform", platform);

            UsageHelper.recordUsage("apps_offer_ed", params);
        } else if (data instanceof NormalData) {
            Map<String, Serializable> params = new HashMap<>();
            params.put("error", toErrorCode(lastResponseType));
            UsageHelper.recordUsage("apps_offer_ed", params);
        }
    }

    /**
     * Each call creates a new request key and session key and adds one to pendingCount, so
     * offer-end events recorded afterwards share this rk until flushOfferEnd clears it.
     */
    public void startRequest(String ctpn) {
        requestKey = UniqueIdentifierGeneratorFactory.getGenerator("app_suggestion_rk").generate(null);
        sessionKey = CommonUtils.getSessionKey();
        pendingCount++;
        this.suggestionCtpn = ctpn;
    }

    public void recordCloseButtonClick(List<IOmniboxData> list, int status) {
        if (!enabled) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        IOmniboxData data = list.get(0);
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        Map<String, Serializable> params = new HashMap<>();
        params.put("s", s);
        params.put("sk", sessionKey);
        params.put("rk", requestKey);
        params.put("click_status", status);
        // The type scale here differs from the one in the offer-end events: 2 when the first item
        // is not AppSearchData, 0 when altType is set, 1 otherwise. Only the first list item is
        // inspected.
        int suggestionType = 2;
        if (data instanceof AppSearchData) {
            AppSearchData appSearchData = (AppSearchData)data;
            if (appSearchData.altType) {
                suggestionType = 0;
            } else {
                suggestionType = 1;
            }
        }
        params.put("suggestion_type", suggestionType);
        UsageHelper.recordUsage("business_apps_closebuttion_click", params);
    }

    /**
     * Tags the refresh click with the rk and sk of the most recent startRequest, or empty strings
     * if none has run yet.
     */
    public void recordRefreshClick() {
        if (!enabled) {
            return;
        }
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        Map<String, Serializable> params = new HashMap<>();
        params.put("s", s);
        params.put("sk", sessionKey);
        params.put("rk", requestKey);
        UsageHelper.recordUsage("apps_refresh_clk", params);
    }

    public void recordOfferRequest(String keyword) {
        if (!enabled) {
            return;
        }
        Map<String, Serializable> params = new HashMap<>();
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        params.put("keyname", keyword);
        // The platform and request values are fixed literals, so only the keyword changes between
        // calls.
        params.put("platform", "boai");
        params.put("request", "1");
        UsageHelper.recordUsage("apps_offer_rq", params);
    }

    public void recordKeyboardStatus(boolean isKeyboardShow) {
        if (!enabled) {
            return;
        }
        Map<String, Serializable> params = new HashMap<>();
        final String s = MemoryUtils.getInstance().getString("last_server_s", "");
        params.put("keyboard_isshow", isKeyboardShow);
        UsageHelper.recordUsage("apps_offer_keyboard_status", params);
    }

    public void recordKeyboardClick() {
        if (!enabled) {
            return;
        }
        // Recorded only when the input environment reports this package and an action type of GO
        // or SEARCH, in any letter case; every other combination sends nothing.
        if ("com.android.vending".equals(CommercialEngine.getInstance().getInputEnvironment().getPackageName())) {
            String actionType = CommercialEngine.getInstance().getInputEnvironment().getActionType();
            if ("GO".equalsIgnoreCase(actionType) || "SEARCH".equalsIgnoreCase(actionType)) {
                Map<String, Serializable> params = new HashMap<>();
                params.put("apps_keyboard_clk", true);
                params.put("action_type", actionType);
                UsageHelper.recordUsage("apps_offer_keyboard_clk", params);
            }
        }
    }

    /**
     * The JVM initializes this nested class, and so creates the instance, only when getInstance
     * first reads it.
     */
    private static class SingletonHolder {
        private static final AppSuggestionUsageHelper instance = new AppSuggestionUsageHelper();
    }
}
