package com.fenravio.ui.picker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two pages of the picker: GIFs (0) and stickers (1), the views the layout made.
 */
class ModePagerAdapter extends PagerAdapter {
  private final PickerView pickerView;

  ModePagerAdapter(PickerView pickerView) {
    this.pickerView = pickerView;
  }

  @Override public int getCount() {
    return 2;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    View page = position == 0 ? pickerView.gifPicker : pickerView.stickerPicker;
    if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
    page.setVisibility(View.VISIBLE);
    container.addView(page);
    return page;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object page) {
    container.removeView((View) page);
  }

  @Override public boolean isViewFromObject(View view, Object page) {
    return view == page;
  }
}
