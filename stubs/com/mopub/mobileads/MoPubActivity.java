// Stand-in for the MoPub SDK (not served): the screen of its full-screen ads, here a placeholder
// panel with the ad's text; a tap on it is the ad's click, closing it dismisses the ad.
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MoPubActivity extends Activity {
    static final String EXTRA_AD_ID = "adId";

    private MoPubInterstitial mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = MoPubInterstitial.sShowing.remove(getIntent().getStringExtra(EXTRA_AD_ID));
        if (mAd == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText("Ad " + mAd.getAdUnitId());
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0x1A, 0xA3, 0xDC));
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAd.getInterstitialAdListener() != null) mAd.getInterstitialAdListener().onInterstitialClicked(mAd);
            }
        });
        setContentView(content);
        if (mAd.getInterstitialAdListener() != null) mAd.getInterstitialAdListener().onInterstitialShown(mAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null && mAd.getInterstitialAdListener() != null) {
            mAd.getInterstitialAdListener().onInterstitialDismissed(mAd);
        }
    }
}
