package com.fenravio.ui.pagination;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator on the current page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  private final PaginatedView<?> view;

  PageChangeListener(PaginatedView<?> view) {
    this.view = view;
  }

  @Override public void onPageSelected(int position) {
    view.updateIndicator();
  }
}
