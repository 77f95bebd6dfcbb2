// Stand-in for the MoPub SDK (not served): what every native ad format shares.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
