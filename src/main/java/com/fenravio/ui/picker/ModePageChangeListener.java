package com.fenravio.ui.picker;

import android.support.v4.view.ViewPager;

/**
 * Remembers the mode the picker shows.
 */
class ModePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  private final PickerView pickerView;

  ModePageChangeListener(PickerView pickerView) {
    this.pickerView = pickerView;
  }

  @Override public void onPageSelected(int position) {
    pickerView.helper.setPickerMode(position == 0 ? PickerView.Mode.GIFS : PickerView.Mode.STICKERS);
  }
}
