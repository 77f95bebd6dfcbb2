/*
 * Glide module that puts Glide's disk cache in a directory chosen by the app and sends Glide URL
 * loads through an OkHttp-based loader. setup stores the client and directory in static fields,
 * and applyOptions reads them when Glide builds itself. setup has to run before Glide's first use,
 * or the default cache location is kept.
 */
package com.fenravio.library.glide;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.fenravio.library.FenravioLog;
import com.fenravio.library.R;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Keeps the class through code shrinking, since Glide finds the module by name rather than by a
 * direct reference.
 */
@Keep
public class OkHttpGlideModule implements GlideModule {
  static OkHttpClient client;
  private static File cacheDir;

  public static void setup(OkHttpClient client, File cacheDir) {
    OkHttpGlideModule.client = client;
    OkHttpGlideModule.cacheDir = cacheDir;

    try {
      // A second tag id is rejected with IllegalArgumentException, and catching it lets setup be
      // called more than once.
      ViewTarget.setTagId(R.id.glideTag);
    } catch (IllegalArgumentException e) {
      FenravioLog.info("Glide tag id has already been set. Skipping");
    }
  }

  @Override public void applyOptions(Context context, GlideBuilder builder) {
    if (cacheDir != null) {
      // The cache lives at cacheDir itself, given as its parent path plus its name. Its limit is
      // 250 * 1024 * 1024 = 262,144,000 bytes.
      builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getParent(), cacheDir.getName(), 250 * 1024 * 1024)); // <250MB>

      // Android 6.0 (API 23) only: use a bitmap pool that keeps no bitmaps
      if (Build.VERSION.SDK_INT == 23) {
        // BitmapPoolAdapter pools nothing, so on this API level every bitmap is allocated fresh
        // and none is reused.
        builder.setBitmapPool(new BitmapPoolAdapter());
      }
    } else {
      FenravioLog.infoLog("Fenravio API network not yet initialized, using default cache directory");
    }
  }

  @Override public void registerComponents(Context context, Glide registry) {
    registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
  }
}
