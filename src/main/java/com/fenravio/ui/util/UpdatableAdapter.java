package com.fenravio.ui.util;

import java.util.List;

/**
 * A page's content adapter that can take fresh items without rebuilding the page.
 */
public interface UpdatableAdapter<T> {
  void update(List<T> items);
}
