package com.fenravio.ui.packs;

import android.widget.Toast;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Pack;
import com.fenravio.ui.R;

import java.util.List;

/**
 * The packs of the gallery; a failure is shown to the user.
 */
class PackListErrorCallback implements Callback<List<Pack>> {
  private final PackListFragment fragment;

  PackListErrorCallback(PackListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(List<Pack> result) {
    fragment.packs = result;
    if (fragment.isAdded()) fragment.showPacksIfReady();
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load packs", e);
    if (fragment.getContext() != null) {
      Toast.makeText(fragment.getContext(), R.string.fenravio_packs_failed, Toast.LENGTH_SHORT).show();
    }
  }
}
