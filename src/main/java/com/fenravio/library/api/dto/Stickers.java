/*
 * Holds stickers read from either a "stickers" or an "items" key, and can drop invalid ones when
 * cleaned up.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.api.util.ChannelHelper;
import com.fenravio.library.api.util.Cleanable;
import com.fenravio.library.api.model.Sticker;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Stickers implements Cleanable {
  /**
   * Gson accepts either key when reading and uses "stickers" when writing.
   */
  @SerializedName(value = "stickers", alternate = "items")
  public List<Sticker> stickers = new ArrayList<>();

  @Override public void cleanup() {
    stickers = ChannelHelper.removeInvalid(stickers);
  }
}
