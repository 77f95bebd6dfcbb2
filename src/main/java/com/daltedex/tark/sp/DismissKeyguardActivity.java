/*
 * Shows an activity whose window asks the system to dismiss the keyguard, then runs a DismissTask
 * 200 ms after each create or new intent. launch starts it from any context, and onDestroy drops
 * any pending task so none runs after the activity is gone.
 */
package com.daltedex.tark.sp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DismissKeyguardActivity extends Activity {
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        scheduleDismiss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        if (handler == null) {
            handler = new Handler();
        }
        // Clearing pending callbacks first means repeated intents restart the 200 ms delay instead
        // of queuing several DismissTask runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DismissTask(this), 200);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, DismissKeyguardActivity.class);
        // NEW_TASK lets callers without an activity context start it, and NO_HISTORY keeps it off
        // the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
