package com.eldedor.android.mediation.core.interstitialad;

import com.facebook.ads.AudienceNetworkActivity;

/**
 * The Facebook ad screen, started in a task of its own in place of the network's activity.
 */
public class FacebookInterstitialActivity extends AudienceNetworkActivity {
}
