package com.fenravio.ui.packs;

/**
 * Hands a pack picked in the gallery to the fragment's activity.
 */
class PackListAdapterCallback {
  private final PackListFragment fragment;

  PackListAdapterCallback(PackListFragment fragment) {
    this.fragment = fragment;
  }

  void onPackClicked(PackItem item) {
    if (fragment.listener != null) fragment.listener.onPackSelected(item);
  }
}
