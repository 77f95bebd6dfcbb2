/*
 * Wraps a BannerView in an inflated layout with a close button and turns closing into three
 * effects. The banner's active item is taken from BannerView.destroyAndGetItem, handed to a
 * registered CloseListener, and the time since construction is sent to analytics. Full-screen
 * requests from the banner adapter close the banner first, then open VideoListImmersionActivity
 * with that item as JSON. The closed flag lets the close path run only once, until
 * addFirstVideoItem opens it again.
 */
package com.daltedex.smallvideo.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.main.VideoListImmersionActivity;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.view.adapter.BannerAdapter;

public class BannerVideoView extends LinearLayout implements View.OnClickListener, BannerAdapter.OnFullScreenListener {

    private String TAG = "BannerVideoView";

    protected ImageView closeButton;
    private BannerView bannerView;
    private AnalyticsTracker analytics;
    private String sessionId;

    /**
     * Set once in initView, so the duration reported on close is measured from construction;
     * addFirstVideoItem does not reset it.
     */
    private long startTime;

    /**
     * Guards the close path so it runs once; addFirstVideoItem clears it again.
     */
    private boolean closed;

    /**
     * Item returned by the last close, or null until the banner has been closed.
     */
    protected NewsVideoItem currentItem;

    public BannerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BannerVideoView(Context context) {
        this(context, null);
    }

    public BannerVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Wires the close button and the banner's full-screen callback to this view, then records an
     * entry event under the app session id; the duration event on close reuses that id.
     */
    private void initView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.biu_banner_video_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(itemView, layoutParams);

        closeButton = (ImageView) itemView.findViewById(R.id.biu_close_banner);
        bannerView = (BannerView) itemView.findViewById(R.id.biu_banner);
        bannerView.setOnFullScreenListener(this);

        closeButton.setOnClickListener(this);

        analytics = new AnalyticsTracker();
        startTime = System.currentTimeMillis();
        sessionId = App.getSessionId();
        analytics.trackEntry("banner", sessionId);

    }

    CloseListener closeListener;

    @Override
    public void onClick(View v) {
        // The closed check stops a second close, such as onDestroy after onFullScreen, from
        // destroying the banner and reporting the item and duration twice.
        if (v.getId() == R.id.biu_close_banner && !closed) {
            Logger.error("BannerVideoView", "onClick");
            if (bannerView != null) {
                closed = true;
                currentItem = bannerView.destroyAndGetItem();
                Logger.info(TAG, "mBanner.onDestroy(), item = [%s]", currentItem);
                if (closeListener != null) {
                    closeListener.onItemClosed(currentItem);
                }

                long duration = System.currentTimeMillis() - startTime;
                analytics.trackDuration("banner", duration, sessionId);
            }
        }
    }

    public void closeBanner() {
        if (closeButton != null) {
            // performClick routes through onClick, so programmatic closes take the same guarded
            // path and reach the listener.
            closeButton.performClick();
        }
    }

    public void addFirstVideoItem(NewsVideoItem item) {
        if (bannerView != null) {
            // Reopens the close path, so a later close destroys the banner and reports again.
            closed = false;
            bannerView.addFirstVideoItem(item);
        }

    }

    @Override
    public void onFullScreen(boolean needShare) {
        Logger.info("BannerVideoView", "onFullScreen");
        // Closing first fills currentItem with the banner's active item after its progress was
        // saved, and the intent below carries that item.
        closeBanner();
        Intent intent = new Intent(getContext(), VideoListImmersionActivity.class);
        // The item closed above is handed to the immersion screen as JSON
        String json = new com.google.gson.GsonBuilder()
                .addSerializationExclusionStrategy(new ItemSerializer(this))
                .create()
                .toJson(currentItem);
        intent.putExtra("FEEDS_BASE_ITEM", json);
        intent.putExtra("from", "banner");
        intent.putExtra("play_position", currentItem.getSeekToPosition());
        // Needed because startActivity may be called from a non-Activity context here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NEED_SHARE", needShare);
        getContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        Logger.info("BannerVideoView", "onDestroy");
        // Destroying goes through close, so it reports the item and records the duration unless already closed.
        closeBanner();
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public interface CloseListener {

        void onItemClosed(NewsVideoItem item);

    }

}
