package com.fenravio.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.Bunch;
import com.fenravio.ui.pagination.ChannelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the sticker picker, known by its origin (recent, a pack...).
 */
public class StickerBunch extends Bunch<Sticker> implements ChannelHelper {
  public final String origin;
  final String title;
  final List<Sticker> stickers = new ArrayList<>();

  StickerBunch(String origin, String title, List<Sticker> stickers) {
    this.origin = origin;
    this.title = title;
    if (stickers != null) this.stickers.addAll(stickers);
  }

  @Override public List<Sticker> getItems() {
    return stickers;
  }

  @Override public View createTab(ViewGroup parent) {
    TextView tab = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fenravio_tab, parent, false);
    tab.setText(title);
    return tab;
  }

  @Override public boolean equals(Object other) {
    return other instanceof StickerBunch && origin.equals(((StickerBunch) other).origin);
  }

  @Override public int hashCode() {
    return origin.hashCode();
  }
}
