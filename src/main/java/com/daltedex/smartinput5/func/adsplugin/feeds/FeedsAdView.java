package com.daltedex.smartinput5.func.adsplugin.feeds;

/** A feeds ad. */
public class FeedsAdView {

    /** The screen holding feeds ads: told when one is shown or clicked. */
    public interface IAdViewContainer {
        void onAdClicked(int id);

        void onAdShown(int id);
    }
}
