package com.fenravio.ui.picker;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.UserStickerPacks;

class UserStickerPacksCallback implements Callback<UserStickerPacks> {
  private final StickerPickerView picker;

  UserStickerPacksCallback(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onSuccess(UserStickerPacks result) {
    picker.setUserPacks(result.userPacks);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load the user's packs", e);
  }
}
