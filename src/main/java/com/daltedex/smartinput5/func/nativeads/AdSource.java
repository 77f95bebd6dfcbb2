package com.daltedex.smartinput5.func.nativeads;

/** One of the app's ad spaces, under its mediation ad-space id. */
public interface AdSource {
    int getAdSpace();
}
