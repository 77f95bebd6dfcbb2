package com.fenravio.library.api;

import com.fenravio.library.api.model.UserPack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.library.api.network.ResponseMapper;

/**
 * Takes the removed user pack out of the cached user packs and answers the updated packs.
 */
class RemovePackHandler implements ResponseMapper<Void, UserStickerPacks> {
  private final FenravioApi api;
  private final UserPack pack;

  RemovePackHandler(FenravioApi api, UserPack pack) {
    this.api = api;
    this.pack = pack;
  }

  @Override public UserStickerPacks map(Void response) {
    String path = api.userPacksPath();
    UserStickerPacks packs = api.cache.get(path, UserStickerPacks.class);
    if (packs == null) {
      throw new IllegalStateException("User packs not loaded");
    }
    packs.removeUserPack(pack);
    api.cache.put(path, packs);
    packs.cleanup();
    return packs;
  }
}
