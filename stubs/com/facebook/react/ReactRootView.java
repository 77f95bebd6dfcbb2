/*
 * Stand-in for React Native's ReactRootView: the view the JS app renders into. With no JS engine
 * here it stays empty; it only remembers which app it runs.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager instanceManager;
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager instanceManager, String moduleName,
            Bundle launchOptions) {
        this.instanceManager = instanceManager;
        this.moduleName = moduleName;
        instanceManager.createReactContextInBackground();
    }

    public void unmountReactApplication() {
        instanceManager = null;
        moduleName = null;
    }

    public String getJSModuleName() {
        return moduleName;
    }
}
