/*
 * A flex layout widget that shows a spinner, passes itself as the callback to trendingLoader, then
 * turns the returned TextViews into its own styled, clickable keyword bubbles. loadData starts a
 * request and a timeout. Whichever comes first of the keyword callback a(ArrayList), the error
 * callback a(int, String) or the timeout task sets responded, and it alone reaches the
 * SearchBuzzListener. The keyword list, the SearchBuzzSetting and the measured/needsRefresh flags
 * are shared by loadData, applySettings and onMeasure, which rebuilds the bubbles again on later
 * passes in modes 3 and 4. Settings must be set before loadData, and child lookups answer only
 * callers whose class name appears in allowedCallers.
 */
package com.cmcm.android.csk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.android.csk.R;
import com.cmcm.android.csk.region.RegionManager;
import com.cmcm.android.csk.model.KeywordItem;
import com.cmcm.android.csk.report.SearchTracker;
import com.cmcm.android.csk.util.BitmapUtils;
import com.cmcm.android.csk.listener.SearchBuzzListener;
import com.cmcm.android.csk.widget.flex.FlexLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchBuzzView extends com.cmcm.android.csk.widget.flex.FlexLayout implements View.OnClickListener,
        com.yahoo.search.android.trending.f.a_2 {
    private static final String TAG = SearchBuzzView.class.getSimpleName();

    /**
     * Created once in the constructor and reused for every load; loadData hands it this view as
     * the callback.
     */
    private com.yahoo.search.android.trending.f.b trendingLoader;
    /**
     * Keywords parsed from the last successful response, in response order; applySettings shows at
     * most getCount of them, and a non-empty list makes setSearchBuzzSetting rebuild at once.
     */
    private List<KeywordItem> keywords = new ArrayList<KeywordItem>();
    private SearchBuzzListener listener;
    /**
     * Set by the first response, error or timeout after loadData and cleared by loadData; while it
     * is set, later callbacks are dropped.
     */
    private boolean responded;
    /**
     * A single instance, so removeCallbacks in loadData can take off a task posted by an earlier
     * load.
     */
    private final Runnable responseTimeoutTask = new ResponseTimeoutTask();
    /**
     * Right-hand compound drawable for keywords whose response view had one; created lazily by
     * loadIcon and kept across rebuilds.
     */
    private Drawable icon;

    private SearchBuzzSetting configs;

    /**
     * Icon size last used for scaling; it starts at 0, so the first configured nonzero size
     * triggers a scale.
     */
    private int iconSize;

    /**
     * Compound drawable padding taken from the first response view that has a nonzero value, then
     * used for every keyword view.
     */
    private int drawablePadding;

    /**
     * whether the view has already been measured since the last refresh
     */
    private boolean measured = false;

    /**
     * whether the measured state has to be reset on the next measure pass
     */
    private boolean needsRefresh = false;

    /**
     * class names that are allowed to access the child views
     */
    private final String allowedCallers = FlexLayout.class.getName() + ViewGroup.class.getName()
            + "android.view.ViewRootImplandroid.view.ViewGroup$ChildListForAccessibility";

    private ProgressBar progressBar;

    public SearchBuzzView(Context context) {
        this(context, null);
    }

    public SearchBuzzView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBuzzView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super setters are called because this class's own overrides of them do nothing.
        super.setFlexWrap(1);
        super.setAlignItems(0);
        super.setAlignContent(0);

        progressBar = new ProgressBar(context);
        trendingLoader = new com.yahoo.search.android.trending.f.b();

        // Until a response arrives, the progress bar is the only child.
        initProgressView();
    }

    /**
     * Callers must have taken the progress bar out first, as loadData does through removeAllViews,
     * because a view can have only one parent.
     */
    private void initProgressView() {
        super.setFlexDirection(0);
        super.setJustifyContent(2);
        addView(progressBar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // check measure changed
        if (needsRefresh) {
            // A rebuild was just made by setSearchBuzzSetting or the keyword callback, so this
            // pass counts as the first one and does not rebuild again.
            measured = false;
            needsRefresh = false;
        }

        if (measured) {
            // re-apply the settings on later measure passes for modes 3 and 4
            if (configs != null) {
                int val = configs.getMode();
                if (val == 3 || val == 4) {
                    applySettings();
                }
            }
        } else {
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     *  set the configuration data,
     *
     * @param settings configuration data
     */
    public final void setSearchBuzzSetting(SearchBuzzSetting settings) {
        this.configs = settings;
        // if the settings are set after the data was loaded, use them immediately
        if (!keywords.isEmpty() && configs != null) {
            applySettings();
            // Makes the next onMeasure treat itself as the first pass, so it skips the mode 3 and
            // 4 rebuild.
            needsRefresh = true;
        }
    }

    /**
     *  begin to load data
     */
    public final void loadData() {
        Log.i(TAG, "loadData()");
        if (configs == null) {
            throw new IllegalStateException("Configuration must be set before loading data,Did you forget to call the " +
                    "method（setSearchBuzzSetting）？");
        }

        // Cleared so the response, error or timeout of this load can report once.
        responded = false;
        removeAllViews();
        initProgressView();

        // The listener is read once per load; a listener changed in the settings later takes
        // effect on the next loadData.
        listener = configs.getListener();
        String region = RegionManager.getInstance().getRegion(getContext());
        if (TextUtils.isEmpty(region)) {
            // Reported through the error callback, which sets responded; no request and no timeout
            // are started in this case.
            this.a(300, "The current country or region is not supported");
        } else {
            measured = false;
            com.yahoo.search.android.trending.e.a_2.a_3 tmp = new com.yahoo
                    .search.android.trending.e.a_2.a_3(configs
                    .getAppId(), com.yahoo.search.android.trending.d.a_2.DEFAULT);
            // Only counts from 1 to 10 are passed on. For example, a count of 12 or 0 is not
            // passed here, while applySettings still caps the views at getCount.
            if (11 > configs.getCount() && configs.getCount() > 0) {
                tmp.a(configs.getCount());
                Log.i(TAG, "loadData()  count:" + configs.getCount());
            }
            tmp.a(configs.getChannelId())
                    .b(region);
            com.yahoo.search.android.trending.e.a_2 request = tmp.a();

            // This view is the callback, so the results arrive in the two a methods below.
            trendingLoader.a(getContext(), this, request);
            // If no response has arrived when the region timeout runs out, ResponseTimeoutTask
            // reports error 301. An earlier load's task is taken off first, so it can't time this
            // one out at its own deadline.
            removeCallbacks(responseTimeoutTask);
            postDelayed(responseTimeoutTask, RegionManager.getInstance().getTimeout(getContext()));
        }
    }

    /**
     * rebuilds the keyword views from the current settings
     */
    private void applySettings() {
        // Called from the keyword callback, from setSearchBuzzSetting once keywords exist, and
        // from onMeasure in modes 3 and 4; it replaces every child, the progress bar included,
        // with fresh keyword views.
        Log.i(getClass().getSimpleName(), "useSettingForView()");
        if (configs != null) {
            // load ads icon
            loadIcon();
            // Modes 2 and 4 share one justify value and mode 3 uses another; any other mode keeps
            // the current flex settings.
            if (configs.getMode() == 4
                    || configs.getMode() == 2) {
                super.setFlexDirection(0);
                super.setJustifyContent(0);
            } else if (configs.getMode() == 3) {
                super.setFlexDirection(0);
                super.setJustifyContent(5);
            }
            SearchBuzzSetting.TextStyle[] styles = configs.getTextStyles();
            removeAllViews();
            System.gc();
            // Example: a count of 6 with 10 keywords gives 6 views; a count of 0 or less gives
            // none.
            int length = Math.min(configs.getCount(), keywords.size());
            FlexLayoutParams newExpParamForView = new FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < length; i++) {
                KeywordItem keyword = keywords.get(i);
                TextView keywordView = null;
                if (styles != null) {
                    // Styles repeat in turn: with 3 styles, the fifth keyword (i = 4) uses
                    // styles[1].
                    SearchBuzzSetting.TextStyle style = styles[i % styles.length];
                    if (style != null) {
                        if (style.useStyleRes) {
                            // use the style resource
                            keywordView = createKeywordView(newExpParamForView, keyword, style.styleRes);
                        } else {
                            keywordView = createKeywordView(newExpParamForView, keyword, 0);
                            // change the default style
                            if (keywordView.getBackground() instanceof StateListDrawable) {
                                StateListDrawable scd = new StateListDrawable();
                                Drawable themeBg = getBubbleDrawable();
                                // The cast holds because configs is non-null here, so
                                // getBubbleDrawable returns a GradientDrawable.
                                Drawable drawable1 = themeBg;
                                ((GradientDrawable)
                                        drawable1).setColor(style.backgroundColor);
                                Drawable drawable = getBubbleDrawable();
                                ((GradientDrawable) drawable).setColor(style.pressedColor);
                                // The pressed entry is added first because a StateListDrawable
                                // uses the first matching entry, and the empty state set matches
                                // every state.
                                scd.addState(new int[]{android.R.attr.state_pressed}, drawable);
                                scd.addState(new int[]{}, themeBg);
                                keywordView.setBackgroundDrawable(scd);
                            } else {
                                keywordView.setBackgroundColor(style.backgroundColor);
                            }
                            keywordView.getBackground().invalidateSelf();
                            keywordView.setTextColor(style.textColor);
                        }
                    }
                }
                if (keywordView == null) {
                    // no style for this keyword: a plain bubble
                    keywordView = createKeywordView(newExpParamForView, keyword, 0);
                }
                if (configs.getTypeface() != null) {
                    keywordView.setTypeface(configs.getTypeface());
                }
                if (configs.getMargins() != null) {
                    ViewGroup.LayoutParams lp = keywordView.getLayoutParams();
                    // Margins are read in the order left, top, right, bottom.
                    if (lp instanceof FlexLayout.FlexLayoutParams) {
                        ((FlexLayout.FlexLayoutParams) lp).leftMargin = configs.getMargins()[0];
                        ((FlexLayout.FlexLayoutParams) lp).topMargin = configs.getMargins()[1];
                        ((FlexLayout.FlexLayoutParams) lp).rightMargin = configs.getMargins()[2];
                        ((FlexLayout.FlexLayoutParams) lp).bottomMargin = configs.getMargins()[3];
                    }
                }
                ViewGroup.LayoutParams lp = keywordView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // adjust the width according to the settings
                if (configs.getMode() == 3 ||
                        configs.getMode() == 4) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (configs.getMode() == 2) {
                    // Mode 2 needs a width to split, so a view that has not been measured yet is
                    // first measured unconstrained.
                    if (getMeasuredWidth() <= 0) {
                        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    }
                    // two columns: half of the available width
                    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    if (lp instanceof FlexLayout.FlexLayoutParams) {
                        width -= ((FlexLayout.FlexLayoutParams) lp).leftMargin * 2;
                        width -= ((FlexLayout.FlexLayoutParams) lp).rightMargin * 2;
                    }
                    // Example: width 1000, padding 20 on each side and margins of 10 on each side
                    // give 1000 - 40 - 20 - 20 = 920, halved to 460.
                    width /= 2;
                    lp.width = width;
                }
                if (keyword.hasIcon()) {
                    // setCompoundDrawables draws the icon at its own bounds, which loadIcon set
                    // above; hasIcon comes from the response view having a right drawable.
                    keywordView.setCompoundDrawables(null, null, icon, null);
                } else {
                    keywordView.setCompoundDrawables(null, null, null, null);
                }
                // A text size of 0 or less keeps the TextView default.
                if (configs.getTextSize() > 0) {
                    keywordView.setTextSize(configs.getTextSize());
                }
                // Padding is read in the order left, top, right, bottom.
                if (configs.getPadding() != null) {
                    keywordView.setPadding(configs.getPadding()[0], configs.getPadding()[1], configs.getPadding()[2], configs.getPadding()[3]);
                }
                if (configs.getGravity() != 0) {
                    // Without a layout, only mode 3 gets a gravity, set later by a posted
                    // GravityTask that runs after the view is added below; in other modes this
                    // branch leaves the gravity unset.
                    if (keywordView.getLayout() == null) {
                        // run in UI thread
                        if (configs.getMode() == 3) {
                            post(new GravityTask(configs.getGravity(), keywordView));
                        }
                    } else {
                        if (configs.getMode() == 3 && measured) {
                            // Resetting first means the following call always changes the gravity
                            // value, even when it equals the current one.
                            keywordView.setGravity(Gravity.NO_GRAVITY);
                        }
                        keywordView.setGravity(configs.getGravity());
                    }
                }
                addView(keywordView);
            }
        }
    }

    /**
     * get bubble drawable resource
     *
     * @return Drawable
     */
    private Drawable getBubbleDrawable() {
        // Returns null only when there are no settings; applySettings calls it only when settings
        // exist.
        if (configs == null) {
            return null;
        }
        // A new drawable on each call, so the normal and pressed bubbles can hold separate colors.
        GradientDrawable background = new GradientDrawable();
        background.mutate();
        // Shape 2 uses the oval radius, shape 1 the small radius, and any other shape keeps square
        // corners.
        if (configs.getShape() == 2) {
            background.setCornerRadius(getResources()
                    .getDimension(R.dimen.oval_corner_radius));
        } else if (configs.getShape() == 1) {
            background.setCornerRadius(getResources()
                    .getDimension(R.dimen.small_corner_radius));
        }
        return background;
    }

    /**
     * loads the commercial icon and sizes it according to the settings
     */
    private void loadIcon() {
        // Loaded once and reused by later rebuilds.
        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.ysbsdk_commercial_icon);
        }
        int[] size = null;
        if (configs != null) {
            size = configs.getIconBounds();
            // Scaling runs only when the configured size differs from the size last used, so
            // repeated rebuilds with the same setting skip it.
            if (icon instanceof BitmapDrawable && iconSize != configs.getIconSize()) {
                iconSize = configs.getIconSize();
                Bitmap rawIcon = ((BitmapDrawable) icon).getBitmap();
                rawIcon = BitmapUtils.scale(rawIcon, iconSize);
                icon = new BitmapDrawable(getResources(), rawIcon);
            }
        }
        if (size == null) {
            // Without configured bounds the icon is drawn at 30 by 30.
            size = new int[]{30, 30};
        }
        icon.setBounds(0, 0, size[0],
                size[1]);
    }

    // the layout properties are controlled by the settings only, so the public setters do nothing

    @Override
    public final void setFlexDirection(int direction) {
    }

    @Override
    public final void setJustifyContent(int justifyContent) {
    }

    @Override
    public final void setFlexWrap(int flexWrap) {
    }

    @Override
    public final void setAlignContent(int alignContent) {
    }

    @Override
    public final void setAlignItems(int alignItems) {
    }

    /**
     * @param index view index
     * @return child view at the index, or null for callers that are not allowed
     */
    @Override
    public final View getChildAt(int index) {
        return hasInvokePermission() ? super.getChildAt(index) : null;
    }

    /**
     * @return the count of child views, or 0 for callers that are not allowed
     */
    @Override
    public int getChildCount() {
        return hasInvokePermission() ? super.getChildCount() : 0;
    }

    /**
     * checks whether the calling class is allowed to access the child views
     *
     * @return true if the caller is allowed
     */
    private boolean hasInvokePermission() {
        // Frame 0 is this method and frame 1 is the child accessor that called it, so frame 2 is
        // the class that called that accessor, which is the one checked.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        boolean hasPermission;
        if (allowedCallers == null) {
            hasPermission = true;
        } else if (allowedCallers.contains(stackTrace[2].getClassName())) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        if (!hasPermission) {
            Log.i(TAG, "checkInvokeClassHavePermission()  c:" + stackTrace[2].getClassName()
                    + "  m:" + stackTrace[2].getMethodName());
        }
        return hasPermission;
    }

    @Override
    public final View getFocusedChild() {
        // Uses the same caller check as getChildAt; callers that fail it get null.
        return hasInvokePermission() ? super.getFocusedChild() : null;
    }

    @Override
    public final void a(ArrayList<TextView> views) {
        // Keywords that come after the timeout or an error has been reported are dropped, as only
        // the first result after loadData reaches the listener. An empty or null list counts as a
        // failure and reports error 302 through the error callback.
        if (responded) {
            return;
        }
        if (views != null && !views.isEmpty()) {
            removeProgressView();
            responded = true;
            // Replaces the previous load's keywords.
            keywords.clear();
            Log.i(TAG, "onTrendingViewReady()   size:" + views.size());
            int index = 1;
            for (TextView view : views) {
                URLSpan[] span = view.getUrls();
                Drawable[] drawables = view.getCompoundDrawables();
                // Only the first nonzero padding is kept.
                if (drawablePadding == 0) {
                    drawablePadding = view.getCompoundDrawablePadding();
                }
                // Each keyword takes the first URL span's URL, whether the view has a right
                // drawable (index 2 in left, top, right, bottom order), its text, and a position
                // counting from 1.
                KeywordItem item = new KeywordItem(span[0].getURL(), drawables[2] != null, view.getText(), index++);
                keywords.add(item);
            }
            Log.i(TAG, "onTrendingViewReady()  use");
            applySettings();

            // A show is reported once per accepted response, after the views are built.
            SearchTracker.getInstance().
                    reportShow(getContext(), configs.getAppId(), configs.getChannelId());

            // Lets the next onMeasure skip its rebuild, since applySettings has just run.
            needsRefresh = true;

            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            // Goes through the error callback, so it also sets responded and reaches onFailure.
            a(302, "null key word return!");
        }
    }

    @NonNull
    private TextView createKeywordView(FlexLayoutParams newExpParamForView, KeywordItem keyword, int styleId) {
        TextView keywordView;
        // A nonzero styleId applies the style resource by wrapping the context in a theme.
        if (styleId != 0) {
            keywordView = new TextView(new ContextThemeWrapper(getContext(), styleId));
        } else {
            keywordView = new TextView(getContext());
        }

        if (styleId == 0) {
            // if this textView was not set styleId, it have a transparent background
            keywordView.setBackgroundDrawable(new StateListDrawable());
        }

        keywordView.setText(keyword.getText());
        keywordView.setCompoundDrawablePadding(drawablePadding);
        // The URL and the 1-based position are stored as tags and read back in onClick.
        keywordView.setTag(R.id.text_click_url, keyword.getUrl());
        keywordView.setTag(R.id.text_click_postion, keyword.getPosition());
        // One line of text, ellipsized at the end when it is too long.
        keywordView.setLines(1);
        keywordView.setAllCaps(false);
        keywordView.setEllipsize(TextUtils.TruncateAt.END);
        keywordView.setLayoutParams(newExpParamForView);
        keywordView.setOnClickListener(this);
        return keywordView;
    }

    private void removeProgressView() {
        // Checks the parent first, so a call made when the bar is already gone does nothing;
        // justify content is then reset from the value 2 that initProgressView set.
        if (progressBar.getParent() instanceof SearchBuzzView) {
            ((SearchBuzzView) progressBar.getParent()).removeView(progressBar);
            super.setJustifyContent(0);
        }
    }

    @Override
    public final void a(int errorCode, String description) {
        // Only the first result after loadData reaches the listener, whether it is a response, an
        // error or the timeout. Later calls do nothing.
        if (!responded) {
            removeProgressView();
            responded = true;
            if (listener != null) {
                listener.onFailure(errorCode, description);
            }
            {
                Log.i(getClass().getSimpleName(), "errorCode - " + errorCode + ":" + description);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only views that carry a String URL tag, as set by createKeywordView, report a click; the
        // position tag is unboxed to int.
        Object url = v.getTag(R.id.text_click_url);
        if (url instanceof String && v instanceof TextView) {
            String search_url = (String) url;
            SearchTracker.getInstance().
                    reportClick(getContext(),
                            configs.getAppId(), configs.getChannelId(),
                            ((TextView) v).getText().toString(), (int) v.getTag
                                    (R.id.text_click_postion));
            if (listener != null) {
                listener.onKeywordClick(search_url);
            }
        }
    }

    /**
     * reports a timeout if no response arrived in time
     */
    private class ResponseTimeoutTask implements Runnable {

        @Override
        public void run() {
            // Keeps the timeout silent once a response or an error has been handled.
            if (!responded) {
                a(301, "response timeout!");
            }
        }
    }

    /**
     * Applies a gravity later on the UI thread, used for mode 3 keyword views that have no layout
     * yet when applySettings runs.
     */
    class GravityTask implements Runnable {
        private int gravity;
        private TextView view;

        GravityTask(int gravity, TextView view) {
            this.gravity = gravity;
            this.view = view;
        }

        @Override
        public void run() {
            view.setGravity(gravity);
        }
    }


}
