/*
 * Factory that builds a new landing ad view for the given context on every call.
 */
package com.ch.ux.animate_landing_ad;

import android.content.Context;

import com.ch.ux.animate_landing_ad.api.IClient;
import com.ch.ux.animate_landing_ad.api.ILandingAdView;

public class Client implements IClient {

    @Override
    public ILandingAdView createView(Context context) {
        return new LandingAdView(context);
    }


}
