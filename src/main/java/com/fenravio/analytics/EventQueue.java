package com.fenravio.analytics;

import com.fenravio.analytics.store.PendingEventStore;

import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background thread that stores queued events and schedules their upload.
 */
class EventQueue extends Thread {
  private final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();

  EventQueue() {
    super("fenravio-events");
    setDaemon(true);
  }

  void enqueue(JSONObject event) {
    queue.add(event);
  }

  @Override public void run() {
    try {
      while (true) {
        JSONObject event = queue.take();
        PendingEventStore.getInstance(Tracker.appContext).add(event);
        Tracker.scheduleUpload();
      }
    } catch (InterruptedException e) {
      // stopped
    }
  }
}
