package com.fenravio.ui.pagination;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.StickerView;
import com.fenravio.ui.util.UpdatableAdapter;
import com.fenravio.ui.util.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid page of stickers; a click hands the sticker to the listener, when there is one.
 */
public class StickerGridAdapter extends BaseAdapter implements UpdatableAdapter<Sticker> {
  private static final int CELL_DP = 72;
  private final List<Sticker> stickers = new ArrayList<>();
  private final ValueCallback<Sticker> listener;

  public StickerGridAdapter(List<Sticker> stickers, ValueCallback<Sticker> listener) {
    this.stickers.addAll(stickers);
    this.listener = listener;
  }

  @Override public void update(List<Sticker> items) {
    stickers.clear();
    stickers.addAll(items);
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return stickers.size();
  }

  @Override public Sticker getItem(int position) {
    return stickers.get(position);
  }

  @Override public long getItemId(int position) {
    return stickers.get(position).id;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    StickerView view = (StickerView) convertView;
    if (view == null) {
      view = new StickerView(parent.getContext());
      int size = Math.round(CELL_DP * parent.getResources().getDisplayMetrics().density);
      view.setLayoutParams(new AbsListView.LayoutParams(size, size));
    }
    final Sticker sticker = stickers.get(position);
    if (!sticker.equals(view.getSticker())) view.setSticker(sticker);
    if (listener != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.onValue(sticker);
        }
      });
    }
    return view;
  }
}
