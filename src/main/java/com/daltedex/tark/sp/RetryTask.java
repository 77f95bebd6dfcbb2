package com.daltedex.tark.sp;

/** Tries to bring the lock page up, again every DELAY_MILLIS up to MAX_ATTEMPTS times. */
public class RetryTask implements Runnable {
    private final SPService service;

    public RetryTask(SPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.lastAttemptTime = System.currentTimeMillis();
        if (!SPActivity.tryLaunch(service) && ++service.retryCount < SPService.MAX_ATTEMPTS) {
            service.handler.postDelayed(this, SPService.DELAY_MILLIS);
        }
    }
}
