/*
 * Callbacks for close clicks, ads shown, clicked and closed, and the end of the entry animation.
 */
package com.ch.ux.animate_landing_ad.api;

public interface LandingAdListener {

    void onCloseClick(boolean adAvailable);

    void onAdShown(int adsType);

    void onAdClick(int adsType);

    void onAdClose(int adsType);

    void onEntryFinished(boolean adAvailable);


}
