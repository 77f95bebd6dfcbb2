// Stand-in for the AppLovin SDK (not served): the screen of its full-screen ads, a placeholder panel
// with the ad's number and placement. A tap on it is the ad's click; closing it hides the ad. A
// rewarded video runs at once to its end, verifies a reward of 1 coin and closes the screen.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinInterstitialActivity extends Activity {
    private static final String EXTRA_AD_ID = "adId";
    private static final HashMap<String, Showing> sShowing = new HashMap<>();

    static class Showing {
        AppLovinAd ad;
        String placement;
        AppLovinAdDisplayListener displayListener;
        AppLovinAdClickListener clickListener;
        AppLovinAdRewardListener rewardListener;
        AppLovinAdVideoPlaybackListener playbackListener;
    }

    private Showing mShowing;

    static void start(Context context, Showing showing) {
        String id = String.valueOf(showing.ad.getAdIdNumber());
        sShowing.put(id, showing);
        Intent intent = new Intent(context, AppLovinInterstitialActivity.class);
        intent.putExtra(EXTRA_AD_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowing = sShowing.remove(getIntent().getStringExtra(EXTRA_AD_ID));
        if (mShowing == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText("Ad " + mShowing.ad.getAdIdNumber() + (mShowing.placement != null ? " " + mShowing.placement : ""));
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0x00, 0x7A, 0xFF));
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowing.clickListener != null) mShowing.clickListener.adClicked(mShowing.ad);
            }
        });
        setContentView(content);
        if (mShowing.displayListener != null) mShowing.displayListener.adDisplayed(mShowing.ad);
        if (mShowing.rewardListener != null) {
            if (mShowing.playbackListener != null) mShowing.playbackListener.videoPlaybackBegan(mShowing.ad);
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (mShowing.playbackListener != null) mShowing.playbackListener.videoPlaybackEnded(mShowing.ad, 100, true);
                    HashMap<String, String> response = new HashMap<>();
                    response.put("amount", "1");
                    response.put("currency", "coins");
                    mShowing.rewardListener.userRewardVerified(mShowing.ad, response);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShowing != null && mShowing.displayListener != null) {
            mShowing.displayListener.adHidden(mShowing.ad);
        }
    }
}
