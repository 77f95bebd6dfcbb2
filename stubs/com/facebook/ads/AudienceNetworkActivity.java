// Stand-in for the Facebook Audience Network SDK (not served): the screen of its full-screen ads,
// here a placeholder panel with the ad's text; a tap on it is the ad's click, closing it dismisses
// the ad.
package com.facebook.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AudienceNetworkActivity extends Activity {
    private InterstitialAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = InterstitialAd.sShowing.remove(getIntent().getStringExtra(InterstitialAd.EXTRA_AD_ID));
        if (mAd == null) {
            finish();
            return;
        }
        TextView content = new TextView(this);
        content.setText(mAd.getTitle());
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAd.onClicked();
            }
        });
        setContentView(content);
        mAd.onDisplayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mAd.onDismissed();
        }
    }
}
