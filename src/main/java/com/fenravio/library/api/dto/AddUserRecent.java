package com.fenravio.library.api.dto;

import com.fenravio.library.api.model.Sticker;

/**
 * Body and answer of the add-recent-sticker request: {"sticker":{...}}.
 */
public class AddUserRecent {
  public Sticker sticker;
}
