package com.eldedor.android.mediation.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A layout for native ads and where its parts are.
 */
public interface IAdTemplate {
    int getLayoutId();

    TextView getCTAView(View view);

    TextView getTitleView(View view);

    TextView getDescriptionView(View view);

    AdMediaView getMediaView(View view);

    ImageView getIconView(View view);
}
