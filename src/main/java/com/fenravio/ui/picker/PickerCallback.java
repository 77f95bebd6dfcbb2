package com.fenravio.ui.picker;

import com.fenravio.library.api.model.Sticker;

/**
 * Told of the picker's choices: a sticker picked (with its origin), or back.
 */
public interface PickerCallback {
  void onStickerSelected(Sticker sticker, String tag);

  void onBack();
}
