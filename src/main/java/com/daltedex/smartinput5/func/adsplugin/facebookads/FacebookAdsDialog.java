package com.daltedex.smartinput5.func.adsplugin.facebookads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.nativeads.MaterialManager;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.compat.MaterialImageViewCompat;

/**
 * The toolbar ad plugin's material in a dialog. The dialog owns the material it is given: a click
 * on the ad or on the close button ends it, and its end destroys the material.
 */
public class FacebookAdsDialog extends Dialog {
    private IEmbeddedMaterial material;

    public FacebookAdsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_ads_dialog);
        findViewById(R.id.facebook_ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMaterial(IEmbeddedMaterial material) {
        this.material = material;
        if (material == null) {
            return;
        }
        ((TextView) findViewById(R.id.facebook_ads_title)).setText(material.getTitle());
        ((TextView) findViewById(R.id.facebook_ads_description)).setText(material.getDescription());
        if (material.hasIcon()) {
            MaterialImageViewCompat icon = (MaterialImageViewCompat) findViewById(R.id.facebook_ads_icon);
            material.loadIcon(icon.getImageView(MaterialManager.getMediationManager()));
        }
        material.registerClickView(getContext(), findViewById(R.id.facebook_ads_content));
        material.setOnMaterialClickListener(new OnMaterialClickListener() {
            @Override
            public void onMaterialClick() {
                dismiss();
            }
        });
        material.onShown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (material != null) {
            material.destroy();
            material = null;
        }
    }
}
