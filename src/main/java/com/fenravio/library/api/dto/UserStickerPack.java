/*
 * Holds the single user sticker pack that Gson reads from the "user_sticker_pack" key.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.api.model.UserPack;
import com.google.gson.annotations.SerializedName;

public class UserStickerPack {
  @SerializedName("user_sticker_pack") public UserPack userPack;
}
