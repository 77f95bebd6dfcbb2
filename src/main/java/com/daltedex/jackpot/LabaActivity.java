/*
 * Hosts the jackpot game screen. onCreate builds a life helper and a LabaHelper around it,
 * notifies the show callback, and records which entry view was shown. onResume switches to
 * immersive fullscreen. On the first resume only, it can start play after 400 ms, if the launch
 * intent asked for auto-play and life remains. onPause saves life; onBackPressed and onDestroy set
 * the static isDestroy flag and notify the show callback, and onDestroy also releases both
 * helpers.
 */
package com.daltedex.jackpot;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class LabaActivity extends Activity {

    LabaHelper mLabaHelper; // 抽奖助手
    private JackpotLifeHelper mLifeHelper; // 体力助手
    private boolean hasAutoPlay = false;

    public static final String KEY_AUTOPLAY = "KEY_AUTOPLAY";

    /**
     * Volatile so a check made from another thread sees the latest value.
     */
    public static volatile boolean isDestroy=true;//不在的时候true,在是false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot);
        mLifeHelper = new JackpotLifeHelper(this);
        mLabaHelper = new LabaHelper(this, mLifeHelper);
        mLabaHelper.getShowJackPot().onCreate(this);
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        recordCollect();

    }

    private void recordCollect() {
        int life = mLifeHelper.getLife();
        // A player with zero life is recorded as seeing the add-life entry, and anyone else the go
        // entry. The machine view is recorded each time as well.
        String entry = (life == 0) ? "LABA_DEFAULT_SHOW_FOR_ADD" : "LABA_DEFAULT_SHOW_FOR_GO";
        mLabaHelper.getDataCollect().setDataCollect(entry, true);
        mLabaHelper.getDataCollect().setDataCollect("LABA_MACHINE_SHOW", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        isDestroy = false;
        // Auto-play from the launch intent runs only on the first resume, so returning from
        // another screen does not restart it; later intents go through onNewIntent.
        if (!hasAutoPlay) {
            autoPlayGame(getIntent());
            hasAutoPlay = true;
        }
    }

    private void autoPlayGame(Intent intent) {
        if (intent == null) return;
        boolean isAutoPlay = intent.getBooleanExtra(KEY_AUTOPLAY, false);
        // 有体力, 才自动开始
        if (isAutoPlay && mLifeHelper.isAlive()) {
            // The Handler is created here in onResume, so the delayed task runs on the main thread
            // 400 ms later.
            new Handler().postDelayed(new AutoPlayTask(this), 400);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        autoPlayGame(intent);
        recordCollect();
        // An existing instance that receives a new intent skips onCreate, so the show callback and
        // the data collection calls are repeated here.
        mLabaHelper.getShowJackPot().onCreate(this);
    }

    @Override
    public void onBackPressed() {
        isDestroy = true;
        try {
            super.onBackPressed();
        } catch (Exception e){
            //不处理
            e.printStackTrace();
        }
        mLabaHelper.getShowJackPot().onFinish(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeHelper.save();
    }

    @Override
    protected void onDestroy() {
        // The callback and helper teardown must run before the fields are nulled, because both go
        // through mLabaHelper.
        mLabaHelper.getShowJackPot().onDestroy(this);
        mLabaHelper.destroy();
        isDestroy = true;
        mLifeHelper = null;
        mLabaHelper = null;
        super.onDestroy();
    }

}
