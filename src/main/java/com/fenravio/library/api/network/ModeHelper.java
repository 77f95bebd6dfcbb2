package com.fenravio.library.api.network;

import com.fenravio.library.FenravioLog;
import com.fenravio.library.api.model.serialization.GsonFactory;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

/**
 * Cache of API answers by key, kept as JSON files in a folder so they outlive the process.
 */
public class ModeHelper {
  private final File dir;
  private final Gson gson = GsonFactory.create();

  public ModeHelper(File dir) {
    this.dir = dir;
    dir.mkdirs();
  }

  public synchronized <T> T get(String key, Class<T> type) {
    File file = file(key);
    if (!file.exists()) return null;
    try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
      return gson.fromJson(reader, type);
    } catch (Exception e) {
      FenravioLog.error("Can't read cache " + key, e);
      return null;
    }
  }

  public synchronized void put(String key, Object value) {
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
      gson.toJson(value, writer);
    } catch (IOException e) {
      FenravioLog.error("Can't write cache " + key, e);
    }
  }

  private File file(String key) {
    try {
      return new File(dir, URLEncoder.encode(key, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
