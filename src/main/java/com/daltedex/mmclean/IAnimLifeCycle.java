/*
 * Lifecycle contract for each clean animation hosted by MMCleanActivity.
 */
package com.daltedex.mmclean;

import android.app.Activity;

public interface IAnimLifeCycle {
    void attach(Activity activity);
    void resume();
    void stop();
    void release();
    boolean isDone();

}
