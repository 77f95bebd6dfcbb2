package com.fenravio.analytics;

import android.util.Log;

import com.fenravio.analytics.store.PendingEventStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Background thread that posts the pending events, 100 at a time, once an upload is due.
 */
class UploadWorker extends Thread {
  private static final int BATCH = 100;
  private long dueAt = -1;

  UploadWorker() {
    super("fenravio-upload");
    setDaemon(true);
  }

  synchronized boolean isScheduled() {
    return dueAt >= 0;
  }

  synchronized void uploadNow() {
    uploadDelayed(0);
  }

  synchronized void uploadDelayed(long delay) {
    dueAt = System.currentTimeMillis() + delay;
    notifyAll();
  }

  @Override public void run() {
    try {
      while (true) {
        synchronized (this) {
          while (dueAt < 0 || System.currentTimeMillis() < dueAt) {
            wait(dueAt < 0 ? 0 : Math.max(1, dueAt - System.currentTimeMillis()));
          }
          dueAt = -1;
        }
        upload();
        Tracker.scheduleUpload();
      }
    } catch (InterruptedException e) {
      // stopped
    }
  }

  private void upload() {
    String uploadUrl = AnalyticsConfig.uploadUrl;
    if (uploadUrl == null) return;
    PendingEventStore store = PendingEventStore.getInstance(Tracker.appContext);
    List<JSONObject> events = store.peek(BATCH);
    if (events.isEmpty()) return;
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      if (Tracker.token != null) connection.setRequestProperty("Authorization", "Token " + Tracker.token);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(new JSONArray(events).toString().getBytes("UTF-8"));
      }
      int code = connection.getResponseCode();
      connection.disconnect();
      if (code >= 200 && code < 300) {
        store.remove(events.size());
      }
    } catch (Exception e) {
      Log.w(Tracker.TAG, "Upload failed", e);
      if (connection != null) connection.disconnect();
    }
  }
}
