package com.fenravio.ui.pagination;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are objects holding a view; it remembers which page stands at each
 * position. Every page is rebuilt when the data changes.
 */
public abstract class PageAdapter extends PagerAdapter {
  private final SparseArray<Object> pages = new SparseArray<>();

  protected abstract Object createPage(ViewGroup container, int position);

  protected abstract View viewOf(Object page);

  Object pageAt(int position) {
    return pages.get(position);
  }

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    Object page = createPage(container, position);
    container.addView(viewOf(page));
    pages.put(position, page);
    return page;
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object page) {
    container.removeView(viewOf(page));
    if (pages.get(position) == page) pages.remove(position);
  }

  @Override public final boolean isViewFromObject(View view, Object page) {
    return viewOf(page) == view;
  }

  @Override public int getItemPosition(Object page) {
    return POSITION_NONE;
  }
}
