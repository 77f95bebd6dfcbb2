package com.fenravio.analytics;

/**
 * Upload settings of the analytics events.
 */
public final class AnalyticsConfig {
  /** Wait before uploading fewer than 100 pending events, in ms. */
  static final long UPLOAD_DELAY = 30000;

  /** Where pending events are posted; none are posted while it is null. */
  public static volatile String uploadUrl;

  private AnalyticsConfig() {
  }
}
