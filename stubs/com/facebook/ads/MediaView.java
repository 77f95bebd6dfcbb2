// Stand-in for the Facebook Audience Network SDK (not served): the view of a native ad's media,
// here a plain placeholder panel that shows the ad's title.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MediaView extends TextView {
    private boolean mAutoplay;

    public MediaView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        setTextColor(Color.WHITE);
    }

    public void setAutoplay(boolean autoplay) {
        mAutoplay = autoplay;
    }

    public void setNativeAd(NativeAd ad) {
        setText(ad.getAdTitle());
    }
}
