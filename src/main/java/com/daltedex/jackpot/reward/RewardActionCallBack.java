/*
 * Reward action that completes by calling a URL. The constructor requires action_url from the
 * action JSON. doAction tells the listener it has started and issues a GET on a background task,
 * and the task's outcome becomes finished, failed or canceled on the listener.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;

import com.daltedex.jackpot.net.TAsyncTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardActionCallBack extends RewardAction {

    private String mUrl;
    private CallbackTask mCallbackTask;

    public RewardActionCallBack(Reward reward, JSONObject action) throws JSONException {
        super(reward, action);
        mUrl = action.getString("action_url");
    }

    @Override
    public void doAction(Context context) {
        // A new tap first cancels any earlier request, which fires that task's cancel callback
        // before the new start.
        if (mCallbackTask != null) {
            mCallbackTask.cancel(true);
        }
        mActionListener.onActionStarted();
        mCallbackTask = new CallbackTask();
        mCallbackTask.executeInThreadPool(mUrl);
    }

    private class CallbackTask extends TAsyncTask<String, Object, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Returns the HTTP status, or 0 when the URL is malformed or the request throws
            // IOException. Both timeouts are 30 seconds.
            int code = 0;
            String url = params[0];
            HttpURLConnection connection = null;
            try {
                URL u = new URL(url);
                connection = (HttpURLConnection) u.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                code = connection.getResponseCode();

            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return code;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only status 200 counts as success; 204, 302 or the 0 from an exception all report
            // failure.
            if (result == 200) {
                mActionListener.onActionFinished();
            } else {
                mActionListener.onActionFailed();
            }
        }

        @Override
        protected void onCancelled() {
            mActionListener.onActionCanceled();
        }
    }

    @Override
    public void cancelAction() {
        // Cancels the pending request before the superclass cleanup.
        if (mCallbackTask != null) {
            mCallbackTask.cancel(true);
        }
        super.cancelAction();
    }

}
