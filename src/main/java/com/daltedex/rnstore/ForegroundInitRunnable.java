package com.daltedex.rnstore;

/** The store service's foreground stage, skipped once the service is gone. */
class ForegroundInitRunnable implements Runnable {
    final StoreService service;

    ForegroundInitRunnable(StoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.mServiceDestroyed) {
            service.doForegroundInit();
        }
    }
}
