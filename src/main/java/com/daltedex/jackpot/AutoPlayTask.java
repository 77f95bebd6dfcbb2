package com.daltedex.jackpot;

import java.lang.ref.WeakReference;

/**
 * Plays one round on a game screen that is still open; the screen is held weakly so the delayed
 * task does not keep it alive.
 */
class AutoPlayTask implements Runnable {
    private final WeakReference<LabaActivity> mActivity;

    AutoPlayTask(LabaActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        LabaActivity activity = mActivity.get();
        if (activity != null && !activity.isFinishing() && activity.mLabaHelper != null) {
            activity.mLabaHelper.playGame();
        }
    }
}
