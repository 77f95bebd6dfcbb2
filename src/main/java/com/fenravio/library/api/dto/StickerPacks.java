/*
 * Holds the sticker packs that Gson reads from the "sticker_packs" key, starting as an empty list.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.api.model.Pack;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StickerPacks {
  @SerializedName("sticker_packs") public List<Pack> packs = new ArrayList<>();
}
