package com.fenravio.ui.packs;

import com.fenravio.library.api.model.Pack;

/**
 * A pack as the gallery shows it: whether the user has it already.
 */
public class PackItem {
  public final Pack pack;
  public final boolean added;

  PackItem(Pack pack, boolean added) {
    this.pack = pack;
    this.added = added;
  }
}
