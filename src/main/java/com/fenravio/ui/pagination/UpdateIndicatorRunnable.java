package com.fenravio.ui.pagination;

/**
 * Posted update of the page indicator, once the pager has pages.
 */
class UpdateIndicatorRunnable implements Runnable {
  private final PaginatedView<?> view;

  UpdateIndicatorRunnable(PaginatedView<?> view) {
    this.view = view;
  }

  @Override public void run() {
    if (view.adapter != null && view.adapter.getCount() > 0) view.updateIndicator();
  }
}
