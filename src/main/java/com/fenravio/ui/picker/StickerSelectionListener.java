package com.fenravio.ui.picker;

import com.fenravio.library.api.model.Sticker;

/**
 * A sticker tapped in the picker is sent, with its bunch's origin.
 */
class StickerSelectionListener implements StickerAdapter.OnStickerSelected {
  private final StickerPickerView picker;

  StickerSelectionListener(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onStickerSelected(Sticker sticker, String origin) {
    picker.sendSticker(sticker, origin);
  }
}
