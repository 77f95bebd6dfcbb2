package com.fenravio.library;

import android.net.Uri;

import java.util.Locale;

/**
 * Where sticker images are served from, and the locale they fall back to.
 */
public final class LibraryContext {
  private static final LibraryContext instance = new LibraryContext();

  private volatile Uri baseUri = Uri.EMPTY;

  private LibraryContext() {
  }

  public static LibraryContext getInstance() {
    return instance;
  }

  void setBaseUri(Uri baseUri) {
    this.baseUri = baseUri;
  }

  public Uri getBaseUri() {
    return baseUri;
  }

  public Locale getLocale() {
    return Locale.getDefault();
  }
}
