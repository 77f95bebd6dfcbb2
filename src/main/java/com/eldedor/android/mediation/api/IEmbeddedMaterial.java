package com.eldedor.android.mediation.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad that the app lays out in its own views.
 */
public interface IEmbeddedMaterial extends IMaterial {
    String getTitle();

    String getDescription();

    boolean hasIcon();

    void loadIcon(ImageView imageView);

    void registerClickView(Context context, View view);

    void setOnMaterialClickListener(OnMaterialClickListener listener);

    void onShown();
}
