package com.fenravio.ui.picker;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Sticker;

import java.util.List;

/**
 * The recent list after a sent sticker was added to it.
 */
class AddRecentStickerCallback implements Callback<List<Sticker>> {
  private final SubPickerView picker;

  AddRecentStickerCallback(SubPickerView picker) {
    this.picker = picker;
  }

  @Override public void onSuccess(List<Sticker> result) {
    picker.setStickers(result);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't add the recent sticker", e);
  }
}
