/*
 * Factory contract for getting a landing ad view bound to a context.
 */
package com.ch.ux.animate_landing_ad.api;

import android.content.Context;

public interface IClient {
    ILandingAdView createView(Context ctx);
}
