package com.fenravio.library.helper;

import android.widget.EditText;

import com.fenravio.library.api.model.Recommendations;

/**
 * Receives the sticker recommendations for a text field's input.
 */
public interface ChannelHelper {
  void onRecommendations(EditText editText, Recommendations recommendations);
}
