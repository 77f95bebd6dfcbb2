package com.eldedor.android.mediation.api;

import android.view.View;
import android.widget.ImageView;

/**
 * The parts of a layout that the app made for a material; a part it lacks is null.
 */
public interface ICustomMaterialView {
    View getRootView();

    View getTitleView();

    View getIconView();

    View getDescriptionView();

    View getCTAView();

    View getAdChoiceView();

    View getAdTagView();

    ImageView getOptOutView();

    ImageView getFlurryBrandLogo();

    View getBannerView();
}
