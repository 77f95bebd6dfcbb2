package com.fenravio.ui.picker.gifmodes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.StickerView;
import com.fenravio.ui.picker.GifPickerView;

import java.util.List;

/**
 * The GIFs of one mode; a tap sends the GIF.
 */
class GifAdapter extends RecyclerView.Adapter<GifAdapter.Holder> {
  private static final int CELL_DP = 96;
  private final List<Sticker> gifs;
  private final GifPickerView picker;

  GifAdapter(List<Sticker> gifs, GifPickerView picker) {
    this.gifs = gifs;
    this.picker = picker;
  }

  @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    StickerView view = new StickerView(parent.getContext());
    int size = Math.round(CELL_DP * parent.getResources().getDisplayMetrics().density);
    view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
    return new Holder(view);
  }

  @Override public void onBindViewHolder(Holder holder, int position) {
    final Sticker gif = gifs.get(position);
    holder.view.setSticker(gif);
    holder.view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        picker.sendSticker(gif, picker.getCurrentOrigin());
      }
    });
  }

  @Override public int getItemCount() {
    return gifs.size();
  }

  @Override public long getItemId(int position) {
    return gifs.get(position).id;
  }

  static class Holder extends RecyclerView.ViewHolder {
    final StickerView view;

    Holder(StickerView view) {
      super(view);
      this.view = view;
    }
  }
}
