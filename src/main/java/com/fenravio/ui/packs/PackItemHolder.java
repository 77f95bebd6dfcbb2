package com.fenravio.ui.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.library.api.model.Pack;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.Bunch;
import com.fenravio.ui.pagination.ChannelHelper;

import java.util.List;

/**
 * A tab of the gallery: a titled list of packs.
 */
class PackItemHolder extends Bunch<Pack> implements ChannelHelper {
  final String title;
  private final List<Pack> packs;

  PackItemHolder(String title, List<Pack> packs) {
    this.title = title;
    this.packs = packs;
  }

  @Override public List<Pack> getItems() {
    return packs;
  }

  @Override public View createTab(ViewGroup parent) {
    TextView tab = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.fenravio_tab, parent, false);
    tab.setText(title);
    return tab;
  }

  @Override public boolean equals(Object other) {
    return other instanceof PackItemHolder && title.equals(((PackItemHolder) other).title);
  }

  @Override public int hashCode() {
    return title.hashCode();
  }
}
