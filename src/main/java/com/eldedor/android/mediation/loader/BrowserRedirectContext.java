/*
 * Wraps a Context given to ad SDKs so that activity launches and lifecycle registrations are
 * redirected. Browser-bound intents are sent to AdUriRedirectActivity, and AdMob AdActivity
 * intents to AdmobAdActivity. All other intents launch unchanged. getApplicationContext returns
 * the wrapper itself, so code that asks for the application context still goes through these
 * overrides. The real application context is reached only through super, for callback registration
 * and as the package for the replacement activities.
 */
package com.eldedor.android.mediation.loader;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.android.gms.ads.AdActivity;
import com.eldedor.android.mediation.utility.Utility;

class BrowserRedirectContext extends ContextWrapper {

    public BrowserRedirectContext(Context base) {
        super(base);
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        // Callbacks go to the real application context, reached through super because this class's
        // getApplicationContext returns the wrapper.
        super.getApplicationContext().registerComponentCallbacks(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.getApplicationContext().unregisterComponentCallbacks(callback);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Returns null when registration throws IllegalArgumentException, which is logged instead
        // of being passed to the caller.
        Intent intent = null;
        try {
            intent = getBaseContext().registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return intent;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // An IllegalArgumentException, such as for a receiver that was never registered, is logged
        // and swallowed.
        try {
            getBaseContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returning the wrapper keeps later startActivity calls made on the "application context"
        // routed through the override below.
        return this;
    }

    @Override
    public void startActivity(Intent intent) {
        if (Utility.isBrowserIntent(this, intent)) {
            // The original component is saved so the fallback below can restore it.
            ComponentName component = intent.getComponent();
            intent.setClass(super.getApplicationContext(), AdUriRedirectActivity.class); // 浏览器跳转改由AdUriRedirectActivity处理
            try {
                super.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setComponent(component); // 恢复原组件，以正常方式启动
                super.startActivity(intent);
            }
        } else {
            // The null checks let intents with no explicit component fall through to a plain
            // launch.
            if (intent.getComponent() != null &&
                    intent.getComponent().getClassName() != null &&
                    intent.getComponent().getClassName().equals(AdActivity.class.getName())) {
                launchAdmob(intent);
            } else {
                super.startActivity(intent);
            }
        }
    }

    private void launchAdmob(Intent intent) {
        intent.setClass(super.getApplicationContext(), AdmobAdActivity.class);
        super.startActivity(intent);
    }
}
