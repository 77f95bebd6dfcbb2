/*
 * Wraps one FeedCard as a daily news item and starts loading its image as soon as it is built. The
 * loader listener either keeps the bitmap as a drawable, or marks the item failed and calls
 * DailyNewsHelper.recordFailed so the helper moves on. Callers poll getImageDrawable, call onShow
 * once the item is displayed, call onClick to open the card's action URL in WebViewActivity, and
 * call destroy to recycle the bitmap.
 */
package com.daltedex.tark.funfeed.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.tark.funfeed.R;
import com.daltedex.tark.funfeed.card.CardHelper;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.WebViewActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DailyNews {

    private static final String TAG = "DailyNewsHelper";

    private Context mContext;
    DailyNewsHelper mCacheHelper;
    FeedCard mCard;
    BitmapDrawable mImageDrawable;
    boolean mImageLoadFailed = false;
    private boolean mShownRecorded = false;
    private boolean mClickRecorded = false;
    private long mLastClickTime = 0;

	public DailyNews(Context context, FeedCard card, DailyNewsHelper cacheHelper) {
		// Keeps the application context, so the stored context is never an activity passed in by a
		// caller.
		mContext = context.getApplicationContext();
		mCard = card;
		mCacheHelper = cacheHelper;
		// The drawable stays null until onLoadingComplete runs, and DailyNewsHelper.getDailyNews
		// treats a null drawable as not ready.
		ImageLoader.getInstance().loadImage(mCard.getImageUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageLoadFailed = true;
                // Lets the helper skip this id from now on and, if this is its current item,
                // promote the next one.
                mCacheHelper.recordFailed(mCard.getId());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mImageDrawable =  new BitmapDrawable(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
	}

    public String getId() {
        return mCard.getId();
    }

    public String getTitle() {
        return mCard.getTitle();
    }

    public String getDescription() {
        return mCard.getDescription();
    }

    public String getSummary() {
        return mCard.getSummary();
    }

    public String getActionTitle() {
        // Falls back to the localized read-more text when the card's action title is null or
        // empty.
        return (!TextUtils.isEmpty(mCard.getActionTitle()))
                ? mCard.getActionTitle() : mContext.getResources().getString(R.string.daily_news_notice_read_more);
    }

    public void onShow() {
        // Reported at most once per instance; recordShown also moves the helper past this item
        // when it is the current one.
        if (!mShownRecorded) {
            CardHelper.reportShow(mCard);
            mCacheHelper.recordShown(mCard.getId());
            mShownRecorded = true;
        }
    }

    public void onClick(Context context, Intent intent) {
        long now = System.currentTimeMillis();
        // Opens the page at most once per second: clicks at 5000 ms and 5600 ms open it once, and
        // a click at 6100 ms opens it again.
        if (now - mLastClickTime > 1000) {
            Intent pushIntent = WebViewActivity.getWebViewIntent(mContext, mCard.getActionUrl(), mCard.getTitle(), mCard.getId());
            pushIntent.putExtra("from", "daily_news");
            pushIntent.putExtra("SHOW_EXIT_ADS", true);
            // The lock-screen flag is copied only when the caller's intent carries it.
            if (intent != null && intent.hasExtra("SHOW_WHEN_LOCKED")) {
                pushIntent.putExtra("SHOW_WHEN_LOCKED", intent.getBooleanExtra("SHOW_WHEN_LOCKED", false));
            }
            try {
                mContext.startActivity(pushIntent);
            } catch (Exception e) {
            }
            // Set even when startActivity throws, so a failed launch still starts the one-second
            // window.
            mLastClickTime = now;
        }
        // Sent once per instance, whether or not the debounce above let the page open.
        if (!mClickRecorded) {
            CardHelper.reportClick(mCard);
            mClickRecorded = true;
        }
    }

    public Drawable getImageDrawable() {
        return mImageDrawable;
    }

    public boolean loadImageFailed() {
        return mImageLoadFailed;
    }

    public void destroy() {
        // After recycling, the drawable returned by getImageDrawable must not be drawn again.
        if (mImageDrawable != null && mImageDrawable.getBitmap() != null) {
            try {
                mImageDrawable.getBitmap().recycle();
            } catch (Exception e) {
            }
        }
    }
}
