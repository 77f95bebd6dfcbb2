package com.fenravio.ui.packs;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.UserStickerPacks;

/**
 * The user's packs for the gallery.
 */
class PackListLoadCallback implements Callback<UserStickerPacks> {
  private final PackListFragment fragment;

  PackListLoadCallback(PackListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(UserStickerPacks result) {
    fragment.userPacks = result;
    if (fragment.isAdded()) fragment.showPacksIfReady();
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load the user's packs", e);
  }
}
