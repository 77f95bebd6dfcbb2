package com.fenravio.library;

import android.content.Context;

import com.fenravio.library.api.model.UrlBuilder;
import com.fenravio.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads sticker videos once into the cache folder; call off the main thread.
 */
public final class VideoCache {
  private static final VideoCache instance = new VideoCache();

  private VideoCache() {
  }

  public static VideoCache getInstance() {
    return instance;
  }

  /**
   * The local file of the video the builder points at, or null when it can't be had.
   */
  public File getVideoFile(UrlBuilder builder, Context context) {
    String url = builder.build().toString();
    File dir = new File(context.getCacheDir(), "fenravio/videos");
    File file = new File(dir, HashUtils.hexDigest(url) + ".mp4");
    if (file.exists()) return file;
    dir.mkdirs();
    OkHttpClient client = StickerSdk.getInstance().getClient();
    File partial = new File(dir, file.getName() + ".part");
    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        FenravioLog.error("Video not available: " + response.code() + " " + url);
        return null;
      }
      try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
      }
      return partial.renameTo(file) ? file : null;
    } catch (Exception e) {
      FenravioLog.error("Can't download video " + url, e);
      partial.delete();
      return null;
    }
  }
}
