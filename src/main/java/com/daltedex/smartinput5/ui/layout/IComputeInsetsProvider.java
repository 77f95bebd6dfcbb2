package com.daltedex.smartinput5.ui.layout;

import android.graphics.Rect;

/** A view that decides the window's touchable region itself while it shows. */
public interface IComputeInsetsProvider {
    Rect getTouchableRegion();
}
