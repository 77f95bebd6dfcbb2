package com.daltedex.smartinput5.func.removeads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The store's remove-ads offer; buying goes through the purchase screen. */
public class StoreRemoveAdsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_ads_purchase);
        TextView offer = (TextView) findViewById(R.id.no_ads_result);
        offer.setText(RemoveAdsManager.getInstance().isActive() ? R.string.no_ads_done : R.string.no_ads_offer);
        TextView button = (TextView) findViewById(R.id.no_ads_close);
        button.setText(R.string.no_ads_buy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreRemoveAdsActivity.this, NoAdsPurchaseActivity.class);
                intent.putExtra(NoAdsPurchaseActivity.EXTRA_SKU, RemoveAdsManager.SKU_REMOVE_ADS);
                startActivity(intent);
                finish();
            }
        });
    }
}
