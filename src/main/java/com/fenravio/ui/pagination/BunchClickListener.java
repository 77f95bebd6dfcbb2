package com.fenravio.ui.pagination;

import android.view.View;

import com.fenravio.ui.R;
import com.google.common.base.Predicate;

/**
 * A tab click moves the pager to the first page of the tab's bunch.
 */
class BunchClickListener implements View.OnClickListener {
  private final BunchListPaginatedView<?, ?> view;

  BunchClickListener(BunchListPaginatedView<?, ?> view) {
    this.view = view;
  }

  @Override public void onClick(View tab) {
    final Object bunch = tab.getTag(R.id.tagForBunch);
    view.selectBunch(new Predicate() {
      @Override public boolean apply(Object candidate) {
        return bunch.equals(candidate);
      }
    }, true);
  }
}
