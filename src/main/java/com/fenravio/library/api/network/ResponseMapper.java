package com.fenravio.library.api.network;

import com.fenravio.library.api.dto.Channels;
import com.fenravio.library.api.dto.StickerPacks;
import com.fenravio.library.api.dto.Stickers;
import com.fenravio.library.api.model.Channel;
import com.fenravio.library.api.model.Pack;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.library.api.util.ChannelHelper;

import java.util.List;

/**
 * Turns a parsed answer into what the callback receives; runs off the main thread.
 */
public interface ResponseMapper<A, B> {
  B map(A response);

  ResponseMapper<StickerPacks, List<Pack>> stickerPacksMapper = new ResponseMapper<StickerPacks, List<Pack>>() {
    @Override public List<Pack> map(StickerPacks response) {
      return ChannelHelper.cleanup(response.packs);
    }
  };

  ResponseMapper<Stickers, List<Sticker>> stickersMapper = new ResponseMapper<Stickers, List<Sticker>>() {
    @Override public List<Sticker> map(Stickers response) {
      response.cleanup();
      return response.stickers;
    }
  };

  ResponseMapper<UserStickerPacks, UserStickerPacks> userPacksMapper = new ResponseMapper<UserStickerPacks, UserStickerPacks>() {
    @Override public UserStickerPacks map(UserStickerPacks response) {
      response.cleanup();
      return response;
    }
  };

  ResponseMapper<Channels, List<Channel>> channelsMapper = new ResponseMapper<Channels, List<Channel>>() {
    @Override public List<Channel> map(Channels response) {
      return ChannelHelper.removeInvalid(response.channels);
    }
  };

  ResponseMapper<Recommendations, Recommendations> recommendationsMapper = new ResponseMapper<Recommendations, Recommendations>() {
    @Override public Recommendations map(Recommendations response) {
      response.cleanup();
      return response;
    }
  };
}
