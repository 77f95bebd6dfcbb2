package com.fenravio.ui.picker;

/**
 * A picker callback that is also told when the picker switches between stickers and GIFs.
 */
public interface ModeChangeCallback extends PickerCallback {
  void onModeChanged(PickerView.Mode mode);
}
