/*
 * Shows a floating video player in a system overlay window, started by an intent whose extra holds
 * a NewsVideoItem as JSON. onStartCommand builds the window parameters, parses the item, adds the
 * inflated popup layout, sizes the player to a fixed area and registers a screen-state receiver.
 * Each started video submits a FetchVideosTask to a cached thread pool, and mNewsVideoList is the
 * queue that playNext consumes from its front. Bound clients close the popup, return to the
 * full-screen activity or skip through PopupBinder. closeVideoWindow tears down the player, window
 * and receiver, and onDestroy also clears pending handler messages and the queue.
 */
package com.daltedex.smallvideo.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.feeds.FeedsRequestBuilder;
import com.daltedex.smallvideo.fetch.FeedsFetchManager;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.main.VideoListImmersionActivity;
import com.daltedex.smallvideo.media.PopupVideoPlayer;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.util.Logger;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PopupVideoService extends Service {
    private static final String TAG = "PopupVideoService";
    /**
     * Intent extra key whose value is the JSON of the video to play; a missing or empty value
     * makes onStartCommand return without showing anything.
     */
    public static final String POPUP_VIDEO_ITEM = "POPUP_VIDEO_ITEM";

    private static final int FETCH_SUCCESS = 1;
    private static final int FETCH_FAIL = 2;

    /**
     * The two size fields use -1 as "not computed"; calcWindowSize fills them once and they are
     * kept for the life of the service.
     */
    private DisplayMetrics outMetrics;
    private int halfWindowWidth = -1;
    private int popupWindowAreaSize = -1;

    /**
     * Set on each accepted start; closeVideoWindow subtracts it from the current time to get the
     * usage duration it records.
     */
    long mLastStartTime;

    /**
     * Static so isPlaying can be read without a bound instance; startVideoPlayer sets it once the
     * window is added, even when the item has no URL.
     */
    private static boolean isPopupPlaying = false;
    private NewsVideoItem mVideoItem;
    private String mVideoCtid;
    AnalyticsTracker mUsageHelper = new AnalyticsTracker();
    String mSessionId;

    private PopupBinder binder = new PopupBinder();
    public LinearLayout popupLayout;
    public WindowManager.LayoutParams params;
    public WindowManager windowManager;
    PopupVideoPlayer mPlayer;

    private ScreenReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    FeedsFetchManager mFetchManager = new FeedsFetchManager();
    /**
     * Bound to the main looper, so whatever it handles runs on the UI thread that owns the overlay
     * views.
     */
    Handler mHandler = new PopupHandler(this, Looper.getMainLooper());
    /**
     * jumpToNextVideo plays and removes index 0, fetchNewVideos skips fetching while more than one
     * entry remains, and cancelFetchVideo resets it to null.
     */
    ArrayList<NewsVideoItem> mNewsVideoList;

    public static boolean isPlaying() {
        return isPopupPlaying;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind - Thread = " + Thread.currentThread().getName());
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(TAG, "onUnbind - from = " + intent.getStringExtra("from"));
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "PopupVideoService Created");
        // App must be initialised before the session id is read from it.
        App.init(this);
        mSessionId = App.getSessionId();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "PopupVideoService onStartCommand");
        String item = intent.getStringExtra(POPUP_VIDEO_ITEM);
        if (!TextUtils.isEmpty(item)) {
            mLastStartTime = System.currentTimeMillis();
            createPopupWindow();
            processVideoPlayer(item);
            processScreenAction();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated unless new
        // start intents are pending.
        return START_NOT_STICKY;
    }

    private void createPopupWindow() {
        this.params = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 on; older versions use
        // TYPE_SYSTEM_ALERT.
        params.type = android.os.Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the windows behind the popup.
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With END and BOTTOM gravity, x and y are offsets from the right and bottom edges, so
        // zero puts the popup flush in that corner.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        // Wrap content lets the window take the size set on the player's layout params in
        // startVideoPlayer.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void processVideoPlayer(String item) {
        if (!TextUtils.isEmpty(item)) {
            // The FeedsBaseItemAdapter exclusion strategy decides which fields are skipped while
            // parsing; a JSON "null" yields null, which startVideoPlayer's null check absorbs.
            NewsVideoItem itemBean = new GsonBuilder().addDeserializationExclusionStrategy(new FeedsBaseItemAdapter(this)).create().fromJson(item, NewsVideoItem.class);
            startVideoPlayer(itemBean);
        }
    }

    private void startVideoPlayer(NewsVideoItem itemBean) {
        // A previous popup is removed first so a new start replaces the window instead of stacking
        // a second one; a removal failure is logged and the reference is dropped anyway.
        if (popupLayout != null) {
            try {
                windowManager.removeView(popupLayout);
            } catch (RuntimeException ex) {
                Log.e(TAG, "removeView error!!!!!!");
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            }
            popupLayout = null;
        }

        // Inflating with a null parent means the window size comes from params at addView.
        popupLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(
                R.layout.biu_popup_video_layout, null);
        mPlayer = popupLayout.findViewById(R.id.popup_video_player);
        // An addView failure is logged and nothing further is started.
        try {
            windowManager.addView(popupLayout, params);
        } catch (RuntimeException ex) {
            Log.e(TAG, "addView error!!!!!!");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            popupLayout = null;
            mPlayer = null;
            return;
        }
        // Without a URL the empty window stays shown, isPopupPlaying is still set and a fetch is
        // still started.
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getUrl())) {
            mVideoItem = itemBean;
            mVideoItem.setFocus(true);
            mPlayer.setTag(mVideoItem.getNewsItem());
            mPlayer.setVideoItem(itemBean);
            // The ratio list from the item feeds calcPlayerSize; element 0 becomes the width and
            // element 1 the height.
            List<Integer> sizes = calcPlayerSize(mVideoItem.getNewsItem().getRatio());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayer.getLayoutParams();
            lp.width = sizes.get(0);
            lp.height = sizes.get(1);
            mPlayer.setLayoutParams(lp);
            mVideoCtid = mVideoItem.getNewsItem().getNewsId();
            // Element 0 of the image list is passed when present, otherwise null.
            mPlayer.setUp(mVideoCtid, "PopupVideo", mVideoItem.getUrl(), 0, new Object[]{
                    mVideoItem.getNewsItem().getDuration(), 0, mVideoCtid, mVideoItem.getNewsItem().getShareUrl(),
                    mVideoItem.getNewsItem().getLayout(), mVideoItem.getSeekToPosition(),
                    itemBean.getImageList().isEmpty() ? null : itemBean.getImageList().get(0)
            });
            mPlayer.onResumeTrack();
        }
        isPopupPlaying = true;
        // Runs on every started video, but fetchNewVideos only submits a request when at most one
        // video is queued.
        fetchNewVideos();
    }

    @Override
    public void onDestroy() {
        // closeVideoWindow(false) already unregisters the receiver; the second call is absorbed by
        // the catch in unregisterListener before the handler and queue are cleared.
        closeVideoWindow(false);
        unregisterListener();
        cancelFetchVideo();
        super.onDestroy();
    }

    /**
     * isJumping is true when switching to the next video: it skips the usage record, the receiver
     * removal and the background check so the popup session carries on.
     */
    private void closeVideoWindow(boolean isJumping) {
        if (mPlayer != null) {
            mPlayer.onCompletion();
            MediaPlayerManager.getInstance().release();
            if (!isJumping) {
                // For example, a popup started at time t and closed at t + 90000 records 90000 ms.
                long duringMillis = System.currentTimeMillis() - mLastStartTime;
                mUsageHelper.recordUsageTime("popup", duringMillis, mSessionId, "immersive");
            }
            mPlayer = null;
        }
        if (popupLayout != null) {
            try {
                windowManager.removeView(popupLayout);
            } catch (RuntimeException ex) {
                Log.e(TAG, "removeView error!!!!!!");
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            }
            popupLayout = null;
        }
        mVideoItem = null;
        isPopupPlaying = false;
        if (!isJumping) {
            unregisterListener();

            // App is notified only when the top task's activity is not one of this package's
            // classes.
            if (!isDalteDexForeground()) {
                App.onPopupClosedInBackground();
            }
        }
    }

    /**
     * Reads just the top task's top activity and matches "daltedex" in its class name; an empty
     * task list gives false.
     */
    private boolean isDalteDexForeground() {
        ActivityManager am = (ActivityManager) App.getContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName topActivity = runningTaskInfo.topActivity;
            Logger.debug("dev", "class " + topActivity.getClassName());
            return topActivity.getClassName().contains("daltedex");
        }
        return false;
    }

    /**
     * Only the overlay window is removed here; mPlayer, mVideoItem and the screen receiver stay
     * set.
     */
    private void returnToImmersiveAct(int seekPosition) {
        if (mVideoItem != null) {
            if (popupLayout != null) {
                try {
                    windowManager.removeView(popupLayout);
                } catch (RuntimeException ex) {
                    Log.e(TAG, "removeView error!!!!!!");
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                }
                popupLayout = null;
            }
            // The seek position travels inside the serialized item so the activity can resume at
            // the same point.
            mVideoItem.setSeekTo(seekPosition);
            Intent immersiveIntent = new Intent(this, VideoListImmersionActivity.class);
            immersiveIntent.putExtra("FEEDS_BASE_ITEM", new GsonBuilder().addSerializationExclusionStrategy(new FeedsBaseItemAdapter(this)).create().toJson(mVideoItem));
            immersiveIntent.putExtra("from", "popup");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context.
            immersiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(immersiveIntent);
        }
    }

    /**
     * Forwards screen on, screen off and user present broadcasts to mScreenStateListener, which
     * processScreenAction creates before registering this receiver.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private String currentAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            currentAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(currentAction)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(currentAction)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(currentAction)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getApplication().registerReceiver(mScreenReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws; the catch swallows it so close and
     * destroy can both call this.
     */
    private void unregisterListener() {
        try {
            if (mScreenReceiver != null)
                getApplication().unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }


    /**
     * The receiver and listener are created once and reused on later starts, then registered
     * again.
     */
    private void processScreenAction() {
        if (mScreenReceiver == null)
            mScreenReceiver = new ScreenReceiver();
        if (mScreenStateListener == null)
            mScreenStateListener = new ScreenStateHandler(this);
        registerListener();
    }

    // The popup area is that of a 16:9 box half the screen wide.
    private void calcWindowSize() {
        // Example: a 1080 px wide screen gives halfWindowWidth 540 and an area of 540 × 540 × 9 /
        // 16 = 164025 px²; Math.pow returns a double, so the square does not overflow int.
        if(halfWindowWidth == -1 ) {
            outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            halfWindowWidth = (int) (outMetrics.widthPixels * 0.5);
        }
        if (popupWindowAreaSize == -1){
            popupWindowAreaSize = (int) (Math.pow(halfWindowWidth, 2) * 9 / 16);
        }

    }

    // Keeps the popup area constant while fitting the video's aspect ratio.
    private ArrayList<Integer> calcPlayerSize(List<Integer> ratios) {
        calcWindowSize();
        int w = 16;
        int h = 9;
        // Any ratio list that does not have exactly two entries falls back to 16:9.
        if (ratios != null && ratios.size() == 2) {
            w = ratios.get(0);
            h = ratios.get(1);
        }
        // Integer arithmetic throughout: for 16:9 and area 164025, 164025 × 16 / 9 = 291600, so
        // the width is 540 and the height 303; for 9:16 the width is 303 and the height 538. A
        // zero in the ratio throws ArithmeticException.
        int calculatedW = (int) Math.sqrt(popupWindowAreaSize * w / h);
        int calculatedH = calculatedW * h / w;
        ArrayList<Integer> result = new ArrayList<>(2);
        result.add(calculatedW);
        result.add(calculatedH);
        return result;
    }

    class PendingFetch {
        FeedsRequest request;
        ArrayList<FeedsBaseItem> items;

        public PendingFetch(FeedsRequest req, ArrayList<FeedsBaseItem> item) {
            request = req;
            items = item;
        }
    }


    /**
     * The item is removed only after startVideoPlayer, so its fetchNewVideos check still counts
     * it: with two queued, size 2 skips the fetch and one remains afterwards.
     */
    private void jumpToNextVideo() {
        if (mNewsVideoList != null && mNewsVideoList.size() > 0) {
            closeVideoWindow(true);
            startVideoPlayer(mNewsVideoList.get(0));
            Logger.debug(TAG, "start play next video");
            mNewsVideoList.remove(0);
        } else {
            Logger.debug(TAG, "no video to play");
        }
    }

    private void fetchNewVideos() {
        // Fetches only when the queue is null or holds at most one video.
        if (mNewsVideoList != null && mNewsVideoList.size() > 1) {
            Logger.debug(TAG, "no need to fetch");
        } else {
            // Without a current item the request carries an empty source value.
            String from = "";
            if (mVideoItem != null) {
                from = mVideoItem.getNewsItem().getS();
            }
            // All request fields are fixed except s, which comes from the current item's news
            // data.
            FeedsRequest req = new FeedsRequestBuilder()
                    .setOffset(0)
                    .setChannelId(345)
                    .setCount(12)
                    .setLoadType("2")
                    .setCtid("")
                    .setS(from)
                    .build();
            // The task gets a reference to this service along with the request.
            mExecutorService.submit(new FetchVideosTask(this, req));
        }
    }

    private void cancelFetchVideo() {
        // Dropping every pending message and the queue keeps queued handler work from touching a
        // destroyed service.
        mHandler.removeCallbacksAndMessages(null);
        mNewsVideoList = null;
    }

    /**
     * Handed out by onBind; each method runs the matching private operation on this service
     * instance.
     */
    public class PopupBinder extends Binder {
        public PopupVideoService getService() {
            return PopupVideoService.this;
        }

        public void closeWindow() {
            closeVideoWindow(false);
        }

        public void returnToImmersive(int seekPosition) {
            returnToImmersiveAct(seekPosition);
        }

        public void playNext() {
            jumpToNextVideo();
        }
    }
}
