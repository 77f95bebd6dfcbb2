/*
 * Wraps the animation built by MMCleanAnimFactory and forwards each lifecycle call to it. When the
 * factory returns null for an unknown type, every call does nothing and isDone returns false, so
 * the hosting activity never has to check for null.
 */
package com.daltedex.mmclean;

import android.app.Activity;

public class MMCleanAnimHelper implements IAnimLifeCycle {
    private Activity activity;
    private String animType;
    private long duration;
    private MemoryManager.MMCLeanMemoryInfo memoryInfo;
    private MemoryManager.MMCleanAppInfo appInfo;
    private IAnimLifeCycle anim;

    /**
     * The activity is stored, but attach uses the activity passed to it.
     */
    public MMCleanAnimHelper(Activity activity, String animType, long duration, MemoryManager.MMCLeanMemoryInfo memoryInfo, MemoryManager.MMCleanAppInfo appInfo) {
        this.activity = activity;
        this.animType = animType;
        this.duration = duration;
        this.memoryInfo = memoryInfo;
        this.appInfo = appInfo;
        anim = MMCleanAnimFactory.create(this.animType, this.duration, this.memoryInfo, this.appInfo);

    }

    @Override
    public void attach(Activity activity) {
        if (anim != null) {
            anim.attach(activity);
        }
    }

    @Override
    public void resume() {
        if (anim != null) {
            anim.resume();
        }
    }

    @Override
    public void stop() {
        if (anim != null) {
            anim.stop();

        }
    }

    @Override
    public void release() {
        if (anim != null) {
            anim.release();

        }
    }

    @Override
    public boolean isDone() {
        return anim != null && anim.isDone();
    }
}
