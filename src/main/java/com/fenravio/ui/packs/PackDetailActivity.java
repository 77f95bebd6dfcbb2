/*
 * Screen that hosts PackDetailFragment for the one pack id passed in the launch intent. It reports
 * the pack as opened to the SDK when the fragment is first created. It closes itself once the
 * fragment reports that the pack was added, and forwards memory pressure callbacks to the SDK.
 */
package com.fenravio.ui.packs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenravio.library.InsertionOrigin;
import com.fenravio.library.StickerSdk;
import com.fenravio.ui.R;

public class PackDetailActivity extends AppCompatActivity implements PackDetailFragment.OnPackAddedListener {
  public static final String EXTRA_PACK_ID = "pack-id";

  /**
   * Builds the intent shape createPackFragment accepts, with the id stored under EXTRA_PACK_ID.
   */
  public static Intent createIntent(Context context, int packId) {
    return new Intent(context, PackDetailActivity.class).putExtra(EXTRA_PACK_ID, packId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pack_detail);
    // Runs only on first creation, because after a configuration change the fragment manager
    // restores the existing fragment. Adding again would stack a duplicate and report the open
    // twice.
    if (savedInstanceState == null) {
      PackDetailFragment fragment = createPackFragment();
      if (fragment != null) {
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.pack_detail_container, fragment)
            .commit();
      }
    }
  }

  private PackDetailFragment createPackFragment() {
    if (getIntent().hasExtra(EXTRA_PACK_ID)) {
      // -1 marks a missing id, and any other value passes here, including 0, which the fragment
      // itself rejects.
      int packId = getIntent().getIntExtra(EXTRA_PACK_ID, -1);
      if (packId != -1) {
        StickerSdk.getInstance().onPackOpened(packId, InsertionOrigin.Name.gallery_details.toString());
        return PackDetailFragment.newInstance(packId);
      }
    }
    // Reaching here means there is no usable id, so the screen fails at once instead of showing an
    // empty pack.
    throw new IllegalStateException("Missing pack id");
  }

  @Override protected void onStart() {
    super.onStart();

    // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;
    if (item.getItemId() == android.R.id.home) {
      // handle close button click here
      onBackPressed();
      consumed = true;
    } else {
      consumed = super.onOptionsItemSelected(item);
    }
    return consumed;
  }

  /**
   * Only an add closes the screen. A removal leaves it open, with the button back in its add
   * state.
   */
  @Override public void onPackAddedChanged(boolean added) {
    if (added) {
      finish();
    }
  }

  @Override public void onLowMemory() {
    super.onLowMemory();

    try {
      // An IllegalStateException from the SDK is ignored so that a memory hint can never crash the
      // screen.
      StickerSdk.getInstance().onLowMemory();
    } catch (IllegalStateException ignore) { // We might not be in the correct state
    }
  }

  @Override public void onTrimMemory(int level) {
    super.onTrimMemory(level);

    try {
      StickerSdk.getInstance().onTrimMemory(level);
    } catch (IllegalStateException ignore) { // We might not be in the correct state
    }
  }
}
