/*
 * Screen listing the sticker packs, hosting PackListFragment and opening PackDetailActivity for
 * the pack the fragment reports as selected. The close button in the action bar finishes it, and
 * every finish plays a fade-in and exit animation pair. Memory pressure callbacks are passed on to
 * the SDK.
 */
package com.fenravio.ui.packs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenravio.library.StickerSdk;
import com.fenravio.ui.R;

public class PackListActivity extends AppCompatActivity implements PackListFragment.OnPackSelectedListener {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pack_list);

    // Assumes the theme provides an action bar, and swaps the up indicator for a close icon.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;
    if (item.getItemId() == android.R.id.home) {
      // handle close button click here
      finish();
      consumed = true;
    } else {
      consumed = super.onOptionsItemSelected(item);
    }
    return consumed;
  }

  @Override public void onPackSelected(PackItem packItem) {
    // Only the pack's id crosses to the detail screen, which fetches the pack data itself by that
    // id.
    startActivity(PackDetailActivity.createIntent(this, packItem.pack.id));
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, PackListActivity.class));
  }

  @Override public void finish() {
    super.finish();
    // Set right after super.finish, so the custom transition replaces the default one on any path
    // that calls finish, including the home button.
    overridePendingTransition(R.anim.abc_fade_in, R.anim.fenravio_gallery_exit);
  }

  @Override public void onLowMemory() {
    super.onLowMemory();

    try {
      // An IllegalStateException from the SDK is ignored so that a memory hint cannot crash the
      // list.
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
