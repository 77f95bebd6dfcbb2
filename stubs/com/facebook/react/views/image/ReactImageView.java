/*
 * Stand-in for React Native's ReactImageView (a Fresco drawee view): a plain ImageView here.
 */
package com.facebook.react.views.image;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class ReactImageView extends ImageView {
    public ReactImageView(Context context, AbstractDraweeControllerBuilder draweeControllerBuilder,
            Object callerContext) {
        super(context);
    }
}
