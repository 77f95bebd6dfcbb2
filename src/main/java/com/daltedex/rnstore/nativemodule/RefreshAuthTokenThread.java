package com.daltedex.rnstore.nativemodule;

import com.daltedex.smartinput5.net.AuthTokenManager;
import com.facebook.react.bridge.Callback;

/**
 * Hands the JS side the app's current auth token, off the JS thread, after passing it on to the
 * keyboard's settings over IPC.
 */
class RefreshAuthTokenThread extends Thread {
    private final RCTNativeUtils module;
    private final Callback resolve;

    RefreshAuthTokenThread(RCTNativeUtils module, Callback resolve) {
        super("RefreshAuthTokenThread");
        this.module = module;
        this.resolve = resolve;
    }

    @Override
    public void run() {
        String token = AuthTokenManager.getInstance().getToken();
        module.writeBackToken(token);
        resolve.invoke(token);
    }
}
