// Stand-in for the AppLovin SDK (not served): loads ads. A load answers on the main thread with a
// placeholder ad of the next number; the request names no placement, so it always fills.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class AppLovinAdService {
    private static final AtomicLong sNextAdId = new AtomicLong(1);

    AppLovinAdService() {
    }

    public static AppLovinAd newAd() {
        final long id = sNextAdId.getAndIncrement();
        return new AppLovinAd() {
            @Override
            public long getAdIdNumber() {
                return id;
            }
        };
    }

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(newAd());
            }
        });
    }
}
