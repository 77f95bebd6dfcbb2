/*
 * A React Native image view that switches itself to a hardware rendering layer as soon as it is
 * constructed. It also carries a name string with a plain getter and setter.
 */
package com.daltedex.rnstore.nativeuicomponent.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.react.views.image.ReactImageView;

public class RCTNativeGifView extends ReactImageView {

  private String name;

  public RCTNativeGifView(
    Context context,
    AbstractDraweeControllerBuilder draweeControllerBuilder,
    Object callerContext) {
    super(context, draweeControllerBuilder, callerContext);

    enableHardwareLayer();
  }

  private void enableHardwareLayer() {
    // setLayerType exists only from API level 11 (Honeycomb), so older devices skip this call and
    // keep their default layer type.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
