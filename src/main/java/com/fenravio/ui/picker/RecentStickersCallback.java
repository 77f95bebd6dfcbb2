package com.fenravio.ui.picker;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Sticker;

import java.util.List;

class RecentStickersCallback implements Callback<List<Sticker>> {
  private final StickerPickerView picker;

  RecentStickersCallback(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onSuccess(List<Sticker> result) {
    picker.setStickers(result);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load recent stickers", e);
  }
}
