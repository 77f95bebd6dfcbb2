// Stand-in for Google Mobile Ads (not served): the screen its ads open. Started with a click URL,
// it hands the URL on as a web intent and closes; started for an interstitial, it shows a
// placeholder panel whose tap opens the ad's URL (the app is left), and closing it closes the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class AdActivity extends Activity {
    static final String EXTRA_AD_ID = "adId";
    static final String EXTRA_CLICK_URL = "clickUrl";
    static final HashMap<String, InterstitialAd> sShowing = new HashMap<>();

    private InterstitialAd mAd;

    /**
     * The landing page of an ad unit's placeholder ad.
     */
    public static String clickUrl(String adUnitId) {
        return "https://admob.ads.invalid/" + Uri.encode(adUnitId);
    }

    /**
     * A tap on a banner or native ad: the ad opens, the landing page is started through the
     * context the ad was made with, and the app is left.
     */
    public static void openClick(Context context, AdListener listener, String url) {
        if (listener != null) listener.onAdOpened();
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_CLICK_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (listener != null) listener.onAdLeftApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_CLICK_URL);
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }
        mAd = sShowing.remove(getIntent().getStringExtra(EXTRA_AD_ID));
        if (mAd == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText("Ad " + mAd.getAdUnitId());
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0xF4, 0xB4, 0x00));
        content.setTextColor(Color.BLACK);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAd.getAdListener() != null) mAd.getAdListener().onAdLeftApplication();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl(mAd.getAdUnitId()))));
            }
        });
        setContentView(content);
        if (mAd.getAdListener() != null) mAd.getAdListener().onAdOpened();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null && mAd.getAdListener() != null) {
            mAd.getAdListener().onAdClosed();
        }
    }
}
