package com.daltedex.rnstore;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** A screen that shows the store session's React root view, running the module it names. */
public abstract class BaseStoreActivity extends Activity implements DefaultHardwareBackBtnHandler {
    protected abstract String getModuleName();

    protected ReactNativeHost getReactHost() {
        return StoreSession.getReactNativeHost();
    }

    /** Shows the session's root view here, starting the app in it if the service has not. */
    protected void initReactView() {
        ReactRootView rootView = StoreSession.getRootView();
        if (rootView == null) {
            rootView = new ReactRootView(this);
            rootView.startReactApplication(getReactHost().getReactInstanceManager(), getModuleName(),
                    StoreSession.getLaunchOptions());
            StoreSession.setRootView(rootView);
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        setContentView(rootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
