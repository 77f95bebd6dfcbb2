package com.eldedor.android.mediation.core.nativead;

/**
 * An empty package-private class with no fields, methods or constructors declared.
 */
class FacebookNativeAds$1 {}
