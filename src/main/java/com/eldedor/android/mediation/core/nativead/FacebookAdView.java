/*
 * A RelativeLayout that holds an AdChoices icon pinned to its top-right corner. Each constructor
 * adds the icon, and the addView override keeps it above children added later. setFacebookAd swaps
 * in the ad's own AdChoices image and, when the ad has a link, opens that link in a browser on
 * tap. setIconMargin insets the icon from the top and right edges.
 */
package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.eldedor.android.mediation.R;
import com.eldedor.android.mediation.utility.Utility;

public class FacebookAdView extends RelativeLayout {

  private ImageView mAdChoiceView;

  public FacebookAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initChoiceIcon();
  }

  public FacebookAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initChoiceIcon();
  }

  public FacebookAdView(Context context) {
    super(context);
    initChoiceIcon();
  }

  private void initChoiceIcon() {
    // The field is assigned before addView is called, so the overriding addView can already bring
    // this same view to the front.
    mAdChoiceView = new ImageView(getContext());
    mAdChoiceView.setImageResource(R.drawable.ad_choice);
    // One dimension resource sets both width and height, so the icon is square.
    int size = getResources().getDimensionPixelSize(R.dimen.facebook_ad_choice_size);
    LayoutParams params = new LayoutParams(size, size);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    mAdChoiceView.setLayoutParams(params);
    addView(mAdChoiceView);
  }

  // keeps the AdChoices icon above any child added later
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    bringChildToFront(mAdChoiceView);
  }

  public void setFacebookAd(FacebookNativeAds ad) {
    NativeAd fbAd = ad.getFacebookAds();
    // Replaces the bundled drawable with the icon the ad supplies.
    NativeAd.downloadAndDisplayImage(fbAd.getAdChoicesIcon(), mAdChoiceView);
    final String adChoicesLinkUrl = fbAd.getAdChoicesLinkUrl();
    // With an empty or null link, no click listener is set here and the icon does nothing when
    // tapped.
    if (!TextUtils.isEmpty(adChoicesLinkUrl)) {
      mAdChoiceView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Utility.launchBrowser(getContext(), adChoicesLinkUrl);
        }
      });
    }
  }

  public void setIconMargin(int margin) {
    // The cast is valid because initChoiceIcon gave the icon RelativeLayout params; setting them
    // again asks for a new layout.
    LayoutParams params = (LayoutParams) mAdChoiceView.getLayoutParams();
    params.rightMargin = margin;
    params.topMargin = margin;
    mAdChoiceView.setLayoutParams(params);
  }
}
