// Stand-in for the myTarget SDK (not served): the screen of its full-screen ads, here a placeholder
// panel with the slot's text; a tap on it is the ad's click, closing it dismisses the ad.
package com.my.target.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.my.target.ads.InterstitialAd;

import java.util.HashMap;

public class MyTargetActivity extends Activity {
    public static final String EXTRA_AD_ID = "adId";
    private static final HashMap<String, InterstitialAd> sShowing = new HashMap<>();

    private InterstitialAd mAd;

    public static String hold(InterstitialAd ad) {
        String id = String.valueOf(System.identityHashCode(ad));
        sShowing.put(id, ad);
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = sShowing.remove(getIntent().getStringExtra(EXTRA_AD_ID));
        if (mAd == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText("Ad slot " + mAd.getSlotId());
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0xFF, 0x5F, 0x1F));
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAd.getListener() != null) mAd.getListener().onClick(mAd);
            }
        });
        setContentView(content);
        if (mAd.getListener() != null) mAd.getListener().onDisplay(mAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null && mAd.getListener() != null) {
            mAd.getListener().onDismiss(mAd);
        }
    }
}
