package com.daltedex.smartinput5.func.removeads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.purchase.IabManager;
import com.daltedex.smartinput5.usage.StatisticsManager;

/** Buys the remove-ads product given in the "sku" extra and shows how the purchase ended. */
public class NoAdsPurchaseActivity extends Activity {
    public static final String EXTRA_SKU = "sku";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_ads_purchase);
        final TextView result = (TextView) findViewById(R.id.no_ads_result);
        findViewById(R.id.no_ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String sku = getIntent().getStringExtra(EXTRA_SKU);
        if (TextUtils.isEmpty(sku)) {
            sku = RemoveAdsManager.SKU_REMOVE_ADS;
        }
        IabManager.getInstance().purchase(this, sku, new IabManager.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(String sku, boolean purchased) {
                if (purchased) {
                    RemoveAdsManager.getInstance().activate();
                }
                StatisticsManager.getInstance(NoAdsPurchaseActivity.this).record("REMOVE_ADS_PURCHASE",
                        purchased ? "SUCCESS" : "FAILED", "/COMMERCIAL/NOADS/");
                result.setText(purchased ? R.string.no_ads_done : R.string.vip_purchase_failed);
            }
        });
    }
}
