package com.fenravio.ui.pagination;

import java.util.List;

/**
 * A named group of items (a pack, the recent stickers...) shown over one or more pages.
 */
public abstract class Bunch<T> {
  public abstract List<T> getItems();
}
