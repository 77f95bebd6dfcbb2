package com.daltedex.tark.sp;

/** The screen went off while charging: the lock page is put up for the next screen-on. */
public class ScreenOffTask implements Runnable {
    private final SPService service;

    public ScreenOffTask(SPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.launchActivity(service, SPService.EVENT_SCREEN_OFF);
    }
}
