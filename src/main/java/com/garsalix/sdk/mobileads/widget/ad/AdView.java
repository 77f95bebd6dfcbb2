/*
 * A base ad container that renders its content once, on the first attach to a window, and reports
 * lifecycle events to one AdViewStateListener. Subclasses supply setData and render. The flags
 * mHasAdded and mHasExposed make the added and exposed callbacks fire at most once each.
 * onDetachedFromWindow reports how long the view was attached, measured from the time set on
 * attach. A deep link, when the device can open it, makes the container take every touch and
 * report clicks to the listener.
 */
package com.garsalix.sdk.mobileads.widget.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.sdk.ads.R;
import com.garsalix.sdk.mobileads.exception.AdError;
import com.garsalix.sdk.mobileads.exception.AdException;
import com.garsalix.sdk.mobileads.model.bean.Ad;
import com.garsalix.sdk.mobileads.model.bean.DeepLinkInfo;
import com.garsalix.sdk.mobileads.report.AdReporter;
import com.garsalix.sdk.mobileads.utils.AppUtils;
import com.garsalix.sdk.mobileads.utils.DensityUtils;
import com.garsalix.sdk.mobileads.utils.LoggerUtils;

import java.util.ArrayList;

/**
 * T is the data type that a subclass accepts in setData.
 */
public abstract class AdView<T> extends FrameLayout {

    public static final String TAG = "AdView";

    public static final int DESTROY_DELAY = 3000;

    protected Context mContext;
    protected AdViewStateListener mViewLoadListener;
    protected Ad mAd;
    protected Handler mHandler;

    private boolean mHasAdded = false;
    private boolean mHasExposed = false;
    /**
     * Set on each attach and read on detach, so the reported duration covers only the latest
     * attachment.
     */
    private long mStartTime;//render逻辑的开始时间

    private int mClickX = 0;
    private int mClickY = 0;
    protected boolean mWithAdLabel;

    protected boolean mDestroyed = false;
    private boolean mInterceptTouchEvent;

    public AdView(@NonNull Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void withAdLabel() {
        mWithAdLabel = true;
    }

    public void setViewLoadListener(AdViewStateListener listener) {
        mViewLoadListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mStartTime = System.currentTimeMillis();
        try {
            if (mDestroyed) {
                // A destroyed view is not rendered again. Throwing here sends the specific destroy
                // error through the same path as other render failures.
                throw new AdException(AdError.ERROR_RENDER_UI_AFTRE_DESTROY);
            }
            notifyViewAdded();
        } catch (AdException e) {
            // Any other exception from render becomes the generic render error, so a failure on
            // attach never leaves the view without a listener callback.
            notifyViewLoadError(e.getError());
        } catch (Exception e) {
            notifyViewLoadError(AdError.ERROR_RENDER_UI_ERROR);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing is reported for an ad without an id.
        if (mAd == null || TextUtils.isEmpty(mAd.adId)) {
            return;
        }

        if (mAd.exposureConfig != null && mAd.exposureConfig.ignoredEvents != null
                && mAd.exposureConfig.ignoredEvents.size() > 0) {
            final ArrayList<String> atype = mAd.exposureConfig.ignoredEvents;
            // Ignored event codes from the ad's exposure config: "13" always skips the report,
            // "13-1" skips it only after exposure, and "13-2" skips it only when the view was
            // never exposed.
            if (atype.contains("13")) {
                return;
            }
            if (atype.contains("13-1") && mHasExposed) {
                return;
            }
            if (atype.contains("13-2") && !mHasExposed) {
                return;
            }
        }

        LoggerUtils.d(TAG, "this = " + this);
        long durationExposed = System.currentTimeMillis() - mStartTime;
        // The exposure flag is 1 if notifyExposed ran during this view's life and 2 otherwise. For
        // example, an unexposed view detached 4000 ms after attaching reports (2, 4000).
        int exposure = 2;
        if (mHasExposed) {
            exposure = 1;
        }
        AdReporter.getInstance().reportViewDuration(mAd, exposure, durationExposed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stores the coordinates of the latest finger lift, relative to this view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mClickX = (int) ev.getX();
            mClickY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once setInterceptTouchEvent has been called, this view takes every touch before its
        // children see it, so its own click listener handles the tap.
        return super.onInterceptTouchEvent(event) || mInterceptTouchEvent;
    }

    public void appendAdLabel() {
        // With no ad or property, the type stays 0 and the text label is used. A negative type
        // means no label at all.
        int type = 0;
        if (mAd != null && mAd.property != null) {
            type = mAd.property.adLabelType;
        }

        if (type < 0) {
            return;
        }

        if (type == 1) {
            // The 15 dp icon is converted to pixels for the current screen density and placed in
            // the top-end corner.
            int size = DensityUtils.dip2px(getContext(), 15);
            FrameLayout.LayoutParams adlayoutParam = new FrameLayout.LayoutParams(size,
                    size);
            adlayoutParam.gravity = Gravity.TOP | Gravity.END;
            ImageView iv = new ImageView(getContext());
            iv.setBackgroundResource(R.mipmap.sniper_ad_label);
            addView(iv, adlayoutParam);
        } else {
            FrameLayout.LayoutParams adlayoutParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            TextView adLabel = new TextView(getContext());
            // The padding, text size and margins are plain numbers rather than dp values, so their
            // size on screen changes with density.
            adLabel.setPadding(2, 2, 2, 2);
            adLabel.setBackgroundColor(0x66000011);
            adLabel.setText("AD");
            adLabel.setTextSize(11);
            adLabel.setTextColor(Color.WHITE);
            adlayoutParam.leftMargin = 10;
            adlayoutParam.topMargin = 10;
            addView(adLabel, adlayoutParam);
        }
    }

    public abstract void setData(T data);

    public void setInterceptTouchEvent() {
        mInterceptTouchEvent = true;
    }

    protected void notifyViewAdded() {
        // Makes render run only once. The flag is set only after render and the listener both
        // finish, so if render throws, a later attach tries again.
        if (mHasAdded) {
            return;
        }
        long startTimeMllis = System.currentTimeMillis();
        render();
        LoggerUtils.d(TAG, "Render cost time:" + (System.currentTimeMillis() - startTimeMllis));
        if (mViewLoadListener != null) {
            mViewLoadListener.onViewAdded();
        }
        mHasAdded = true;
    }

    protected void notifyExposed() {
        if (mHasExposed) {
            return;
        }
        if (mViewLoadListener != null) {
            mViewLoadListener.onViewExposed();
        }
        mHasExposed = true;
    }

    protected void notifyViewLoadError(AdError error) {
        if (mViewLoadListener != null) {
            mViewLoadListener.onViewLoadError(error);
        }
    }

    protected abstract void render();

    protected void checkDeepLink(DeepLinkInfo info) {
        if (needProcessDeeplink(info)) {
            setInterceptTouchEvent();
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //由调用方业务接管
                    if (mViewLoadListener != null) {
                        notifyViewClicked("");
                    }
                }
            });
        }
    }

    protected boolean needProcessDeeplink(DeepLinkInfo info) {
        // All three checks must pass: info exists, it carries a deep link, and AppUtils reports
        // that the device can open it.
        return info != null && info.hasDeepLink() && AppUtils.canOpenDeepLink(getContext(), info.deepLink);
    }

    public void notifyViewClicked(String detailUrl) {
        if (mViewLoadListener != null) {
            mViewLoadListener.onViewClicked(detailUrl);
        }
    }

    public void destroy() {
        // Only sets the flag. The next onAttachedToWindow then reports the destroy error instead
        // of rendering.
        mDestroyed = true;
    }
}
