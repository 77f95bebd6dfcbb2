/*
 * Shows the pack gallery as a tabbed, paginated list backed by PackListAdapter. Each resume fires
 * two API requests, one for the user's packs and one for the catalogue. showPacksIfReady hands the
 * data to the adapter only after both the userPacks and packs fields are set, and until then a
 * loading view takes the list's place. Selection is reported to the hosting activity through
 * OnPackSelectedListener, which onAttach requires the activity to implement.
 */
package com.fenravio.ui.packs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Pack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.BunchListPaginatedView;

import java.util.List;

public class PackListFragment extends Fragment {
  /**
   * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
   */
  OnPackSelectedListener listener;
  UserStickerPacks userPacks;
  List<Pack> packs;
  private BunchListPaginatedView<Pack, PackItemHolder> paginatedView;
  private PackListAdapter adapter;
  private View packListView;
  private View loadingView;

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pack_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    paginatedView = (BunchListPaginatedView<Pack, PackItemHolder>) view.findViewById(R.id.paginated_view);
    paginatedView.setTabBar((HorizontalScrollView) view.findViewById(R.id.tab_bar_scrollview));
    adapter = new PackListAdapter(new PackListAdapterCallback(PackListFragment.this));
    paginatedView.setAdapter(adapter);

    loadingView = view.findViewById(R.id.loading_view);
    packListView = view.findViewById(R.id.pack_list);

    View closeButton = view.findViewById(R.id.close_gallery);

    closeButton.setOnClickListener(new CloseButtonListener(PackListFragment.this));

    // Starts with the loading view showing, and the list appears only through showPacksIfReady.
    setListVisible(false);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads on every resume, so returning from the detail screen picks up any pack added or
    // removed there.
    loadPacks();
  }

  public void loadPacks() {
    FenravioApi.getInstance().getUserStickerPacks(new PackListLoadCallback(PackListFragment.this));
    FenravioApi.getInstance().getStickerPacks(new PackListErrorCallback(PackListFragment.this));
  }

  final void showPacksIfReady() {
    // Waits for both data sets, because the adapter takes the user's packs alongside the
    // catalogue. Tabs are refreshed after the data is set so that they match the new pages.
    if (userPacks != null && packs != null) {
      adapter.setData(packs, userPacks);
      setListVisible(true);
      paginatedView.updateTabs();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    FragmentActivity activity = getActivity();
    // Fails at attach time, rather than on the first selection, when the host lacks the listener.
    if (!(activity instanceof OnPackSelectedListener)) {
      throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }
    listener = (OnPackSelectedListener) activity;
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  private void setListVisible(boolean visible) {
    // The list and the loading view are always set to opposite visibility.
    packListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    loadingView.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  public interface OnPackSelectedListener {
    void onPackSelected(PackItem packItem);
  }
}
