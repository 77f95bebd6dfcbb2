/*
 * Shows native ad materials in the keyboard's function bar, inside the supplied barLayout. A
 * background UpdateConfigTask reads two intervals from the mediation function config. Until both
 * are set, scheduleAdRequest only refreshes the config. After that, it posts a delayed
 * RequestAdTask that adds a fetched material to the pendingMaterials queue. tryShowPendingAd takes
 * the oldest queued material and attaches the banner, and showAdView starts a RefreshAdTask loop
 * that keeps replacing the material every autoRefreshInterval. A click or close on the ad removes
 * the pending refresh and hides the bar content.
 */
package com.daltedex.smartinput5.func.adsplugin.functionads;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.growth.EzAlterExperiment;
import com.daltedex.growth.EzAlterWrapper;
import com.daltedex.purchase.IabManager;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.engine.Editor;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.TAsyncTask;
import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.func.removeads.NoAdsPromoUtils;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.RendingColor;
import com.daltedex.smartinput5.ui.RendingColorPosition;
import com.daltedex.smartinput5.ui.control.BannerWidgetControl;
import com.daltedex.smartinput5.ui.control.WindowLayoutKeyboardController;
import com.daltedex.smartinput5.ui.extensionpoint.ExtensionPointType;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IFunctionConfig;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.compat.MaterialImageViewCompat;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuncBarBannerAdsManager {
    /**
     * Ad space id used for every request, fetch and mark call on the mediation manager.
     */
    final int adSpace = NativeAdsSource.smartinput_toolbar_S.getAdSpace();
    /**
     * FIFO queue of fetched but not yet shown materials: QueueMaterialCallback appends, while
     * tryShowPendingAd and RefreshAdTask remove from the front.
     */
    LinkedList<IEmbeddedMaterial> pendingMaterials = new LinkedList<>();
    FunctionBar functionBar;
    Context context;
    Handler handler;
    private static final String OEM_KEYWORD = "oem";

    private static final String TAG = "FuncBarBannerAdsManager";

    private View rootView;
    private RelativeLayout barLayout;
    /**
     * Minimum time since the last close (setting 696) before tryShowPendingAd may show an ad; -1
     * means the config has not been read yet.
     */
    private long interval = -1;
    /**
     * Used as both the minimum gap between queued requests and the delay of the refresh loop; -1
     * means unset.
     */
    long autoRefreshInterval = -1;
    private static final int MAX_PENDING_ADS = 3;

    private FrameLayout adContainer;
    private ImageView closeButton;

    /**
     * A single runnable instance, so cancelAdRequest can remove exactly what scheduleAdRequest
     * posted.
     */
    private Runnable requestAdTask = new RequestAdTask(this);

    /**
     * Kept as one instance so showAdView and the click/close listeners can remove the pending
     * refresh before posting or stopping it.
     */
    Runnable refreshAdTask = new RefreshAdTask(this);

    public FuncBarBannerAdsManager(Context context,
                                   FunctionBar functionBar,
                                   RelativeLayout barLayout) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.functionBar = functionBar;
        this.barLayout = barLayout;
        initView();
    }

    public void initView() {
        // The root view is inflated once and re-added to barLayout on each show; only
        // adContainer's child changes per material.
        rootView = View.inflate(context, R.layout.funcbar_bannerads_layout, null);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ads_lay);
        closeButton = (ImageView) rootView.findViewById(R.id.ads_close);
        closeButton.setOnClickListener(closeClickListener);
        // Config is fetched up front only when the build is not OEM and the remote experiment
        // value is "2"; otherwise intervals stay -1.
        if (!isOemBuild() && isAdsRemoteEnabled())
            new UpdateConfigTask().executeInThreadPool();
    }

    public void scheduleAdRequest() {
        if (isOemBuild() || !isAdsRemoteEnabled())
            return;
        // VIP users never get a request; if the bar is currently showing an ad, its content is
        // hidden as well.
        if (TAccountManager.getInstance().isVip()) {
            if (functionBar != null && functionBar.isHadesAdShowing()) {
                functionBar.setContentVisible(false);
            }
            return;
        }
        // Without both intervals, the config is fetched instead; a later call is needed to
        // actually schedule a request.
        if (!hasIntervalConfig()) {
            new UpdateConfigTask().executeInThreadPool();
        } else {
            // Throttle on the last successful request time: with autoRefreshInterval 60000 and a
            // last request at T, a new request is allowed only after T + 60000 ms.
            if (Settings.getInstance()
                    .getLongSetting(695) + autoRefreshInterval < System.currentTimeMillis()) {
                // Caps the queue at MAX_PENDING_ADS (3), so ads are not fetched faster than they
                // are shown.
                if (pendingMaterials != null && pendingMaterials.size() >= MAX_PENDING_ADS) {
                    return;
                }
                // The request runs 5 seconds later on the main looper, and cancelAdRequest can
                // still remove it in that window.
                handler.postDelayed(requestAdTask, 5000);
            }
        }
    }

    public void tryShowPendingAd() {
        if (isOemBuild())
            return;

        // All three must hold: the experiment returns "2", intervals are configured, and more than
        // interval ms have passed since the last close.
        if (isAdsTriggerEnabled() && hasIntervalConfig() &&
                Settings.getInstance().getLongSetting(696) + interval < System
                        .currentTimeMillis()) {
            // If barLayout is already visible, nothing is shown and the queued material stays for
            // a later call.
            if (barLayout.getVisibility() == View.VISIBLE)
                return;
            if (pendingMaterials != null && !pendingMaterials.isEmpty()) {
                // The material is removed from the queue only after canShowAds passes, so a
                // rejected attempt does not lose it.
                if (canShowAds()) {
                    showMaterial(pendingMaterials.removeFirst());
                    showAdView();
                }
            }
        }
    }

    /**
     * Only removes a request still waiting in its 5 s delay; a request already handed to the
     * mediation manager still completes and may enqueue.
     */
    public void cancelAdRequest() {
        handler.removeCallbacks(requestAdTask);
    }

    final void showMaterial(IEmbeddedMaterial sampleEmbeddedMaterial) {

        View adView;
        // Layout choice follows hasIcon(), and the same check later decides whether loadIcon is
        // called.
        if (sampleEmbeddedMaterial.hasIcon()) {
            adView = View.inflate(context, R.layout.funcbar_ads_layout, null);
        } else {
            adView = View.inflate(context, R.layout.funcbar_ads_no_icon_layout, null);
        }
        MaterialImageViewCompat iconImage = (MaterialImageViewCompat) adView.findViewById(R.id.ad_img);
        TextView title = (TextView) adView.findViewById(R.id.title);
        TextView summery = (TextView) adView.findViewById(R.id.summery);
        View adTag = adView.findViewById(R.id.tag);

        RendingColor rendingColor = RendingColorPosition.PLUGIN_BAR.getRendingColor();
        rendingColor.apply(title);
        rendingColor.apply(summery);
        rendingColor.apply(closeButton);

        title.setText(sampleEmbeddedMaterial.getTitle());
        String description = sampleEmbeddedMaterial.getDescription();
        // An empty or null description leaves the summary text as the layout defines it; otherwise
        // surrounding whitespace is trimmed.
        if (!TextUtils.isEmpty(description)) {
            summery.setText(description.trim());
        }
        if (sampleEmbeddedMaterial.hasIcon()) {
            sampleEmbeddedMaterial.loadIcon(iconImage.getImageView(MaterialManager.getMediationManager()));
        }
        // Click registration and the listener make taps on adView reach materialClickListener,
        // which stops the refresh loop.
        sampleEmbeddedMaterial.registerClickView(context, adView);

        sampleEmbeddedMaterial.setOnMaterialClickListener(materialClickListener);

        // The ad-choice slot gets a new, unattached plain View rather than a view from the layout.
        View btnAdChoice = new View(context);
        ImageView mFlurryBrandMark = (ImageView) adView.findViewById(R.id.opt_out_icon);
        ImageView mFlurryLogo = (ImageView) adView.findViewById(R.id.flurry_logo);
        TextView mCTA = (TextView) adView.findViewById(R.id.go);

        // The mediation manager receives all found views and returns the container view that is
        // actually placed in adContainer.
        View adChoiceViewContainer = MaterialManager.getMediationManager().registerCustomMaterialView(
                new AdLayoutViews(this, adView, title, iconImage, summery, mCTA, btnAdChoice, adTag,
                        mFlurryBrandMark, mFlurryLogo), sampleEmbeddedMaterial);

        // Clearing first keeps only one material view in the container when the refresh loop
        // replaces an ad.
        adContainer.removeAllViews();
        adContainer.addView(adChoiceViewContainer);
    }

    public void showAdView() {
        if (Engine.isInitialized())
            Engine.getInstance().getWidgetManager().getTipWidget().dismiss();

        // Marks the ad space as shown before the banner is attached to barLayout.
        MaterialManager.markShown(adSpace);
        if (barLayout != null) {
            // barLayout is cleared so that rootView is its only child.
            barLayout.removeAllViews();
            barLayout.addView(rootView);
        }

        if (functionBar != null) {
            functionBar.setContentVisible(true);
        }

        // Removing before posting keeps at most one pending refresh, even when showAdView is
        // called again while a refresh is queued.
        handler.removeCallbacks(refreshAdTask);
        handler.postDelayed(refreshAdTask, autoRefreshInterval);

        // Records the current editor's package name under the function-bar-ads statistics path for
        // each show.
        Editor editor = Engine.getInstance().getEditor();
        UserDataCollect.getInstance(context).setItem(
                "show_editor",
                editor.getEditorPackageName(),
                "/STATISTIC/FUNC_BAR_ADS/"
        );
    }

    /**
     * Ads need all of these: an initialized engine, a user who is neither ad-free nor VIP,
     * portrait orientation, docked keyboard mode and a network connection.
     */
    public boolean canShowAds() {
        if (!Engine.isInitialized()) {
            return false;
        }
        if (TAccountManager.getInstance().isAdFree() || TAccountManager.getInstance().isVip()) {
            return false;
        }
        if (Settings.getInstance().getConfig().getOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        if (WindowLayoutKeyboardController.getMode() != WindowLayoutKeyboardController.MODE_DOCK) {
            return false;
        }
        if (!NetworkManager.getInstance().isConnected()) {
            return false;
        }
        return true;
    }

    private OnMaterialClickListener materialClickListener = new MaterialClickListener(this);

    private View.OnClickListener closeClickListener = new CloseClickListener(this);

    /**
     * The promo time is stored in setting 694 only when the promo was actually shown, which starts
     * a new 12-hour wait.
     */
    final void showRemoveAdsPromo() {
        if (shouldShowRemoveAdsPromo()) {
            NoAdsPromoUtils.showPromotion(ExtensionPointType.REMOVE_ADS_BANNER_CLICK.toString(), context);
            Settings.getInstance().setLongSetting(694, System
                    .currentTimeMillis());
        }
    }

    private static final long PROMO_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(12);

    private boolean shouldShowRemoveAdsPromo() {
        // Bool setting 625 must be on; VIP users, a promo within the last 12 hours and missing
        // billing support also block it.
        if (!Settings.getInstance().getBoolSetting(625)) {
            return false;
        } else if (TAccountManager.getInstance().isVip()) {
            return false;
        } else if ((Settings.getInstance().getLongSetting(694) + PROMO_INTERVAL_MILLIS) >= System.currentTimeMillis()) {
            return false;
        } else if (!IabManager.isBillingSupported(context)) {
            return false;
        }

        return true;
    }

    private boolean isAdsTriggerEnabled() {
        // Unlike isAdsRemoteEnabled, this goes through triggerAndGetValue, and only the exact
        // value "2" enables showing.
        if (!TextUtils.equals(EzAlterExperiment.div_func_bar_ads.triggerAndGetValue(), "2")) {
            return false;
        }

        return true;
    }

    private boolean isAdsRemoteEnabled() {
        // The parameter defaults to "1" when absent, so the feature is off unless the remote value
        // is exactly "2".
        if (!TextUtils.equals(EzAlterWrapper.getParamValue(EzAlterExperiment.div_func_bar_ads.getKey(), "1"), "2")) {
            return false;
        }

        return true;
    }

    private boolean hasIntervalConfig() {
        return interval >= 0 && autoRefreshInterval >= 0;
    }

    private boolean isOemBuild() {
        // A channel code or a brand that contains "oem" in any letter case counts as OEM, which
        // turns off requests, config fetches and showing.
        String channel = ConfigurationManager.getInstance(context).getChannelCode();
        if (channel != null && channel.toLowerCase().indexOf(OEM_KEYWORD) != -1)
            return true;
        String brand = ConfigurationManager.getInstance(context).getBrand();
        if (brand != null && brand.toLowerCase().indexOf(OEM_KEYWORD) != -1)
            return true;
        return false;
    }

    private class UpdateConfigTask extends TAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and writes interval and autoRefreshInterval, which the
            // main-thread methods read.
            IFunctionConfig config = MaterialManager.getMediationManager().updateFunctionConfig(adSpace);

            // A missing config string becomes "[]", which leaves both intervals unchanged.
            String configSet = (config.getFunctionConfig() != null) ?
                    config.getFunctionConfig() : new JSONArray().toString();

            try {

                JSONArray jsonArray = new JSONArray(configSet);
                if (jsonArray.length() > 0) {

                    // Only the first array element is read; any further elements are ignored.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // getString throws if "interval" is missing, so then neither field is updated;
                    // optString returns "" for a missing "auto_refresh".
                    String pullInterval = jsonObject.getString("interval");
                    String pullFrequency = jsonObject.optString("auto_refresh");
                    interval = BannerWidgetControl.parseInterval(pullInterval);
                    autoRefreshInterval = BannerWidgetControl.parseInterval(pullFrequency);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Static runnable holding an explicit manager reference; it starts an asynchronous request
     * whose result goes to the queue, not to the screen.
     */
    static class RequestAdTask implements Runnable {
        final FuncBarBannerAdsManager manager;

        RequestAdTask(FuncBarBannerAdsManager manager) {
            this.manager = manager;
        }

        public void run() {
            MaterialManager.getMediationManager().requestMaterial(this.manager.adSpace, new QueueMaterialCallback(this));
        }

        static class QueueMaterialCallback implements LoadMaterialCallBack {
            final RequestAdTask owner;

            QueueMaterialCallback(RequestAdTask owner) {
                this.owner = owner;
            }

            public void onFinished() {
                // Only the first fetched material is queued, even if the fetch returns more.
                List<IEmbeddedMaterial> list = MaterialManager.getMediationManager().fetchEmbeddedMaterial(this.owner.manager.adSpace);
                if (list != null && list.size() > 0) {
                    if (this.owner.manager.pendingMaterials != null) {
                        this.owner.manager.pendingMaterials.addLast(list.get(0));
                    }

                    MaterialManager.markRequest(this.owner.manager.adSpace);
                    // Setting 695 is updated only on success, so a failed or empty request leaves
                    // the throttle open for the next scheduleAdRequest.
                    Settings.getInstance().setLongSetting(695, System.currentTimeMillis());
                }
            }

            /**
             * A failure leaves the queue and the request timestamp unchanged.
             */
            public void onFailed() {
            }
        }
    }

    static class RefreshAdTask implements Runnable {
        final FuncBarBannerAdsManager manager;

        RefreshAdTask(FuncBarBannerAdsManager manager) {
            this.manager = manager;
        }

        public void run() {
            // The refresh runs only while functionBar is null or reports isHadesAdShowing;
            // otherwise it does nothing and does not repost, which ends the loop.
            if (this.manager.functionBar == null || this.manager.functionBar.isHadesAdShowing()) {
                if (this.manager.pendingMaterials != null && !this.manager.pendingMaterials.isEmpty()) {
                    // A queued material is used before any new request, and the next refresh is
                    // posted right away, so the loop keeps running.
                    this.manager.showMaterial(this.manager.pendingMaterials.removeFirst());
                    this.manager.handler.postDelayed(this.manager.refreshAdTask, this.manager.autoRefreshInterval);
                } else {
                    // With an empty queue, a request goes out; its callback decides whether to
                    // show the material and repost.
                    MaterialManager.getMediationManager().requestMaterial(this.manager.adSpace, new ShowMaterialCallback(this));
                }
            }
        }

        static class ShowMaterialCallback implements LoadMaterialCallBack {
            final RefreshAdTask owner;

            ShowMaterialCallback(RefreshAdTask owner) {
                this.owner = owner;
            }

            public void onFinished() {
                List list = MaterialManager.getMediationManager().fetchEmbeddedMaterial(this.owner.manager.adSpace);




                if (list != null && list.size() > 0) {
                    // If the bar stopped showing the ad while the request was in flight, this
                    // returns without reposting, so the loop stops.
                    if (this.owner.manager.functionBar != null && !this.owner.manager.functionBar.isHadesAdShowing()) {
                        return;
                    }

                    this.owner.manager.showMaterial((IEmbeddedMaterial)list.get(0));
                }

                // Reposts even when the fetch returned nothing, so an empty result only skips one
                // cycle.
                this.owner.manager.handler.postDelayed(this.owner.manager.refreshAdTask, this.owner
                        .manager.autoRefreshInterval);
            }

            public void onFailed() {
                // A failed request keeps the loop alive by trying again after autoRefreshInterval.
                this.owner.manager.handler.postDelayed(this.owner.manager.refreshAdTask, this.owner
                        .manager.autoRefreshInterval);
            }
        }
    }

    /**
     * Hands the views found in the inflated ad layout to the mediation manager; getBannerView
     * returns null.
     */
    static class AdLayoutViews implements ICustomMaterialView {
        final FuncBarBannerAdsManager manager;
        final View rootView;
        final TextView titleView;
        final MaterialImageViewCompat iconView;
        final TextView descriptionView;
        final TextView ctaView;
        final View adChoiceView;
        final View adTagView;
        final ImageView optOutView;
        final ImageView flurryLogoView;

        AdLayoutViews(FuncBarBannerAdsManager manager
                , View rootView
                , TextView titleView
                , MaterialImageViewCompat iconView
                , TextView descriptionView
                , TextView ctaView
                , View adChoiceView
                , View adTagView
                , ImageView optOutView
                , ImageView flurryLogoView) {

            this.manager = manager;
            this.rootView = rootView;
            this.titleView = titleView;
            this.iconView = iconView;
            this.descriptionView = descriptionView;
            this.ctaView = ctaView;
            this.adChoiceView = adChoiceView;
            this.adTagView = adTagView;
            this.optOutView = optOutView;
            this.flurryLogoView = flurryLogoView;
        }

        public View getRootView() {
            return this.rootView;
        }

        public View getTitleView() {
            return this.titleView;
        }

        public View getIconView() {
            return this.iconView;
        }

        public View getDescriptionView() {
            return this.descriptionView;
        }

        public View getCTAView() {
            return this.ctaView;
        }

        public View getAdChoiceView() {
            return this.adChoiceView;
        }

        public View getAdTagView() {
            return this.adTagView;
        }

        public ImageView getOptOutView() {
            return this.optOutView;
        }

        public ImageView getFlurryBrandLogo() {
            return this.flurryLogoView;
        }

        public View getBannerView() {
            return null;
        }
    }

    static class MaterialClickListener implements OnMaterialClickListener {
        final FuncBarBannerAdsManager manager;

        MaterialClickListener(FuncBarBannerAdsManager manager) {
            this.manager = manager;
        }

        /**
         * A click stops the refresh loop and calls setContentVisible(false). It does nothing when functionBar is null.
         */
        public void onMaterialClick() {
            if (this.manager.functionBar != null) {
                this.manager.handler.removeCallbacks(this.manager.refreshAdTask);
                this.manager.functionBar.setContentVisible(false);
            }

        }
    }

    static class CloseClickListener implements View.OnClickListener {
        final FuncBarBannerAdsManager manager;

        CloseClickListener(FuncBarBannerAdsManager manager) {
            this.manager = manager;
        }

        /**
         * The close time in setting 696 is what tryShowPendingAd compares against interval; the
         * close statistic and promo check run even when functionBar is null.
         */
        public void onClick(View view) {
            if (this.manager.functionBar != null) {
                this.manager.handler.removeCallbacks(this.manager.refreshAdTask);
                this.manager.functionBar.setContentVisible(false);
                Settings.getInstance().setLongSetting(696, System.currentTimeMillis());
            }

            UserDataCollect.getInstance(this.manager.context).setItem("close", 1, "/STATISTIC/FUNC_BAR_ADS/");
            this.manager.showRemoveAdsPromo();
        }
    }
}
