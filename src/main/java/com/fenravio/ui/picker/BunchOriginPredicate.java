package com.fenravio.ui.picker;

import com.google.common.base.Predicate;

/**
 * Accepts the bunch of the given origin.
 */
class BunchOriginPredicate implements Predicate<StickerBunch> {
  private final String origin;
  final boolean animate;

  BunchOriginPredicate(StickerPickerView picker, String origin, boolean animate) {
    this.origin = origin;
    this.animate = animate;
  }

  @Override public boolean apply(StickerBunch bunch) {
    return bunch != null && bunch.origin.equals(origin);
  }
}
