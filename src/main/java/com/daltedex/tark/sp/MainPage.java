package com.daltedex.tark.sp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.tark.sp.ui.LSHeader;
import com.daltedex.tark.sp.ui.LSView;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.util.List;

/**
 * The lock page's main page: LSView with time, battery and the ad. Attached, it shows over the
 * keyguard, follows the battery and closes the page on ACTION_FINISH_BOOST_ACTIVITY (power cut or
 * a call).
 */
public class MainPage implements Page, PageController, View.OnTouchListener {
    private final SPActivity activity;
    private final LSView lsView;
    private boolean attached;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                onBatteryChanged(intent);
            } else if (SPReceiver.ACTION_FINISH_BOOST_ACTIVITY.equals(intent.getAction())) {
                activity.exitReason = "FINISH_ACTION";
                activity.finish();
            }
        }
    };

    public MainPage(SPActivity activity) {
        this.activity = activity;
        lsView = new LSView(activity);
    }

    public void setOnSettingsClickListener(LSHeader.OnSettingsClickListener listener) {
        lsView.setOnSettingsClick(listener);
    }

    @Override
    public void attach(SPActivity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(SPReceiver.ACTION_FINISH_BOOST_ACTIVITY);
        Intent battery = activity.registerReceiver(receiver, filter);
        attached = true;
        if (battery != null) {
            onBatteryChanged(battery);
        }
        loadAd();
    }

    private void onBatteryChanged(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        lsView.setCharge(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        lsView.setBatteryProgress(scale > 0 ? level * 100 / scale : 0);
    }

    /** Asks the ad SDK for the page's ad, unless one is showing. */
    private void loadAd() {
        if (lsView.hasNativeAds()) {
            return;
        }
        final int adSpace = TopAppUtil.getBrowserId();
        AdManager manager = AdManager.getInstance();
        if (manager.findAdsSource(adSpace) == null) {
            manager.createNativeAdsSource(adSpace, 1);
        }
        manager.requestAd(activity, adSpace, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFinished() {
                List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(activity, adSpace);
                if (attached && ads != null && !ads.isEmpty()) {
                    lsView.loadNativeAds(ads.get(0));
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void forwardIntent(Intent intent) {
        lsView.handleIntent(intent);
        loadAd();
    }

    @Override
    public View getView() {
        return lsView;
    }

    @Override
    public void resumeAll() {
        lsView.resume();
    }

    @Override
    public void pauseAll() {
        lsView.pause();
    }

    @Override
    public void stopAll() {
    }

    @Override
    public void destroyAll() {
        if (attached) {
            attached = false;
            activity.unregisterReceiver(receiver);
        }
        lsView.release();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        lsView.forwardTouchEvent(event);
        return false;
    }
}
