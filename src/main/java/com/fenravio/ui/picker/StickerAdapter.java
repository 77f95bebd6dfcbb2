package com.fenravio.ui.picker;

import android.content.Context;
import android.widget.ListAdapter;

import com.fenravio.library.InsertionOrigin;
import com.fenravio.library.api.model.Recommendations;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UserPack;
import com.fenravio.ui.pagination.BunchListAdapter;
import com.fenravio.ui.pagination.StickerGridAdapter;
import com.fenravio.ui.util.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker picker's tabs: recent stickers, recommendations (while there are any), popular
 * stickers, then each of the user's packs; 4 x 2 stickers a page. Loading until the user's packs
 * have come.
 */
class StickerAdapter extends BunchListAdapter<Sticker, StickerBunch> {
  interface OnStickerSelected {
    void onStickerSelected(Sticker sticker, String origin);
  }

  private final StickerBunch recent = new StickerBunch(InsertionOrigin.Name.recent.toString(), "Recent", null);
  private final StickerBunch popular = new StickerBunch(InsertionOrigin.Name.popular.toString(), "Popular", null);
  private final StickerBunch recommendations = new StickerBunch(InsertionOrigin.Name.recommendations.toString(), "Suggested", null);
  private final List<StickerBunch> packs = new ArrayList<>();
  private OnStickerSelected listener;

  StickerAdapter() {
    super(4, 2);
  }

  void setOnStickerSelected(OnStickerSelected listener) {
    this.listener = listener;
  }

  void setUserPacks(List<UserPack> userPacks) {
    packs.clear();
    for (UserPack userPack : userPacks) {
      packs.add(new StickerBunch(InsertionOrigin.forPack(userPack.pack), userPack.pack.name, userPack.pack.stickers));
    }
    rebuild();
  }

  void setRecentStickers(List<Sticker> stickers) {
    recent.stickers.clear();
    recent.stickers.addAll(stickers);
    if (getState() != STATE_LOADING) rebuild();
  }

  void setPopularStickers(List<Sticker> stickers) {
    popular.stickers.clear();
    popular.stickers.addAll(stickers);
    if (getState() != STATE_LOADING) rebuild();
  }

  void setRecommendations(Recommendations result) {
    recommendations.stickers.clear();
    recommendations.stickers.addAll(result.stickers);
    if (getState() != STATE_LOADING) rebuild();
  }

  void clearRecommendations() {
    recommendations.stickers.clear();
    if (getState() != STATE_LOADING) rebuild();
  }

  private void rebuild() {
    List<StickerBunch> bunches = new ArrayList<>();
    bunches.add(recent);
    if (!recommendations.stickers.isEmpty()) bunches.add(recommendations);
    bunches.add(popular);
    bunches.addAll(packs);
    setBunches(bunches);
  }

  @Override protected ListAdapter createContentAdapter(Context context, final StickerBunch bunch, List<Sticker> pageItems) {
    return new StickerGridAdapter(pageItems, new ValueCallback<Sticker>() {
      @Override public void onValue(Sticker sticker) {
        if (listener != null) listener.onStickerSelected(sticker, bunch.origin);
      }
    });
  }
}
