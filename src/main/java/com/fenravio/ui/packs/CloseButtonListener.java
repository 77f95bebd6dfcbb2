package com.fenravio.ui.packs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Closes the gallery.
 */
class CloseButtonListener implements View.OnClickListener {
  private final PackListFragment fragment;

  CloseButtonListener(PackListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) activity.finish();
  }
}
