package com.daltedex.rnstore;

/** The store service's background stage; the foreground stage follows on the main thread. */
class BackgroundInitRunnable implements Runnable {
    final StoreService service;

    BackgroundInitRunnable(StoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.doBackgroundInit();
        if (!service.mServiceDestroyed) {
            service.mMainHandler.post(service.mForegroundRunnable);
        }
    }
}
