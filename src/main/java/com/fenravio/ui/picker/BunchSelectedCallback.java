package com.fenravio.ui.picker;

import com.fenravio.ui.util.ValueCallback;

/**
 * Remembers the bunch the user moved to, to show it again next time.
 */
class BunchSelectedCallback implements ValueCallback<StickerBunch> {
  private final StickerPickerView picker;

  BunchSelectedCallback(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onValue(StickerBunch bunch) {
    picker.helper.setChannel(bunch.origin);
  }
}
