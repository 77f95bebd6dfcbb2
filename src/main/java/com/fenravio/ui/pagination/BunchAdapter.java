package com.fenravio.ui.pagination;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Pages through one list of items, a grid of pageSize items a page.
 */
public abstract class BunchAdapter<T> extends PageAdapter {
  protected final List<T> items;
  private final int columns;
  private final int pageSize;

  protected BunchAdapter(List<T> items, int columns, int rows) {
    this.items = items;
    this.columns = columns;
    this.pageSize = columns * rows;
  }

  protected abstract ListAdapter createContentAdapter(List<T> pageItems);

  @Override public int getCount() {
    return (items.size() + pageSize - 1) / pageSize;
  }

  @Override protected Object createPage(ViewGroup container, int position) {
    GridView grid = new GridView(container.getContext());
    grid.setNumColumns(columns);
    int from = position * pageSize;
    grid.setAdapter(createContentAdapter(items.subList(from, Math.min(items.size(), from + pageSize))));
    return grid;
  }

  @Override protected View viewOf(Object page) {
    return (View) page;
  }
}
