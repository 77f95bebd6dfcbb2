package com.fenravio.ui.packs;

import android.widget.ListAdapter;

import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.pagination.BunchAdapter;
import com.fenravio.ui.pagination.StickerGridAdapter;

import java.util.List;

/**
 * The pack's stickers, 4 x 3 a page.
 */
class StickerListAdapter extends BunchAdapter<Sticker> {
  StickerListAdapter(List<Sticker> stickers) {
    super(stickers, 4, 3);
  }

  @Override protected ListAdapter createContentAdapter(List<Sticker> pageItems) {
    return new StickerGridAdapter(pageItems, null);
  }
}
