package com.fenravio.ui.picker;

import android.view.View;

import com.fenravio.ui.packs.PackListActivity;

/**
 * The gallery button opens the pack gallery.
 */
class GalleryClickListener implements View.OnClickListener {
  private final StickerPickerView picker;

  GalleryClickListener(StickerPickerView picker) {
    this.picker = picker;
  }

  @Override public void onClick(View v) {
    PackListActivity.start(picker.getContext());
  }
}
