package com.fenravio.library.api.dto;

/**
 * Body of the add-user-pack request: {"user_sticker_pack":{"sticker_pack_id":N}}.
 */
public class AddUserPack {
  public final Entry user_sticker_pack = new Entry();

  public static class Entry {
    public int sticker_pack_id;
  }
}
