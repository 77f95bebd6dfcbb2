package com.fenravio.ui.picker;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Sticker;

import java.util.List;

class PopularStickersCallback implements Callback<List<Sticker>> {
  private final StickerPickerView picker;

  PopularStickersCallback(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onSuccess(List<Sticker> result) {
    picker.stickerAdapter.setPopularStickers(result);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load popular stickers", e);
  }
}
