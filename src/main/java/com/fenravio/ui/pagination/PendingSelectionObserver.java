package com.fenravio.ui.pagination;

import android.database.DataSetObserver;

import com.google.common.base.Predicate;

/**
 * Applies a selection asked for while the adapter was loading, once its data has come.
 */
class PendingSelectionObserver<T, B extends Bunch<T> & ChannelHelper> extends DataSetObserver {
  private final BunchListPaginatedView<T, B> view;
  private final Predicate<B> selector;
  private final boolean smooth;

  PendingSelectionObserver(BunchListPaginatedView<T, B> view, Predicate<B> selector, boolean smooth) {
    this.view = view;
    this.selector = selector;
    this.smooth = smooth;
  }

  @Override public void onChanged() {
    if (view.adapter.getState() != BunchListAdapter.STATE_LOADING) {
      view.adapter.unregisterDataSetObserver(this);
      view.selectBunch(selector, smooth);
    }
  }
}
