// Stand-in for the Vungle publisher SDK (not served): loading a placement makes a placeholder video
// available (an empty placement never is), reported on the main thread; playing it runs at once
// from start to a fully viewed end, without a call-to-action click.
package com.vungle.publisher;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public class VunglePub {
    private static final VunglePub sInstance = new VunglePub();
    private final CopyOnWriteArraySet<VungleAdEventListener> mListeners = new CopyOnWriteArraySet<>();
    private final HashSet<String> mPlayable = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static VunglePub getInstance() {
        return sInstance;
    }

    public void addEventListeners(VungleAdEventListener... listeners) {
        for (VungleAdEventListener listener : listeners) {
            mListeners.add(listener);
        }
    }

    public void removeEventListeners(VungleAdEventListener... listeners) {
        for (VungleAdEventListener listener : listeners) {
            mListeners.remove(listener);
        }
    }

    public synchronized boolean isAdPlayable(String placementReferenceId) {
        return mPlayable.contains(placementReferenceId);
    }

    public void loadAd(final String placementReferenceId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean available = !TextUtils.isEmpty(placementReferenceId);
                if (available) {
                    synchronized (VunglePub.this) {
                        mPlayable.add(placementReferenceId);
                    }
                }
                for (VungleAdEventListener listener : mListeners) {
                    listener.onAdAvailabilityUpdate(placementReferenceId, available);
                }
            }
        });
    }

    public void playAd(final String placementReferenceId, AdConfig adConfig) {
        synchronized (this) {
            if (!mPlayable.remove(placementReferenceId)) {
                for (VungleAdEventListener listener : mListeners) {
                    listener.onUnableToPlayAd(placementReferenceId, "not playable");
                }
                return;
            }
        }
        for (VungleAdEventListener listener : mListeners) {
            listener.onAdStart(placementReferenceId);
            listener.onAdAvailabilityUpdate(placementReferenceId, false);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : mListeners) {
                    listener.onAdEnd(placementReferenceId, true, false);
                }
            }
        });
    }
}
