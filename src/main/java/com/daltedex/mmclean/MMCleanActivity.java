/*
 * Hosts one clean animation chosen by intent extras and passes its own lifecycle to it. onCreate
 * registers an ACTION_FINISH receiver, reads the type, duration and lock-screen flag, and builds
 * an MMCleanAnimHelper from MemoryManager's memory and app info. Resume, stop, back and destroy
 * are forwarded to the helper. A back press before the animation is done reports phase 1 to
 * MemoryManager.
 */
package com.daltedex.mmclean;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

public class MMCleanActivity extends Activity {
    public static final String EXTRA_ANIM_TYPE = "anim_type";
    public static final String EXTRA_ANIM_DURATION = "anim_duration";
    public static final String EXTRA_TOP_ON_LS = "top_on_ls";
    public static final String ACTION_FINISH = "com.daltedex.mmclean.ACTION_FINISH";
    /**
     * Used when the intent carries no duration; it goes to the factory as the first animation
     * argument.
     */
    private static final long DEFAULT_DURATION = 3000;
    private static final String DEFAULT_ANIM_TYPE = MMCleanAnimFactory.ANIM_ROCKET;

    private MMCleanAnimHelper animHelper;

    private MemoryManager.MMCLeanMemoryInfo memoryInfo;
    private MemoryManager.MMCleanAppInfo appInfo;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH.equals(intent.getAction()) && !isFinishing()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter finishFilter = new IntentFilter(ACTION_FINISH);
        registerReceiver(finishReceiver, finishFilter);
        Intent intent = getIntent();
        if (intent == null) { // check null first
            finish();
        } else {
            // Defaults to false, so the lock-screen flag is added only on request.
            boolean topOnLS = intent.getBooleanExtra(EXTRA_TOP_ON_LS, false);
            if (topOnLS) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
            String type = intent.getStringExtra(EXTRA_ANIM_TYPE);
            // A missing or empty type falls back to rocket, which also keeps a null string out of
            // the factory's switch.
            type = TextUtils.isEmpty(type) ? DEFAULT_ANIM_TYPE : type;
            long duration = intent.getLongExtra(EXTRA_ANIM_DURATION, DEFAULT_DURATION);

            // init animation settings
            memoryInfo = MemoryManager.getInstance(this).getMemoryInfo();
            appInfo = MemoryManager.getInstance(this).getAppInfo();
            animHelper = new MMCleanAnimHelper(this, type, duration, memoryInfo, appInfo);
            animHelper.attach(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        animHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero transition whenever the screen pauses, including when it closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // super first starts finishing, then the animation is released, and phase 1 is reported
        // only if the animation never marked itself done.
        super.onBackPressed();
        animHelper.release();
        if (!animHelper.isDone()) {
            MemoryManager.getInstance(this).notifyAnimPhase1();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        animHelper.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        // Clears MemoryManager's animation listener so it stops pointing at this destroyed
        // activity.
        MemoryManager.getInstance(this).setAnimListener(null);
        animHelper.release();
    }
}
