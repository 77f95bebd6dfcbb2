package com.fenravio.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

/**
 * Adds the device and app to each event's data while enabled.
 */
class RequestDecorator {
  private final String appVersion;
  private volatile boolean enabled = true;

  RequestDecorator(Context context) {
    String version;
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      version = null;
    }
    appVersion = version;
  }

  Map<String, Object> decorate(Map<String, Object> values) {
    if (enabled) {
      Tracker.putUnique(values, "os_version", Build.VERSION.RELEASE);
      Tracker.putUnique(values, "device_model", Build.MODEL);
      Tracker.putUnique(values, "app_version", appVersion);
    }
    return values;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
