package com.fenravio.ui.picker;

import android.view.View;

import com.fenravio.ui.R;
import com.fenravio.ui.picker.gifmodes.Mode;

/**
 * A GIF tab click shows the tab's mode.
 */
class GifTabClickListener implements View.OnClickListener {
  private final GifPickerView picker;

  GifTabClickListener(GifPickerView picker) {
    this.picker = picker;
  }

  @Override public void onClick(View tab) {
    picker.setModeSubMode((Mode) tab.getTag(R.id.tagForMode), null);
  }
}
