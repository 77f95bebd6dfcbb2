package com.fenravio.library.api;

import com.fenravio.library.ContextHelper;
import com.fenravio.library.api.dto.AddUserRecent;
import com.fenravio.library.api.dto.Stickers;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.network.ResponseMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the sticker the server recorded to the front of every cached recent list whose kinds
 * hold its kind, and answers the last list updated.
 */
class RecentStickersHandler implements ResponseMapper<AddUserRecent, List<Sticker>> {
  private final FenravioApi api;

  RecentStickersHandler(FenravioApi api) {
    this.api = api;
  }

  @Override public List<Sticker> map(AddUserRecent added) {
    List<Sticker> result = new ArrayList<>();
    Sticker sticker = added == null ? null : added.sticker;
    if (sticker == null || sticker.kind() == null) {
      return result;
    }
    for (String kinds : new ArrayList<>(api.usedKinds)) {
      if (kinds == null || !Arrays.asList(kinds.split(",")).contains(sticker.kind().name())) continue;
      String path = "users/" + ContextHelper.getInstance().getUserId() + "/stickers/recent?kinds=" + kinds;
      Stickers recent = api.cache.get(path, Stickers.class);
      if (recent == null) continue;
      recent.stickers.remove(sticker);
      recent.stickers.add(0, sticker);
      api.cache.put(path, recent);
      result = recent.stickers;
    }
    return result;
  }
}
