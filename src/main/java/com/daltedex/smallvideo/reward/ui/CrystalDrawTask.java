package com.daltedex.smallvideo.reward.ui;

/** Shows a crystal image on the UI thread. */
class CrystalDrawTask implements Runnable {

    private final CrystalImage crystal;
    private final int resId;

    CrystalDrawTask(CrystalImage crystal, int resId) {
        this.crystal = crystal;
        this.resId = resId;
    }

    @Override
    public void run() {
        crystal.setImageResource(resId);
    }
}
