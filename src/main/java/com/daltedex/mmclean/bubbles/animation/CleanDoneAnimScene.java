/*
 * An AnimScene that, after the base class's initLayers, adds one CleaningLayer built with this
 * scene.
 */
package com.daltedex.mmclean.bubbles.animation;

import android.content.Context;

import com.daltedex.mmclean.bubbles.AnimScene;
import com.daltedex.mmclean.bubbles.CleaningLayer;

public class CleanDoneAnimScene extends AnimScene {

    private CleaningLayer cleaningLayer;
    public CleanDoneAnimScene(Context context) {
        super(context);
    }

    @Override
    protected void initLayers() {
        super.initLayers();
        cleaningLayer = new CleaningLayer(this);
        addLayer(cleaningLayer);
    }
}
