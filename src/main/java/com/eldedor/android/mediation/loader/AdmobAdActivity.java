/*
 * Routes each activity launch from the AdMob ad screen through a browser-launch helper first,
 * falling back to the normal launch and logging its exceptions instead of propagating them.
 */
package com.eldedor.android.mediation.loader;

import android.content.Intent;

import com.google.android.gms.ads.AdActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.utility.Utility;

public class AdmobAdActivity extends AdActivity {
    public void startActivity(Intent intent) {
        if (!Utility.tryLaunchByBrowser(getApplicationContext(), intent)) {
            try {
                super.startActivity(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
