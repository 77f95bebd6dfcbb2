package com.fenravio.library.api.model;

import com.fenravio.library.api.util.Validatable;

/**
 * A GIF channel: its id selects the channel's stickers.
 */
public class Channel implements Validatable {
  public int id;
  public String name;

  @Override public boolean isValid() {
    return name != null;
  }

  @Override public String toString() {
    return "Channel(id=" + id + ",name=" + name + ")";
  }
}
