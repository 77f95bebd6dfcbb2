package com.fenravio.ui.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenravio.library.InsertionOrigin;

/**
 * What the picker remembers between showings: its mode, the bunch last shown, the GIF mode and
 * each GIF mode's sub-mode. A pack just added becomes the bunch shown next.
 */
public class PackPickerTracker {
  private static final String PREFERENCES = "fenravio_picker";
  private static final String KEY_MODE = "mode";
  private static final String KEY_CHANNEL = "channel";
  private static final String KEY_GIF_ORIGIN = "gif_origin";
  private static final String KEY_SUB_MODE = "sub_mode_";

  private final Context context;
  private final SharedPreferences preferences;

  public PackPickerTracker(Context context) {
    this.context = context;
    this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  public String getPickerMode() {
    return preferences.getString(KEY_MODE, null);
  }

  void setPickerMode(PickerView.Mode mode) {
    preferences.edit().putString(KEY_MODE, mode.name()).apply();
  }

  public String getChannel() {
    return preferences.getString(KEY_CHANNEL, null);
  }

  void setChannel(String channel) {
    preferences.edit().putString(KEY_CHANNEL, channel).apply();
  }

  /**
   * Whether the system plays animations.
   */
  public boolean shouldAnimate() {
    return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
  }

  public String getSubMode(String originBase, String defaultSubMode) {
    return preferences.getString(KEY_SUB_MODE + originBase, defaultSubMode);
  }

  public void setSubMode(String originBase, String subMode) {
    preferences.edit().putString(KEY_SUB_MODE + originBase, subMode).apply();
  }

  public String getGifOrigin() {
    return preferences.getString(KEY_GIF_ORIGIN, null);
  }

  public void setGifOrigin(String origin) {
    preferences.edit().putString(KEY_GIF_ORIGIN, origin).apply();
  }

  public void trackPackAdded(int packId) {
    setChannel(InsertionOrigin.forPack(packId));
  }

  public void trackPackRemoved(int packId) {
    if (InsertionOrigin.forPack(packId).equals(getChannel())) {
      preferences.edit().remove(KEY_CHANNEL).apply();
    }
  }
}
