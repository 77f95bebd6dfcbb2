// Stand-in for the Facebook Audience Network SDK (not served): a banner view. Loading answers on
// the main thread through its listener: a placeholder banner that shows a text built from the
// placement id, or a no-fill error for an empty placement. A tap on it is the ad's click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String mPlacementId;
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) mListener.onError(AdView.this, AdError.NO_FILL);
                } else {
                    setText("Ad " + mPlacementId);
                    if (mListener != null) mListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void disableAutoRefresh() {
    }

    @Override
    public void destroy() {
        mListener = null;
    }
}
