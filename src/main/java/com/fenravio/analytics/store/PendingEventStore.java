package com.fenravio.analytics.store;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting for upload, oldest first, one JSON object a line in a file of the app.
 */
public final class PendingEventStore {
  private static PendingEventStore instance;

  private final File file;
  private final List<JSONObject> events = new ArrayList<>();

  private PendingEventStore(Context context) {
    file = new File(context.getFilesDir(), "fenravio_events.jsonl");
    if (file.exists()) {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
        String line;
        while ((line = reader.readLine()) != null) {
          try {
            events.add(new JSONObject(line));
          } catch (JSONException ignore) {
            // a line cut off by a crash
          }
        }
      } catch (IOException ignore) {
        // starts empty
      }
    }
  }

  public static synchronized PendingEventStore getInstance(Context context) {
    if (instance == null) {
      instance = new PendingEventStore(context.getApplicationContext());
    }
    return instance;
  }

  public synchronized long count() {
    return events.size();
  }

  public synchronized void add(JSONObject event) {
    events.add(event);
    write();
  }

  /** The oldest events, at most max. */
  public synchronized List<JSONObject> peek(int max) {
    return new ArrayList<>(events.subList(0, Math.min(max, events.size())));
  }

  /** Drops the oldest count events, once uploaded. */
  public synchronized void remove(int count) {
    events.subList(0, Math.min(count, events.size())).clear();
    write();
  }

  private void write() {
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
      for (JSONObject event : events) writer.write(event.toString() + "\n");
    } catch (IOException ignore) {
      // kept in memory until the next write
    }
  }
}
