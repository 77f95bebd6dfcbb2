/*
 * Adds a shown callback to the Ads click and close callbacks.
 */
package com.daltedex.mmclean;

import com.eldedor.android.mediation.core.Ads;

public interface IMMCleanAdListener extends Ads.OnAdsClickListener, Ads.OnAdsCloseListener {
    void onAdsShown();
}
