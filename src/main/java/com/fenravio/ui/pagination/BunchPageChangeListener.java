package com.fenravio.ui.pagination;

import android.support.v4.view.ViewPager;

/**
 * Tells the listener when the pager moves into another bunch.
 */
class BunchPageChangeListener<T, B extends Bunch<T> & ChannelHelper> extends ViewPager.SimpleOnPageChangeListener {
  private final BunchListPaginatedView<T, B> view;
  private B current;

  BunchPageChangeListener(BunchListPaginatedView<T, B> view) {
    this.view = view;
  }

  @Override public void onPageSelected(int position) {
    B bunch = view.adapter.getBunch(position);
    if (bunch != null && !bunch.equals(current)) {
      current = bunch;
      if (view.bunchSelectedListener != null) view.bunchSelectedListener.onValue(bunch);
    }
  }
}
