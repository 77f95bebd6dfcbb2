package com.fenravio.library.glide;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lets Glide fetch images with the sticker library's OkHttpClient (OkHttpGlideModule.client, or a
 * plain client before setup).
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  private final OkHttpClient client;

  public OkHttpUrlLoader(OkHttpClient client) {
    this.client = client;
  }

  @Override public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
    return new Fetcher(client, model);
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    @Override public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
      return new OkHttpUrlLoader(OkHttpGlideModule.client != null ? OkHttpGlideModule.client : new OkHttpClient());
    }

    @Override public void teardown() {
    }
  }

  private static final class Fetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl url;
    private volatile Call call;
    private ResponseBody body;

    Fetcher(OkHttpClient client, GlideUrl url) {
      this.client = client;
      this.url = url;
    }

    @Override public InputStream loadData(Priority priority) throws Exception {
      Request.Builder request = new Request.Builder().url(url.toStringUrl());
      for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
        request.addHeader(header.getKey(), header.getValue());
      }
      call = client.newCall(request.build());
      Response response = call.execute();
      body = response.body();
      if (!response.isSuccessful() || body == null) {
        throw new IOException("Request failed with code: " + response.code());
      }
      return body.byteStream();
    }

    @Override public void cleanup() {
      if (body != null) body.close();
    }

    @Override public String getId() {
      return url.getCacheKey();
    }

    @Override public void cancel() {
      Call current = call;
      if (current != null) current.cancel();
    }
  }
}
