package com.fenravio.ui.picker;

import android.view.View;

/**
 * The sticker picker's back button (with the GIF icon) switches to the GIFs.
 */
class StickerBackClickListener implements View.OnClickListener {
  private final PickerView pickerView;

  StickerBackClickListener(PickerView pickerView) {
    this.pickerView = pickerView;
  }

  @Override public void onClick(View v) {
    pickerView.setActiveMode(PickerView.Mode.GIFS);
  }
}
