package com.daltedex.touchpal.ai.utils;

import android.os.AsyncTask;

/** The assistant's background tasks: results come back on the main thread. */
public abstract class AiAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
