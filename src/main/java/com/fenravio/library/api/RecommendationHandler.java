package com.fenravio.library.api;

import android.widget.EditText;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.helper.ChannelHelper;

/**
 * Hands recommendations to the helper while the text field still holds the input they were asked
 * for; answers for an older input are dropped.
 */
class RecommendationHandler implements Callback<Recommendations> {
  private final FenravioApi api;
  private final ChannelHelper helper;
  private final EditText editText;
  private final String input;

  RecommendationHandler(FenravioApi api, ChannelHelper helper, EditText editText, String input) {
    this.api = api;
    this.helper = helper;
    this.editText = editText;
    this.input = input;
  }

  @Override public void onSuccess(Recommendations result) {
    if (editText == null || input.equals(editText.getText().toString())) {
      helper.onRecommendations(editText, result);
    }
  }

  @Override public void onFailure(RuntimeException e) {
    FenravioLog.error("Recommendations failed", e);
  }
}
