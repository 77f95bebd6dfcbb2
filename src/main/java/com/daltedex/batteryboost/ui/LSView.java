/*
 * Builds the lock-screen layout in code: a header at the top, a slide strip at the bottom, and
 * between them a time block, an app row and an ad area, chained with RelativeLayout id rules. init
 * loads pixel sizes and the screen height, adds the children, sets the charging state and runs
 * updateLayout. updateLayout picks margins so the whole column fits the screen, and shrinks or
 * hides the time block when it does not. setNativeAds gives ads to the ad view, recomputes the
 * layout for the ad's height, then shows or hides the ad and toggles the slide shimmer through
 * updateSlideState. The remaining public methods each forward to a single child.
 */
package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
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

import com.daltedex.batteryboost.BatteryBoostService;
import com.daltedex.batteryboost.TouchHandler;
import com.daltedex.batteryboost.data.AppInfo;
import com.eldedor.android.mediation.core.NativeAds;

import java.util.List;

public class LSView extends RelativeLayout {

    private static final String TAG = "LSView";

    private Context context;
    private Resources resources;

    private LSTimeView timeView;
    private LSApps appsView;
    /**
     * Package-private, unlike the other children, so code in the same package can reach the ad
     * view directly.
     */
    LSAdView adView;
    private LSHeader header;
    private LSSlideView slideView;

    private TouchHandler touchHandler;

    // layout dimens
    private int headerHeight;
    /**
     * These heights, with headerHeight above, are pixel sizes filled in by the add methods;
     * updateLayout sums them to test whether the column fits.
     */
    private int timeHeight;
    private int appsHeight;
    private int slideHeight;
    /**
     * Default and minimum paddings. The time padding is applied both above and below the time
     * block, so it counts twice in every total in updateLayout.
     */
    private int timeVerticalPadding = 0;
    private int adVerticalPadding = 0;
    private int adBottomPadding = 0;
    private int timeMinPadding = 0;
    private int adMinPadding = 0;
    private int adMinBottomPadding = 0;
    /**
     * Zero until loadDimensions runs, which is the first step of init.
     */
    private int screenHeight = 0;

    // layout views which need modifying at runtime
    private LinearLayout adContainer;
    /**
     * Kept so that updateLayout can change their margins and the time block's visibility after
     * construction.
     */
    private LinearLayout timeContainer;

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

    private void init(Context context) {
        this.context = context;
        resources = getResources();
        // Must run before the add methods and updateLayout, which read the sizes and the screen
        // height it fills.
        loadDimensions();
        addHeader(this.context);
        addSlideView(this.context);
        addTimeView(this.context);
        // The ad container refers by id to the apps view added next; RelativeLayout resolves these
        // rules at layout time, so the add order does not affect placement.
        addAdView(this.context);
        addAppsView(this.context);
        touchHandler = new TouchHandler(this.context);
        // Needs timeView, so it has to come after addTimeView.
        setCharge(BatteryBoostService.mPowerConnected);
        updateLayout();
    }

    private void loadDimensions() {
        screenHeight = resources.getDisplayMetrics().heightPixels;
        // On API 19 and up, the real display height, which includes system bars, replaces the
        // window height from resources; if the window service cannot be obtained, the resource
        // value stays.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager wm = null;
            try {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                screenHeight = realMetrics.heightPixels;
            }
        }
        timeVerticalPadding = resources.getDimensionPixelSize(R.dimen.ls_time_vertical_padding);
        adVerticalPadding = resources.getDimensionPixelSize(R.dimen.ls_ad_vertical_padding);
        // The bottom ad padding equals the top one here, at both default and minimum sizes;
        // updateLayout still treats the two as separate values.
        adBottomPadding = adVerticalPadding;
        timeMinPadding = resources.getDimensionPixelSize(R.dimen.ls_time_vertical_min_padding);
        adMinPadding = resources.getDimensionPixelSize(R.dimen.ls_ad_vertical_min_padding);
        adMinBottomPadding = adMinPadding;
    }

    private void addHeader(Context context) {
        header = new LSHeader(context);
        headerHeight = resources.getDimensionPixelOffset(R.dimen.ls_header_height);
        LayoutParams headerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerLp.addRule(ALIGN_PARENT_TOP);
        // The id lets other children position themselves against this view; the time container is
        // placed below the header.
        header.setId(R.id.lSHeader);
        header.setLayoutParams(headerLp);
        addView(header);
    }

    private void addSlideView(Context context) {
        slideView = new LSSlideView(context);
        slideHeight = resources.getDimensionPixelSize(R.dimen.ls_slide_height);
        LayoutParams slideViewLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, slideHeight);
        slideViewLp.addRule(ALIGN_PARENT_BOTTOM);
        // The ad container is placed above this strip by its id.
        slideView.setId(R.id.lSSlideView);
        slideView.setLayoutParams(slideViewLp);
        addView(slideView);
    }

    // time view container
    private void addTimeView(Context context) {
        timeView = new LSTimeView(context);
        timeHeight = resources.getDimensionPixelOffset(R.dimen.ls_time_height);
        // The time view keeps a fixed height inside a wrap-content container; updateLayout may
        // later reduce this height or hide the container.
        LinearLayout.LayoutParams timeViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, timeHeight);
        timeView.setLayoutParams(timeViewLp);

        timeContainer = new LinearLayout(context);
        timeContainer.setGravity(Gravity.CENTER);
        timeContainer.setOrientation(LinearLayout.VERTICAL);
        timeContainer.addView(timeView);
        timeContainer.setId(R.id.lSTimeView);
        LayoutParams timeContainerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeContainerLp.addRule(RelativeLayout.BELOW, R.id.lSHeader);
        addView(timeContainer, timeContainerLp);
    }

    // ad container
    private void addAdView(Context context) {
        adView = new LSAdView(context);
        adView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams adViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(adViewLp);

        adContainer = new LinearLayout(context);
        adContainer.setGravity(Gravity.CENTER);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.addView(adView);
        adContainer.setId(R.id.lSAdView);
        // Matches the parent but is bounded by the slide strip below and the apps row above, so it
        // takes the leftover space; its margins come from updateLayout.
        LayoutParams adContainerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainerLp.addRule(RelativeLayout.ABOVE, R.id.lSSlideView);
        adContainerLp.addRule(RelativeLayout.BELOW, R.id.lSApps);
        addView(adContainer, adContainerLp);
    }

    private void addAppsView(Context context) {
        appsView = new LSApps(context);
        appsHeight = resources.getDimensionPixelOffset(R.dimen.ls_apps_height);
        LayoutParams appsViewLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appsHeight);
        appsViewLp.addRule(RelativeLayout.BELOW, R.id.lSTimeView);
        appsViewLp.leftMargin = resources.getDimensionPixelOffset(R.dimen.ls_apps_horizontal_margin);
        // The same horizontal margin is applied on both sides.
        appsViewLp.rightMargin = appsViewLp.leftMargin;
        appsView.setId(R.id.lSApps);
        appsView.setLayoutParams(appsViewLp);
        addView(appsView);
    }

    private void updateLayout() {
        int aTop = headerHeight;
        int aSlide = slideHeight;
        int aApps = appsHeight;
        int aTime = timeHeight;
        int sH = screenHeight;
        // The default total uses full paddings. The min total uses minimum paddings. The half-min
        // total also counts only half the time height, using integer division.
        int aTotalHeightDefault = aTop + aApps + aSlide + aTime + timeVerticalPadding * 2 + adVerticalPadding + adBottomPadding;
        int aTotalHeightMin = aTop + aApps + aSlide + aTime + timeMinPadding * 2 + adMinPadding + adMinBottomPadding;
        int aTotalHeightHalfMin = aTop + aApps + aSlide + aTime / 2 + timeMinPadding * 2 + adMinPadding + adMinBottomPadding;

        // Reads the height of the ad view's current content, so setNativeAds calls updateLayout
        // only after handing over the ads.
        int adHeight = adView.getAdViewHeight();
        int aTotalHeightAdMin = aTotalHeightMin + adHeight;
        int aTotalHeightHalfAdMin = aTotalHeightHalfMin + adHeight;
        int overflowMin = aTotalHeightAdMin - sH;
        int overflowHalfMin = aTotalHeightHalfAdMin - sH;
        // The number of pixels by which the default layout exceeds the screen. For example, header
        // 100, apps 200, slide 80, time 300, paddings 2*40+30+30=140 and an ad of 400 sum to 1220,
        // which overflows a 1200-pixel screen by 20, so the next branch is tried.
        int overflow = adHeight + aTotalHeightDefault - sH;

        // reset time height
        ViewGroup.LayoutParams timeViewParams = timeView.getLayoutParams();
        // Restores the full time height and visibility before a branch is chosen, because an
        // earlier call may have cropped or hidden the time block.
        timeViewParams.height = timeHeight;
        timeView.setLayoutParams(timeViewParams);
        timeContainer.setVisibility(VISIBLE);

        // Branches run from roomiest to tightest: default paddings, stretched minimum paddings, a
        // cropped time view, and finally a hidden time block.
        if (overflow <= 0) {
            // set default layout

            RelativeLayout.LayoutParams timeContainerLp =
                    (LayoutParams) timeContainer.getLayoutParams();
            timeContainerLp.topMargin = timeVerticalPadding;
            timeContainerLp.bottomMargin = timeVerticalPadding;
            timeContainerLp.addRule(RelativeLayout.BELOW, R.id.lSHeader);
            timeContainer.setLayoutParams(timeContainerLp);

            RelativeLayout.LayoutParams adContainerLp =
                    (LayoutParams) adContainer.getLayoutParams();
            adContainerLp.topMargin = adVerticalPadding;
            adContainerLp.bottomMargin = adBottomPadding;
            adContainerLp.addRule(RelativeLayout.ABOVE, R.id.lSSlideView);
            adContainerLp.addRule(RelativeLayout.BELOW, R.id.lSApps);
            adContainer.setLayoutParams(adContainerLp);

        } else if (overflowMin <= 0) {
            // decrease padding

            int totalPadding = timeMinPadding * 2 + adMinPadding + adMinBottomPadding;
            // Spare pixels above the minimum layout are shared out in proportion to each minimum
            // padding and added on top of it. For example, 100 spare pixels with minimums of time
            // 10, ad top 20 and ad bottom 20 (total 60) give 16+10=26 above and below the time
            // block and 33+20=53 for each ad margin, with truncation leaving 2 pixels unused.
            int timeMargin = (int) ((sH - aTotalHeightAdMin) * 1.0F * timeMinPadding / totalPadding) + timeMinPadding;
            int adTopMargin = (int) ((sH - aTotalHeightAdMin) * 1.0F * adMinPadding / totalPadding) + adMinPadding;
            int adBottomMargin = (int) ((sH - aTotalHeightAdMin) * 1.0F * adMinBottomPadding / totalPadding) + adMinBottomPadding;

            RelativeLayout.LayoutParams timeContainerLp =
                    (LayoutParams) timeContainer.getLayoutParams();
            timeContainerLp.topMargin = timeMargin;
            timeContainerLp.bottomMargin = timeMargin;
            timeContainerLp.addRule(RelativeLayout.BELOW, R.id.lSHeader);
            timeContainer.setLayoutParams(timeContainerLp);

            RelativeLayout.LayoutParams adContainerLp =
                    (LayoutParams) adContainer.getLayoutParams();
            adContainerLp.topMargin = adTopMargin;
            adContainerLp.bottomMargin = adBottomMargin;
            adContainerLp.addRule(RelativeLayout.ABOVE, R.id.lSSlideView);
            adContainerLp.addRule(RelativeLayout.BELOW, R.id.lSApps);
            adContainer.setLayoutParams(adContainerLp);

        } else if (overflowHalfMin <= 0) {
            // corp time

            RelativeLayout.LayoutParams timeContainerLp =
                    (LayoutParams) timeContainer.getLayoutParams();
            // Minimum paddings everywhere; the remaining overflow is taken from the time view's
            // height below.
            timeContainerLp.topMargin = timeMinPadding;
            timeContainerLp.bottomMargin = timeMinPadding;
            timeContainerLp.addRule(RelativeLayout.BELOW, R.id.lSHeader);
            timeContainer.setLayoutParams(timeContainerLp);

            RelativeLayout.LayoutParams adContainerLp =
                    (LayoutParams) adContainer.getLayoutParams();
            adContainerLp.topMargin = adMinPadding;
            adContainerLp.bottomMargin = adMinBottomPadding;
            adContainerLp.addRule(RelativeLayout.ABOVE, R.id.lSSlideView);
            adContainerLp.addRule(RelativeLayout.BELOW, R.id.lSApps);
            adContainer.setLayoutParams(adContainerLp);

            // Crops the time view by the overflow at minimum paddings. This branch requires
            // overflowMin to be at most timeHeight minus timeHeight/2, so the result is never less
            // than half the time height; for example, 300 cropped by 120 gives 180.
            int corpTimeHeight = timeHeight - overflowMin;
            ViewGroup.LayoutParams timeContainerParams = timeView.getLayoutParams();
            timeContainerParams.height = corpTimeHeight;
            timeView.setLayoutParams(timeContainerParams);

        } else {
            // hide time view

            RelativeLayout.LayoutParams timeContainerLp =
                    (LayoutParams) timeContainer.getLayoutParams();
            timeContainerLp.topMargin = timeMinPadding;
            timeContainerLp.bottomMargin = timeMinPadding;
            timeContainerLp.addRule(RelativeLayout.BELOW, R.id.lSHeader);
            timeContainer.setLayoutParams(timeContainerLp);

            RelativeLayout.LayoutParams adContainerLp =
                    (LayoutParams) adContainer.getLayoutParams();
            adContainerLp.topMargin = adMinPadding;
            adContainerLp.bottomMargin = adMinBottomPadding;
            adContainerLp.addRule(RelativeLayout.ABOVE, R.id.lSSlideView);
            adContainerLp.addRule(RelativeLayout.BELOW, R.id.lSApps);
            adContainer.setLayoutParams(adContainerLp);

            // GONE frees the block's space; RelativeLayout then anchors the apps row through the
            // block's own rule, directly under the header.
            timeContainer.setVisibility(GONE);
        }
    }

    public boolean setNativeAds(NativeAds ads) {
        // Made visible before the layout and the show-or-hide decision; hideAdView reverts this
        // when the result is not visible.
        adView.setVisibility(VISIBLE);
        LSAdView.AdResult result = adView.setNativeAds(ads);
        // Recomputed here because the ad height read by updateLayout depends on the ads just set.
        updateLayout();

        if (result.visible) {
            // delay showing ad
            showAdDelayed();
        } else {
            hideAdView();
        }
        // Runs after the show or hide step, so the slide shimmer matches the ad state.
        updateSlideState();

        return result.visible;
    }

    private void showAdDelayed() {
        adView.setVisibility(VISIBLE);
        // The runnable holds this view and runs 500 ms later through the view's message queue.
        postDelayed(new AdShowRunnable(LSView.this), 500);
    }

    private void hideAdView() {
        adView.setVisibility(INVISIBLE);
    }

    public void onTouch(MotionEvent ev) {
        // Passes the current ads, the ad view and the slide strip so the handler can act on
        // touches over them.
        touchHandler.handleTouch(adView.getNativeAds(), adView, slideView, ev);
    }

    public void setApps(List<AppInfo> appInfos) {
        appsView.setApps(appInfos);
    }

    public void setCharge(boolean charging) {
        timeView.setCharge(charging);
    }

    public void setBatteryProgress(int progress) {
        timeView.setBatteryProgress(progress);
    }

    public boolean hasAd() {
        // Reports whether the ad view currently holds a non-null ad set.
        return adView.getNativeAds() != null;
    }

    public void clearAd() {
        adView.clear();
    }

    public NativeAds getNativeAds() {
        return adView.getNativeAds();
    }

    public void refreshContent() {
        appsView.refresh();
        updateSlideState();
        header.refresh();
    }

    private void updateSlideState() {
        // The slide strip shimmers only while no ad is showing and is dimmed while one is.
        if (! adView.getAdViewState().isShowing()) {
            slideView.show();
        } else {
            slideView.hide();
        }
    }

    public void pauseContent() {
        // Stops the shimmer and dims the strip; refreshContent brings it back through
        // updateSlideState.
        slideView.hide();
        header.pause();
    }

    public void stopContent() {
        header.stop();
    }

    public void setOnSettingsClick(LSHeader.SettingsClickListener listener) {
        header.setOnSettingsClick(listener);
    }
}
