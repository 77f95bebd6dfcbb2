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
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IFunctionConfig;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.compat.MaterialImageViewCompat;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows native ads in the function bar. Materials are fetched ahead of time into a queue, shown
 * when the bar is free, and then rotated by a refresh loop.
 */
public class FuncBarBannerAdsManager {
    final int adSpace = NativeAdsSource.smartinput_toolbar_S.getAdSpace();
    /**
     * Materials fetched but not yet shown, oldest first.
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
     * A value of -1 means no config has been loaded yet. Once loaded, this is the wait after the
     * close time stored in setting 696.
     */
    private long interval = -1;
    /**
     * A value of -1 means no config has been loaded yet. Once loaded, this is the delay for the
     * refresh loop and the minimum age of the last fetch time in setting 695.
     */
    long autoRefreshInterval = -1;
    private static final int MAX_PENDING_ADS = 3;

    private FrameLayout adContainer;
    private ImageView closeButton;

    private Runnable requestAdTask = new FuncBarBannerAdsManager$1(this);

    Runnable refreshAdTask = new FuncBarBannerAdsManager$2(this);

    public FuncBarBannerAdsManager(Context context,
                                   FunctionBar functionBar,
                                   RelativeLayout barLayout) {
        this.context = context;
        // Posted tasks touch views, so they must run on the main thread whatever thread builds
        // this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.functionBar = functionBar;
        this.barLayout = barLayout;
        initView();
    }

    public void initView() {
        rootView = View.inflate(context, R.layout.funcbar_bannerads_layout, null);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ads_lay);
        closeButton = (ImageView) rootView.findViewById(R.id.ads_close);
        closeButton.setOnClickListener(closeClickListener);
        // Config is loaded in the background. Until it arrives, both intervals stay -1 and nothing
        // is requested or shown.
        if (!isOemBuild() && isAdsRemoteEnabled())
            new UpdateConfigTask().executeInThreadPool();
    }

    /**
     * Queues a fetch 5000 ms from now once the last successful fetch is older than
     * autoRefreshInterval. For example, a fetch at time T with a 60000 ms interval allows a new
     * one after T+60000.
     */
    public void scheduleAdRequest() {
        if (isOemBuild() || !isAdsRemoteEnabled())
            return;
        if (TAccountManager.getInstance().isVip()) {
            if (functionBar != null && functionBar.isHadesAdShowing()) {
                functionBar.setContentVisible(false);
            }
            return;
        }
        // Without intervals there is nothing to compare against, so this call only loads the
        // config.
        if (!hasIntervalConfig()) {
            new UpdateConfigTask().executeInThreadPool();
        } else {
            if (Settings.getInstance()
                    .getLongSetting(695) + autoRefreshInterval < System.currentTimeMillis()) {
                // The queue limit is checked only here, when a fetch is scheduled.
                if (pendingMaterials != null && pendingMaterials.size() >= MAX_PENDING_ADS) {
                    return;
                }
                handler.postDelayed(requestAdTask, 5000);
            }
        }
    }

    /**
     * Shows the oldest queued material once interval has passed since the last close. For example,
     * a close at T with a 3600000 ms interval allows one after T+3600000.
     */
    public void tryShowPendingAd() {
        if (isOemBuild())
            return;

        if (isAdsTriggerEnabled() && hasIntervalConfig() &&
                Settings.getInstance().getLongSetting(696) + interval < System
                        .currentTimeMillis()) {
            // A bar that is already visible is left alone, so a shown ad is not replaced here.
            if (barLayout.getVisibility() == View.VISIBLE)
                return;
            if (pendingMaterials != null && !pendingMaterials.isEmpty()) {
                if (canShowAds()) {
                    showMaterial(pendingMaterials.removeFirst());
                    showAdView();
                }
            }
        }
    }

    public void cancelAdRequest() {
        handler.removeCallbacks(requestAdTask);
    }

    /**
     * Builds the ad view for one material and puts it into the container as the only child.
     */
    final void showMaterial(IEmbeddedMaterial sampleEmbeddedMaterial) {

        View adView;
        // The icon layout and the icon load both depend on hasIcon, so a no-icon material never
        // has an icon loaded.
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
        rendingColor.a(title);
        rendingColor.a(summery);
        rendingColor.a(closeButton);

        title.setText(sampleEmbeddedMaterial.getTitle());
        String description = sampleEmbeddedMaterial.getDescription();
        // An empty or null description leaves the summary view as inflated.
        if (!TextUtils.isEmpty(description)) {
            summery.setText(description.trim());
        }
        if (sampleEmbeddedMaterial.hasIcon()) {
            sampleEmbeddedMaterial.loadIcon(iconImage.getImageView(MaterialManager.getMediationManager()));
        }
        sampleEmbeddedMaterial.registerClickView(context, adView);

        sampleEmbeddedMaterial.setOnMaterialClickListener(materialClickListener);

        // This blank view is handed over as the ad-choice view.
        View btnAdChoice = new View(context);
        ImageView mFlurryBrandMark = (ImageView) adView.findViewById(R.id.opt_out_icon);
        ImageView mFlurryLogo = (ImageView) adView.findViewById(R.id.flurry_logo);
        TextView mCTA = (TextView) adView.findViewById(R.id.go);

        View adChoiceViewContainer = MaterialManager.getMediationManager().registerCustomMaterialView(
                new FuncBarBannerAdsManager$3(this, adView, title, iconImage, summery, mCTA, btnAdChoice, adTag,
                        mFlurryBrandMark, mFlurryLogo), sampleEmbeddedMaterial);

        // Clearing first keeps only one ad in the container.
        adContainer.removeAllViews();
        adContainer.addView(adChoiceViewContainer);
    }

    /**
     * Puts the root view into the bar, replacing its contents, and starts the refresh loop.
     */
    public void showAdView() {
        if (Engine.isInitialized())
            Engine.getInstance().getWidgetManager().l().i();

        MaterialManager.markShown(adSpace);
        if (barLayout != null) {
            barLayout.removeAllViews();
            barLayout.addView(rootView);
        }

        if (functionBar != null) {
            functionBar.setContentVisible(true);
        }

        // Removing the callback first keeps a single refresh loop running even if this method is
        // called again.
        handler.removeCallbacks(refreshAdTask);
        handler.postDelayed(refreshAdTask, autoRefreshInterval);

        Editor editor = Engine.getInstance().getEditor();
        UserDataCollect.getInstance(context).setItem(
                "show_editor",
                editor.getEditorPackageName(),
                "/STATISTIC/FUNC_BAR_ADS/"
        );
    }

    /**
     * Ads show only when all of these hold: the engine is initialized, both account checks are
     * false, the screen is portrait, the controller returns 0 and the network check passes.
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
        if (WindowLayoutKeyboardController.a() != 0) {
            return false;
        }
        if (!NetworkManager.getInstance().isConnected()) {
            return false;
        }
        return true;
    }

    private OnMaterialClickListener materialClickListener = new FuncBarBannerAdsManager$4(this);

    private View.OnClickListener closeClickListener = new FuncBarBannerAdsManager$5(this);

    /**
     * Setting 694 stores the time the promo was last shown. It drives the 12-hour throttle.
     */
    final void showRemoveAdsPromo() {
        if (shouldShowRemoveAdsPromo()) {
            NoAdsPromoUtils.a(ExtensionPointType.REMOVE_ADS_BANNER_CLICK.toString(), context);
            Settings.getInstance().setLongSetting(694, System
                    .currentTimeMillis());
        }
    }

    /**
     * 12 hours is 43200000 ms.
     */
    private static final long PROMO_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(12);

    private boolean shouldShowRemoveAdsPromo() {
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
        // Only the value "2" enables the trigger.
        if (!TextUtils.equals(EzAlterExperiment.div_func_bar_ads.triggerAndGetValue(), "2")) {
            return false;
        }

        return true;
    }

    private boolean isAdsRemoteEnabled() {
        // The default here is "1", so the feature stays off unless "2" is stored.
        if (!TextUtils.equals(EzAlterWrapper.a(EzAlterExperiment.div_func_bar_ads.getKey(), "1"), "2")) {
            return false;
        }

        return true;
    }

    private boolean hasIntervalConfig() {
        return interval >= 0 && autoRefreshInterval >= 0;
    }

    /**
     * Matches "oem" anywhere in the channel or the brand, ignoring case. A null value counts as no
     * match.
     */
    private boolean isOemBuild() {
        String channel = ConfigurationManager.getInstance(context).getChannelCode();
        if (channel != null && channel.toLowerCase().indexOf(OEM_KEYWORD) != -1)
            return true;
        String brand = ConfigurationManager.getInstance(context).getBrand();
        if (brand != null && brand.toLowerCase().indexOf(OEM_KEYWORD) != -1)
            return true;
        return false;
    }

    /**
     * Reads the first config entry into the two intervals.
     */
    private class UpdateConfigTask extends TAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            IFunctionConfig config = MaterialManager.getMediationManager().updateFunctionConfig(adSpace);

            String configSet = (config.getFunctionConfig() != null) ?
                    config.getFunctionConfig() : new JSONArray().toString();

            try {

                JSONArray jsonArray = new JSONArray(configSet);
                if (jsonArray.length() > 0) {

                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // getString throws when "interval" is absent, so then neither field changes.
                    // optString gives "" for a missing "auto_refresh".
                    String pullInterval = jsonObject.getString("interval");
                    String pullFrequency = jsonObject.optString("auto_refresh");
                    interval = BannerWidgetControl.a(pullInterval);
                    autoRefreshInterval = BannerWidgetControl.a(pullFrequency);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
