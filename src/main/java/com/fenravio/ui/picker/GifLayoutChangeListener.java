package com.fenravio.ui.picker;

import android.view.View;

/**
 * Fits the GIF rows to the picker's height: two rows when there is room, else one.
 */
class GifLayoutChangeListener implements View.OnLayoutChangeListener {
  private static final int MIN_ROW_DP = 64;
  private final GifPickerView picker;

  GifLayoutChangeListener(GifPickerView picker) {
    this.picker = picker;
  }

  @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (bottom - top == oldBottom - oldTop) return;
    int minRow = Math.round(MIN_ROW_DP * v.getResources().getDisplayMetrics().density);
    int rows = (bottom - top) >= 2 * minRow ? 2 : 1;
    if (picker.layoutManager.getSpanCount() != rows) picker.layoutManager.setSpanCount(rows);
  }
}
