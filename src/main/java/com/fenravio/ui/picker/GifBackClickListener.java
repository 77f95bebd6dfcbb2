package com.fenravio.ui.picker;

import android.view.View;

/**
 * The GIF picker's back button (with the sticker icon) switches to the stickers.
 */
class GifBackClickListener implements View.OnClickListener {
  private final PickerView pickerView;

  GifBackClickListener(PickerView pickerView) {
    this.pickerView = pickerView;
  }

  @Override public void onClick(View v) {
    pickerView.setActiveMode(PickerView.Mode.STICKERS);
  }
}
