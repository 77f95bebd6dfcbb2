/*
 * Builds a layered screen inside a RelativeLayout, with a header pinned to the top, a slide view
 * pinned to the bottom, a time container below the header, an apps row below that, and an ad
 * container filling whatever lies between the apps row and the slide view. Each constructor runs
 * init once, which reads sizes, creates the children and then calls layoutViews. layoutViews adds
 * up the fixed heights and the ad height reported by LSAdManager, compares the total with the real
 * screen height, and picks one of four spacing modes: full padding, shared padding, a shrunk time
 * view or a hidden time view. loadNativeAds lays the screen out again after new ad content
 * arrives. resume, pause and release pass the lifecycle on to the header, the ad manager and the
 * optional apps provider.
 */
package com.daltedex.tark.sp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltedex.batteryboost.ui.LSSlideView;
import com.daltedex.batteryboost.ui.LSTimeView;
import com.daltedex.tark.sp.InitState;
import com.daltedex.tark.sp.R;
import com.daltedex.tark.sp.SPService;
import com.daltedex.tark.sp.data.AppInfo;
import com.eldedor.android.mediation.core.NativeAds;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class LSView extends RelativeLayout {
    private static final String TAG = LSView.class.getSimpleName();

    private Context context;
    private LSHeader header;
    private LSSlideView slideView;
    private LSApps apps;
    private View appsView;
    private LSTimeView timeView;
    private LSAdManager adManager;
    private LinearLayout timeContainer;
    private Resources resources;
    /**
     * Pixel heights that layoutViews adds up to work out how much vertical space is left for the
     * ad.
     */
    private int headerHeight;
    private int slideHeight;
    private int appsHeight;
    /**
     * Set only when InitState has an apps provider; appsHeight always holds whichever apps height
     * was actually used.
     */
    private int customAppsHeight;
    private int timeHeight;

    /**
     * Preferred gaps around the time container and the ad, with the min variants used when space
     * is short; all stay 0 until initDimensions runs.
     */
    private int timeVerticalPadding = 0;
    private int adVerticalPadding = 0;
    private int adVerticalPaddingBottom = 0;
    private int timeMinPadding = 0;
    private int adMinPadding = 0;
    private int adMinPaddingBottom = 0;

    private int screenHeight = 0;

    /**
     * Every constructor delegates to init, so the children are built the same way whether the view
     * is created in code or inflated.
     */
    public LSView(Context context) {
        super(context);

        init(context);
    }

    public LSView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Order matters: initDimensions must run first, setCharge needs timeView, and layoutViews runs
     * last because it reads every height set above and the adManager made in initAdView.
     */
    private void init(Context context) {
        this.context = context;
        resources = getResources();

        initDimensions();

        initHeader(this.context);
        initSlideView(this.context);
        initTimeView(this.context);

        // Only one of appsView or apps is ever created, so apps stays null when a provider exists,
        // and setApps and resume check for that.
        if (InitState.hasAppsProvider()) {
            initAppsView(this.context);
        } else {
            initAppsList(this.context);
        }

        initAdView(this.context);

        setCharge(SPService.powerConnected);

        layoutViews();
    }

    /**
     * If getSystemService throws, windowManager stays null and screenHeight keeps the
     * DisplayMetrics value, which can be smaller than the real display.
     */
    private void initDimensions() {
        //getDisplayMetrics获取到的高度并不是屏幕真实高度，高分屏执行该句后往往会变小。也不同于getSize
        screenHeight = resources.getDisplayMetrics().heightPixels;
        //19: kitkat system get real size of display directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dpMetrics = null;
            WindowManager windowManager = null;
            Display display = null;
            try {
                windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
                dpMetrics = new DisplayMetrics();
                display.getRealMetrics(dpMetrics);
                screenHeight = dpMetrics.heightPixels;
            }
        }

        timeVerticalPadding = resources.getDimensionPixelSize(R.dimen.ls_time_vertical_padding);
        adVerticalPadding = resources.getDimensionPixelSize(R.dimen.ls_ad_vertical_padding);
        // The bottom ad gaps copy the top ones, so the ad gets symmetric margins, and both values
        // take part in the layoutViews sums.
        adVerticalPaddingBottom = adVerticalPadding;

        timeMinPadding = resources.getDimensionPixelSize(R.dimen.ls_time_vertical_min_padding);
        adMinPadding = resources.getDimensionPixelSize(R.dimen.ls_ad_vertical_min_padding);
        adMinPaddingBottom = adMinPadding;
    }

    private void initHeader(Context context) {
        header = new LSHeader(context);

        // getDimensionPixelOffset truncates, while getDimensionPixelSize (used for the slide
        // height) rounds and never returns 0 for a nonzero dimension, so the layoutViews sums mix
        // both rules.
        headerHeight = resources.getDimensionPixelOffset(R.dimen.ls_header_height);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The id is the anchor for the time container's BELOW rule.
        header.setId(R.id.lockScreenHeader);
        header.setLayoutParams(layoutParams);

        addView(header);
    }

    private void initSlideView(Context context) {
        slideView = new LSSlideView(context);

        slideHeight = resources.getDimensionPixelSize(R.dimen.ls_slide_height);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, slideHeight);
        // The ad container is placed ABOVE this view, so the slide height comes out of the space
        // left for the ad.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        slideView.setId(R.id.lockScreenSlideView);
        slideView.setLayoutParams(layoutParams);

        addView(slideView);
    }

    private void initTimeView(Context context) {
        timeView = new LSTimeView(context);

        timeHeight = resources.getDimensionPixelOffset(R.dimen.ls_time_height);
        // timeView has a fixed height inside a container that wraps its content, so changing this
        // height in layoutViews resizes the whole container.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, timeHeight);

        timeView.setLayoutParams(timeParams);

        timeContainer = new LinearLayout(context);
        timeContainer.setGravity(Gravity.CENTER);
        timeContainer.setOrientation(LinearLayout.VERTICAL);
        timeContainer.addView(timeView);

        // The id sits on the container, not on timeView, so the apps row anchors below the
        // container and layoutViews margins apply to it.
        timeContainer.setId(R.id.lockScreenTimeView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.lockScreenHeader);

        addView(timeContainer, layoutParams);
    }

    private void initAdView(Context context) {
        // Its MATCH_PARENT height is clipped by the ABOVE and BELOW rules; LSAdManager receives
        // the container and decides what goes inside it.
        LinearLayout adContainer = new LinearLayout(context);
        adContainer.setGravity(Gravity.CENTER);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.setId(R.id.lockScreenAdView);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.lockScreenSlideView);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.lockScreenApps);
        addView(adContainer, layoutParams);

        // layoutViews and the ad-related public methods rely on this being non-null.
        adManager = new LSAdManager(this.context, adContainer);
    }

    private void initAppsView(Context context) {
        // The provider's height is used both as the layout height and as appsHeight in the
        // layoutViews sums.
        appsView = InitState.getAppsProvider().createView(context);
        customAppsHeight = InitState.getAppsProvider().getViewHeight(context);
        appsHeight = customAppsHeight;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, customAppsHeight);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.lockScreenTimeView);
        int margin = resources.getDimensionPixelOffset(R.dimen.ls_apps_horizontal_margin);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        // Both apps branches use the id lockScreenApps, so the ad container's BELOW rule works
        // whichever one was built.
        appsView.setId(R.id.lockScreenApps);
        appsView.setLayoutParams(layoutParams);

        addView(appsView);
    }

    private void initAppsList(Context context) {
        apps = new LSApps(context);
        appsHeight = resources.getDimensionPixelOffset(R.dimen.ls_apps_height);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, appsHeight);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.lockScreenTimeView);
        int margin = resources.getDimensionPixelOffset(R.dimen.ls_apps_horizontal_margin);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        apps.setId(R.id.lockScreenApps);
        apps.setLayoutParams(layoutParams);

        addView(apps);
    }

    // 根据ad view的实际高度确定如何布局各 View
    private void layoutViews() {
        // Since this is 0, the first branch only tests whether everything fits with the preferred
        // gaps.
        int requiredMinHeightByAd = 0;
        int requiredHeightByNoAds = headerHeight + slideHeight + appsHeight + timeHeight
                + timeVerticalPadding * 2 + adVerticalPadding + adVerticalPaddingBottom;
        int requiredMinHeightByTime = headerHeight + slideHeight + appsHeight + timeHeight
                + timeMinPadding * 2 + adMinPadding + adMinPaddingBottom;
        int requiredMinHeightByTimeHalf = headerHeight + slideHeight + appsHeight + timeHeight / 2
                + timeMinPadding * 2 + adMinPadding + adMinPaddingBottom;

        int adHeight = adManager.getAdHeight();

        int minTimeOverflow = requiredMinHeightByTime + adHeight - screenHeight;
        int minTimeHalfOverflow = requiredMinHeightByTimeHalf + adHeight - screenHeight;

        // This resets the time height and visibility first, so a shrunk or hidden time left by an
        // earlier call is undone when a smaller ad now fits.
        ViewGroup.LayoutParams timeParams = timeView.getLayoutParams();
        timeParams.height = timeHeight;
        timeView.setLayoutParams(timeParams);
        timeContainer.setVisibility(VISIBLE);

        // Its layout params are cast to RelativeLayout.LayoutParams below, so the ad view must be
        // a direct child of a RelativeLayout.
        View adView = adManager.getAdView();

        // Example: header 100, slide 150, apps 200, time 300, time gap 40, ad gap 30 and screen
        // 1200 give a no-ads height of 890, so any ad of 310 or less keeps the full gaps.
        if (requiredHeightByNoAds + adHeight - screenHeight <= requiredMinHeightByAd) {
            // 完全适应ad，没有ad时也没有变化
            LayoutParams timeContainerLP = (LayoutParams)timeContainer.getLayoutParams();
            timeContainerLP.topMargin = timeVerticalPadding;
            timeContainerLP.bottomMargin = timeVerticalPadding;
            timeContainerLP.addRule(RelativeLayout.BELOW, R.id.lockScreenHeader);
            timeContainer.setLayoutParams(timeContainerLP);

            LayoutParams adLP = (LayoutParams)adView.getLayoutParams();
            adLP.topMargin = adVerticalPadding;
            adLP.bottomMargin = adVerticalPaddingBottom;
            adLP.addRule(RelativeLayout.ABOVE, R.id.lockScreenSlideView);
            adLP.addRule(RelativeLayout.BELOW, R.id.lockScreenApps);
            adView.setLayoutParams(adLP);
        } else if (minTimeOverflow <= 0) {  //如果时间和广告的最小间隔是能适应屏幕
            // Example with min gaps of 10 and a 350 ad: 790+350-1200 = -60, so offset is 60 and
            // the min gap total is 40. Each gap gets 60*10/40+10 = 25, and the four gaps sum to
            // 100, which is the 40 of min gaps plus the 60 offset. If all min gaps are 0, the
            // float division yields NaN, which casts to 0.
            int offset = screenHeight - requiredMinHeightByTime - adHeight;
            int addUpPadding = (int) (offset * 1f * timeMinPadding / (timeMinPadding * 2 + adMinPadding + adMinPaddingBottom)) + timeMinPadding;
            int addUpAdPadding = (int) (offset * 1f * adMinPadding / (timeMinPadding * 2 + adMinPadding + adMinPaddingBottom)) + adMinPadding;
            int addUpAdPaddingBottom = (int) (offset * 1f * adMinPaddingBottom / (timeMinPadding * 2 + adMinPadding + adMinPaddingBottom)) + adMinPaddingBottom;

            LayoutParams timeContainerLP = (LayoutParams) timeContainer.getLayoutParams();
            timeContainerLP.topMargin = addUpPadding;
            timeContainerLP.bottomMargin = addUpPadding;
            timeContainerLP.addRule(RelativeLayout.BELOW, R.id.lockScreenHeader);
            timeContainer.setLayoutParams(timeContainerLP);

            LayoutParams adLP = (LayoutParams) adView.getLayoutParams();
            adLP.topMargin = addUpAdPadding;
            adLP.bottomMargin = addUpAdPaddingBottom;
            adLP.addRule(RelativeLayout.ABOVE, R.id.lockScreenSlideView);
            adLP.addRule(RelativeLayout.BELOW, R.id.lockScreenApps);
            adView.setLayoutParams(adLP);
        } else if (minTimeHalfOverflow <= 0) {
            LayoutParams timeContainerLP = (LayoutParams)timeContainer.getLayoutParams();
            // Example with a 500 ad: the full-time overflow is 90 but the half-time total 640+500
            // is 60 under the screen, so min gaps are used and the time view shrinks as below.
            timeContainerLP.topMargin = timeMinPadding;
            timeContainerLP.bottomMargin = timeMinPadding;
            timeContainerLP.addRule(RelativeLayout.BELOW, R.id.lockScreenHeader);
            timeContainer.setLayoutParams(timeContainerLP);

            LayoutParams adLP = (LayoutParams)adView.getLayoutParams();
            adLP.topMargin = adMinPadding;
            adLP.bottomMargin = adMinPaddingBottom;
            adLP.addRule(RelativeLayout.ABOVE, R.id.lockScreenSlideView);
            adLP.addRule(RelativeLayout.BELOW, R.id.lockScreenApps);
            adView.setLayoutParams(adLP);

//  以下为时间压缩后也无法适应屏幕，需要进一步压缩时间大小的处理逻辑
            int buffer = screenHeight - (adHeight + requiredMinHeightByTimeHalf);
            ViewGroup.LayoutParams timeSmallParams = timeView.getLayoutParams();
            // buffer is never negative in this branch, so the time view is at least half its
            // normal height; in the example it is 150+60 = 210.
            timeSmallParams.height = timeHeight / 2 + buffer;
            timeView.setLayoutParams(timeSmallParams);

        } else {    //放弃时间
            // Even half the time view overflows, for example with a 600 ad (640+600-1200 = 40), so
            // the min gaps are kept and the time container is removed from the layout with GONE.
            LayoutParams timeContainerLP = (LayoutParams)timeContainer.getLayoutParams();
            timeContainerLP.topMargin = timeMinPadding;
            timeContainerLP.bottomMargin = timeMinPadding;
            timeContainerLP.addRule(RelativeLayout.BELOW, R.id.lockScreenHeader);
            timeContainer.setLayoutParams(timeContainerLP);

            LayoutParams adLP = (LayoutParams)adView.getLayoutParams();
            adLP.topMargin = adMinPadding;
            adLP.bottomMargin = adMinPaddingBottom;
            adLP.addRule(RelativeLayout.ABOVE, R.id.lockScreenSlideView);
            adLP.addRule(RelativeLayout.BELOW, R.id.lockScreenApps);
            adView.setLayoutParams(adLP);

//     隐藏时间
            timeContainer.setVisibility(GONE);
        }
    }


    /**
     * showNativeAds runs first so the ad status and height reflect the new content, then the slide
     * visibility, the ad view and the whole layout are updated in that order; the result of
     * showNativeAds is returned.
     */
    public boolean loadNativeAds(NativeAds nativeAds) {
        boolean result = adManager.showNativeAds(nativeAds);
        updateSlideState();
        adManager.refreshAdView();
        layoutViews();
        return result;
    }

    /**
     * Touches go to the ad manager together with slideView.
     */
    public void forwardTouchEvent(MotionEvent ev) {
        adManager.handleTouchEvent(ev, slideView);
    }

    /**
     * This does nothing when the apps row comes from a provider, since apps is then null.
     */
    public void setApps(List<AppInfo> models) {
        if (apps != null) {
            apps.setApps(models);
        }
    }

    public void setCharge(boolean charge) {
        timeView.setCharge(charge);
    }

    public void setBatteryProgress(int batteryProgress) {
        timeView.setBatteryProgress(batteryProgress);
    }

    /**
     * True only when the ad manager holds a non-null NativeAds.
     */
    public boolean hasNativeAds() {
        return getNativeAds() != null;
    }

    public NativeAds getNativeAds() {
        return adManager.getNativeAds();
    }

    /**
     * The slide visibility is re-decided here because pause always hides it.
     */
    public void resume() {
        if (apps != null) {
            apps.refresh();
        }
        updateSlideState();

        header.resume();
        if (InitState.hasAppsProvider()) {
            InitState.getAppsProvider().resume();
        }

        adManager.resume();
    }

    /**
     * The slide view is shown only while the ad manager reports no ad showing.
     */
    private void updateSlideState() {
        if (!adManager.getAdStatus().isShowing()) {
            slideView.show();
        } else {
            slideView.hide();
        }
    }

    public void pause() {
        slideView.hide();

        header.pause();
        if (InitState.hasAppsProvider()) {
            InitState.getAppsProvider().pause();
        }
    }

    /**
     * This frees the ad manager, the header and the optional provider; the child views stay
     * attached.
     */
    public void release() {
        adManager.release();

        header.release();
        if (InitState.hasAppsProvider()) {
            InitState.getAppsProvider().release();
        }
    }

    /**
     * Intents go only to the ad manager.
     */
    public void handleIntent(Intent intent) {
        adManager.handleIntent(intent);
    }

    public void setOnSettingsClick(LSHeader.OnSettingsClickListener listener) {
        header.setOnSettingsClick(listener);
    }
}
