package com.fenravio.ui.packs;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Pack;

import java.util.List;

/**
 * Finds the screen's pack among the packs.
 */
class PackDetailLoadCallback implements Callback<List<Pack>> {
  private final PackDetailFragment fragment;
  private final int packId;

  PackDetailLoadCallback(PackDetailFragment fragment, int packId) {
    this.fragment = fragment;
    this.packId = packId;
  }

  @Override public void onSuccess(List<Pack> result) {
    for (Pack pack : result) {
      if (pack.id == packId) {
        fragment.pack = pack;
        fragment.bindPack();
        return;
      }
    }
    FenravioLog.error("No pack " + packId);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load pack " + packId, e);
  }
}
