package com.fenravio.ui.packs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravio.library.LibraryContext;
import com.fenravio.library.api.model.ImageSize;
import com.fenravio.library.api.model.Pack;
import com.fenravio.library.api.model.UserPack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.BunchListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's tabs: every pack, then the user's packs; a grid of 2 x 3 packs a page.
 */
class PackListAdapter extends BunchListAdapter<Pack, PackItemHolder> {
  private final PackListAdapterCallback callback;
  private UserStickerPacks userPacks;

  PackListAdapter(PackListAdapterCallback callback) {
    super(2, 3);
    this.callback = callback;
  }

  void setData(List<Pack> packs, UserStickerPacks userPacks) {
    this.userPacks = userPacks;
    List<Pack> mine = new ArrayList<>();
    for (UserPack userPack : userPacks.userPacks) mine.add(userPack.pack);
    List<PackItemHolder> bunches = new ArrayList<>();
    bunches.add(new PackItemHolder("All packs", packs));
    if (!mine.isEmpty()) bunches.add(new PackItemHolder("My packs", mine));
    setBunches(bunches);
  }

  @Override protected ListAdapter createContentAdapter(Context context, PackItemHolder bunch, final List<Pack> pageItems) {
    return new BaseAdapter() {
      @Override public int getCount() {
        return pageItems.size();
      }

      @Override public Pack getItem(int position) {
        return pageItems.get(position);
      }

      @Override public long getItemId(int position) {
        return pageItems.get(position).id;
      }

      @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(R.layout.fenravio_pack_item, parent, false);
        final PackItem item = new PackItem(pageItems.get(position), userPacks.contain(pageItems.get(position)));
        ((TextView) view.findViewById(R.id.pack_name)).setText(item.pack.name);
        view.findViewById(R.id.pack_added).setVisibility(item.added ? View.VISIBLE : View.GONE);
        String logo = item.pack.logo.path(ImageSize.SIZE_MEDIUM);
        Glide.with(parent.getContext())
            .load(LibraryContext.getInstance().getBaseUri().buildUpon().path(logo).build().toString())
            .into((ImageView) view.findViewById(R.id.pack_logo));
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            callback.onPackClicked(item);
          }
        });
        return view;
      }
    };
  }
}
