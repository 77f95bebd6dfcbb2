package com.fenravio.ui.picker;

import android.os.SystemClock;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.model.Recommendations;

/**
 * Shows recommendations that come before they expire.
 */
class RecommendationsCallback implements Callback<Recommendations> {
  private final StickerPickerView picker;
  private final long expire;

  RecommendationsCallback(StickerPickerView picker, long expire) {
    this.picker = picker;
    this.expire = expire;
  }

  @Override public void onSuccess(Recommendations result) {
    if (SystemClock.elapsedRealtime() <= expire) picker.setRecommendations(result);
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Can't load recommendations", e);
  }
}
