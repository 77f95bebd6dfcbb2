// Stand-in for the DaVinci ad SDK (goblin; not reachable here): the events of an ad.
package com.daltedex.goblin;

public interface AdListener {
    void onError(BaseAd ad, int errorCode, String message);

    void onAdLoaded(BaseAd ad);

    void onAdShown(BaseAd ad);

    void onAdClicked(BaseAd ad);
}
