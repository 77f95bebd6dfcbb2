/*
 * Shows one sticker pack and a floating button that adds the pack to the user's packs or removes
 * it. On creation the fragment requests both the user's pack list and the pack catalogue, and
 * bindPack fills the views only once the views, pack and userPacks are all present. A click drives
 * the button through a sequence of States (busy, then success or error, then resting) using
 * delayed Handler messages. After a successful change, the hosting activity is told whether the
 * pack is now added, if it implements OnPackAddedListener.
 */
package com.fenravio.ui.packs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.util.ResourceColors;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Pack;
import com.fenravio.library.api.model.UserStickerPacks;
import com.fenravio.ui.R;
import com.fenravio.ui.picker.PackPickerTracker;
import com.fenravio.ui.pagination.BunchPaginatedView;

import mbanje.kurt.fabbutton.FabButton;

public class PackDetailFragment extends Fragment implements Handler.Callback, View.OnClickListener {
  private static final String EXTRA_PACK_ID = "pack-id";
  private static final int MSG_APPLY_STATE = 0;
  private static final int MSG_RESULT = 1;
  private static final int STATE_DELAY_MS = 1500;
  private static final int RESULT_DELAY_MS = 1000;

  public static PackDetailFragment newInstance(int packId) {
    PackDetailFragment fragment = new PackDetailFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_PACK_ID, packId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Created with the fragment, so it posts to the looper of the constructing thread. handleMessage
   * receives both the delayed state changes and the delayed result.
   */
  private final Handler handler = new Handler(this);

  /**
   * Error restores ADDED and success lands on TO_ADD, which fits a removal, and onClick passes
   * this callback to removeUserPack.
   */
  private final Callback<UserStickerPacks> addCallback =
      new AddRemoveCallback(State.ADDED, State.TO_ADD);
  /**
   * Error restores TO_ADD and success lands on ADDED, which fits an add, and onClick passes this
   * callback to addUserPack.
   */
  private final Callback<UserStickerPacks> removeCallback =
      new AddRemoveCallback(State.TO_ADD, State.ADDED);
  Pack pack;
  UserStickerPacks userPacks;
  private Toolbar toolbar;
  private FabButton fabButton;
  private TextView packNameView;
  private TextView descriptionView;
  private TextView authorView;
  private BunchPaginatedView stickerList;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The user pack request is issued before the id check, so it goes out even when the argument
    // is missing.
    FenravioApi.getInstance().getUserStickerPacks(new UserPacksCallback(PackDetailFragment.this));
    int packId = getArguments().getInt(EXTRA_PACK_ID);
    // getInt yields 0 when the key is absent, so 0 is treated as no id.
    if (packId == 0) {
      throw new IllegalStateException("Missing argument " + EXTRA_PACK_ID);
    }
    FenravioApi.getInstance().getStickerPacks(new PackDetailLoadCallback(PackDetailFragment.this, packId));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pack_detail, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    fabButton = (FabButton) view.findViewById(R.id.fab);
    packNameView = (TextView) view.findViewById(R.id.pack_name);
    descriptionView = (TextView) view.findViewById(R.id.fenravio_pack_description);
    authorView = (TextView) view.findViewById(R.id.fenravio_pack_author);
    stickerList = (BunchPaginatedView) view.findViewById(R.id.sticker_list);
    fabButton.setOnClickListener(this);
    toolbar.setTitle("");
    bindPack();
  }

  final void bindPack() {
    // packNameView doubles as the check that the views exist, and without all three inputs the
    // call does nothing and can simply be repeated. The call from onViewCreated covers the case
    // where pack and userPacks are set before the views exist.
    if (packNameView != null && pack != null && userPacks != null) {
      packNameView.setText(pack.name);
      authorView.setText(pack.author);
      descriptionView.setText(pack.description);
      // The resting state follows current membership, so a pack the user already has shows the
      // delete icon.
      applyState(userPacks.contain(pack) ? State.ADDED : State.TO_ADD);

      stickerList.setAdapter(new StickerListAdapter(pack.stickers));
    }
  }

  @Override public void onClick(View v) {
    // Clicks that come before both data sets are loaded do nothing.
    if (userPacks == null || pack == null) {
      return;
    }
    PackPickerTracker packPickerTracker = new PackPickerTracker(getContext());
    if (userPacks.contain(pack)) {
      // The button switches to a disabled progress state before the request starts, so repeated
      // taps are blocked while it runs.
      applyState(State.REMOVING);
      FenravioApi.getInstance().removeUserPack(userPacks.getUserPack(pack), addCallback);
      // Tracking records the attempt at click time, whatever the outcome of the request.
      packPickerTracker.trackPackRemoved(pack.id);
    } else {
      applyState(State.ADDING);
      FenravioApi.getInstance().addUserPack(pack, removeCallback);
      packPickerTracker.trackPackAdded(pack.id);
    }
  }

  @Override public boolean handleMessage(Message msg) {
    boolean consumed;
    switch (msg.what) {
      case MSG_APPLY_STATE: {
        applyState((State) msg.obj);
        consumed = true;
      } break;

      case MSG_RESULT: {
        // By the time this delayed message arrives the fragment may be detached, so getActivity
        // returns null. instanceof is false for null, so nothing is called.
        FragmentActivity activity = getActivity();
        if (activity instanceof OnPackAddedListener) {
          ((OnPackAddedListener) activity).onPackAddedChanged((Boolean) msg.obj);
        }
        consumed = true;
      } break;

      default: {
        consumed = false;
      } break;
    }
    return consumed;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // The toolbar becomes the action bar only when the activity has none, so a host with its own
    // bar keeps it.
    if (activity.getSupportActionBar() == null) {
      activity.setSupportActionBar(toolbar);
    }
  }

  private void applyState(State state) {
    state.set(fabButton);
  }

  private void scheduleState(State current, State next) {
    // Shows current at once and next after STATE_DELAY_MS. For example, a successful add shows
    // SUCCESS and then ADDED 1500 ms later.
    applyState(current);
    handler.sendMessageDelayed(handler.obtainMessage(MSG_APPLY_STATE, next), STATE_DELAY_MS);
  }

  public interface OnPackAddedListener {
    void onPackAddedChanged(boolean added);
  }

  private final class AddRemoveCallback implements Callback<UserStickerPacks> {
    private final State errorState;
    private final State successState;

    private AddRemoveCallback(State errorState, State successState) {
      this.errorState = errorState;
      this.successState = successState;
    }

    @Override public void onSuccess(UserStickerPacks userStickerPacks) {
      // The returned list replaces userPacks, so the next click tests membership against the
      // updated set.
      userPacks = userStickerPacks;
      scheduleState(State.SUCCESS, successState);
      // successState is ADDED only for an add, so the host receives true after adding and false
      // after removing. The message goes out at 1000 ms, before the 1500 ms state change, so a
      // host that finishes on add closes while the button still shows SUCCESS.
      Message msg = handler.obtainMessage(MSG_RESULT, successState == State.ADDED);
      handler.sendMessageDelayed(msg, RESULT_DELAY_MS);
    }

    @Override public void onFailure(RuntimeException e) {
      // No result message is sent on failure, so the host is not notified. The button shows ERROR
      // and then returns to its previous state.
      scheduleState(State.ERROR, errorState);
    }
  }

  /**
   * Each state fixes the button's icon and color and whether it can be clicked. The two disabled
   * states, ADDING and REMOVING, are the in-flight ones.
   */
  private enum State {
    TO_ADD(R.drawable.ic_file_download_white_24dp, R.color.fenravio_pack_to_add, true),
    ADDING(R.drawable.ic_file_download_white_24dp, R.color.fenravio_pack_to_add, false),
    ADDED(R.drawable.ic_delete_white_24dp, R.color.fenravio_pack_already_added, true),
    REMOVING(R.drawable.ic_delete_white_24dp, R.color.fenravio_pack_already_added, false),
    SUCCESS(R.drawable.ic_check_white_24dp, R.color.fenravio_pack_success, true),
    ERROR(R.drawable.ic_error_white_24dp, R.color.fenravio_pack_error, true);

    private final
    @DrawableRes int iconRes;
    private final
    @ColorRes int colorRes;
    private final boolean enabled;

    State(@DrawableRes int iconRes, @ColorRes int colorRes, boolean enabled) {
      this.iconRes = iconRes;
      this.colorRes = colorRes;
      this.enabled = enabled;
    }

    public void set(FabButton fabButton) {
      fabButton.setEnabled(enabled);
      // Progress shows exactly when the button is disabled, so ADDING and REMOVING spin and every
      // other state is idle.
      fabButton.showProgress(!enabled);
      fabButton.setColor(ResourceColors.getColor(fabButton.getContext(), colorRes));
      fabButton.setIcon(iconRes, R.drawable.ic_check_white_24dp);
    }
  }
}
