package com.fenravio.ui.packs;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.UserStickerPacks;

/**
 * The user's packs for the pack screen, to tell add from remove.
 */
class UserPacksCallback implements Callback<UserStickerPacks> {
  private final PackDetailFragment fragment;

  UserPacksCallback(PackDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(UserStickerPacks result) {
    fragment.userPacks = result;
    fragment.bindPack();
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load the user's packs", e);
  }
}
