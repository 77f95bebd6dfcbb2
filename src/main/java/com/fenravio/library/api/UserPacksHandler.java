package com.fenravio.library.api;

import com.fenravio.library.api.dto.UserStickerPack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.library.api.network.ResponseMapper;
import com.fenravio.library.api.util.ChannelHelper;

/**
 * Puts the user pack the server added into the cached user packs and answers the updated packs.
 */
class UserPacksHandler implements ResponseMapper<UserStickerPack, UserStickerPacks> {
  private final FenravioApi api;

  UserPacksHandler(FenravioApi api) {
    this.api = api;
  }

  @Override public UserStickerPacks map(UserStickerPack added) {
    String path = api.userPacksPath();
    UserStickerPacks packs = api.cache.get(path, UserStickerPacks.class);
    if (packs == null) {
      throw new IllegalStateException("User packs not loaded");
    }
    if (added != null && ChannelHelper.isValid(added.userPack) && !packs.contain(added.userPack.pack)) {
      packs.userPacks.add(added.userPack);
    }
    api.cache.put(path, packs);
    packs.cleanup();
    return packs;
  }
}
