package com.daltedex.jackpot.net;

import android.os.AsyncTask;

/**
 * An AsyncTask that can also run on the shared thread pool, so tasks run side by side.
 */
public abstract class TAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeInThreadPool(Params... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
